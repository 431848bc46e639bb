/*
 * Buttons of the pay-mode dialog; the listener holds the pay modes listed in that dialog. Cancel
 * posts message 1 to the activity's handler and logs an analytics event. OK pays with the mode at
 * the dialog's selected index.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IPayModeRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class PayModeSelectListener implements View.OnClickListener {

    final ShopOrderInfoActivity activity;
    final ArrayList<IPayModeRes.PayMode> payModes;

    PayModeSelectListener(ShopOrderInfoActivity activity, ArrayList<IPayModeRes.PayMode> payModes) {
        this.activity = activity;
        this.payModes = payModes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Message 1 asks whether to give up paying.
                activity.handler.sendEmptyMessage(1);
                MobclickAgent.onEvent(activity.getApplicationContext(), "1000004");
                break;
            case R.id.tvOk:
                int index = activity.payModeDialog.getSelectedIndex();
                // The dialog stays open when the list is null or the index is past its end, for
                // example index 2 with 2 modes.
                if (payModes != null && payModes.size() > index) {
                    activity.payWithMode(payModes.get(index).PayModeId);
                    activity.payModeDialog.dismiss();
                }
                break;
        }
    }
}
