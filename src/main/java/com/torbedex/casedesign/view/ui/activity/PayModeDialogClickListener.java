/*
 * Handles the two buttons of the pay-mode dialog, using the list of pay modes the dialog was built
 * from.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IPayModeRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class PayModeDialogClickListener implements View.OnClickListener {

    final ShopOrderInfoNotPayActivity activity;
    final ArrayList<IPayModeRes.PayMode> payModes;

    PayModeDialogClickListener(ShopOrderInfoNotPayActivity activity, ArrayList<IPayModeRes.PayMode> payModes) {
        this.activity = activity;
        this.payModes = payModes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // PayResultMessageCallback answers MSG_PAY_CANCELED with the cancel dialog.
                activity.handler.sendEmptyMessage(ShopOrderInfoNotPayActivity.MSG_PAY_CANCELED);
                // Cancel does not dismiss the pay-mode dialog here; it only posts the message and
                // logs the event.
                MobclickAgent.onEvent(activity.getApplicationContext(), "1000004");
                break;
            case R.id.tvOk:
                // The selected index picks from payModes; for example, index 2 with three modes
                // pays with the third. An index that is out of range, or a null list, pays nothing
                // and leaves the dialog open.
                int index = activity.payModeDialog.getSelectedIndex();
                if (payModes != null && payModes.size() > index) {
                    activity.payOrder(payModes.get(index).PayModeId);
                    activity.payModeDialog.dismiss();
                }
                break;
        }
    }
}
