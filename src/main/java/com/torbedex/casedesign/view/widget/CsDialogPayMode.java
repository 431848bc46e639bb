/*
 * Shows pay modes as a single-choice list in a title-less dialog. Callers fill it with setPayModes
 * and, from their shared click listener, read the choice with getSelectedIndex, whose position
 * matches the list they passed.
 */
package com.torbedex.casedesign.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IPayModeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pay modes by name, one of them chosen (the first at the start). Its tvOk and tvCancel
 * go to the click listener given with the modes.
 */
public class CsDialogPayMode extends Dialog {

    private final ListView listView;

    public CsDialogPayMode(Context context) {
        super(context);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_mode);
        listView = (ListView) findViewById(R.id.lvPayMode);
    }

    public void setPayModes(List<IPayModeRes.PayMode> modes, View.OnClickListener listener) {
        List<String> names = new ArrayList<String>();
        if (modes != null) {
            for (IPayModeRes.PayMode mode : modes) {
                names.add(mode.Name);
            }
        }
        // A null modes list gives an empty adapter, so the dialog opens with no rows and nothing
        // checked.
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (!names.isEmpty()) {
            listView.setItemChecked(0, true);
        }
        // Both buttons get the same listener, so it must tell them apart by the clicked view, for
        // example by its id.
        findViewById(R.id.tvOk).setOnClickListener(listener);
        findViewById(R.id.tvCancel).setOnClickListener(listener);
    }

    /** The chosen mode's index in the list given to setPayModes; 0 when the list was empty. */
    public int getSelectedIndex() {
        // getCheckedItemPosition returns -1 when nothing is checked, and max turns that into 0, so
        // callers with an empty list still get an index they cannot use.
        return Math.max(0, listView.getCheckedItemPosition());
    }
}
