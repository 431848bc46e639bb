/*
 * Routes clicks on the address-entry screen to its activity: back, cancel, and save from the
 * top-right button. Saving first reads the chosen name from the spinner's selected row, or from
 * the text input when nameList is null or empty. It then runs validateInput, and only if that
 * passes and the account lookup finds an entry does it add or update the address and hide the
 * keyboard.
 */
package com.torbedex.casedesign.view.ui.activity;

import manager.AccountManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.umeng.analytics.MobclickAgent;

class AddAddressClickListener implements View.OnClickListener {

    final AddAddressInfoActivity activity;

    AddAddressClickListener(AddAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.btnCancel:
                activity.cancel();
                break;
            case R.id.btnTopRightBtn:
                // The spinner path assumes its selected row is a LinearLayout holding a tvName
                // TextView.
                if (activity.nameList != null && (activity.nameList.size() != 0)) {
                    LinearLayout oper = (LinearLayout) activity.nameSpinner
                            .getSelectedView();
                    TextView nameTv = (TextView) oper.findViewById(R.id.tvName);
                    activity.selectedName = nameTv.getText().toString();
                } else {
                    activity.selectedName = activity.nameInput.getText().toString();
                }
                if (activity.validateInput()) {
                    // A null lookup for accountKey goes to onLookupFailed, and nothing is saved.
                    if (AccountManager.getInstance().find(activity.accountKey) == null) {
                        activity.onLookupFailed();
                    } else {
                        // A non-null editAddress means an existing address is being edited, so it
                        // is updated; otherwise a new one is added.
                        if (activity.editAddress != null) {
                            activity.updateAddress();
                        } else {
                            activity.addAddress();
                        }
                        activity.hideInputMethodManager(activity.inputView);
                    }
                }
                // This analytics event is sent on every save tap, even when validation or the
                // lookup stops the save.
                MobclickAgent.onEvent(activity.getApplicationContext(), "800005");
                break;
        }

    }
}
