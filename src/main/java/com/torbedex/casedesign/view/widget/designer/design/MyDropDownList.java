/*
 * A horizontal bar of text and an arrow that opens and closes a PopupWindow holding a ListView.
 * init must run before the first tap, since onClick and setActivityTrans use the popup and
 * activity it sets. Opening swaps in the open arrow and lowers the window alpha.
 * DropDownDismissListener is registered for the closing path and can reach arrowView, arrowResId
 * and setActivityTrans as package members.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbedex.casedesign.R;

/**
 * A text and an arrow; a tap opens a list below them in a popup and dims the screen until the
 * popup closes. Choosing an item closes the popup and tells the item click listener.
 */
public class MyDropDownList extends LinearLayout implements View.OnClickListener {

    private final TextView textView;
    /**
     * Package-private so the dismiss listener can reset the icon.
     */
    final ImageView arrowView;
    /** The arrow shown while closed; the dismiss listener puts it back. */
    int arrowResId;
    private int arrowOpenResId;

    private Activity activity;
    private ListView listView;
    private PopupWindow popupWindow;
    private AdapterView.OnItemClickListener itemClickListener;

    public MyDropDownList(Context context) {
        this(context, null);
    }

    public MyDropDownList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.fiveColor));
        addView(textView);
        arrowView = new ImageView(context);
        addView(arrowView);
        // The whole bar, not just the arrow, opens and closes the popup.
        setOnClickListener(this);
    }

    /** Builds the list and its popup for the screen that the popup dims. */
    public void init(Activity activity) {
        this.activity = activity;
        listView = new ListView(activity);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the dismiss listener runs before the item listener is told.
                popupWindow.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // A focusable popup takes key focus, so the back key closes it instead of reaching the
        // screen.
        popupWindow = new PopupWindow(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets outside touches dismiss the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new DropDownDismissListener(this));
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Null until init; the list starts with no adapter, so its rows come from whoever fills it
     * through this getter.
     */
    public ListView getListView() {
        return listView;
    }

    /** The arrow while closed and while open. */
    public void setArrowIcons(int closedResId, int openResId) {
        arrowResId = closedResId;
        arrowOpenResId = openResId;
        // Only the closed icon is shown now; the open one waits for onClick.
        arrowView.setImageResource(closedResId);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The width is copied each time the popup opens, so the list matches the bar even
            // after a resize.
            popupWindow.setWidth(getWidth());
            popupWindow.showAsDropDown(this);
            arrowView.setImageResource(arrowOpenResId);
            // 0.7 leaves the screen at 70% opacity while the popup is open.
            setActivityTrans(0.7f);
        }
    }

    /** The screen's window alpha: below 1 dims it. */
    void setActivityTrans(float alpha) {
        // Changes the alpha of the activity's whole window, so everything behind the popup fades.
        // activity is null until init.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
