/*
 * Runs on the activity's handler and turns payment messages into UI: cancel and failure dialogs,
 * or, for an Alipay result, a server status query or a failure toast. PaymentRunnable posts
 * message 2, PayModeSelectListener posts 1, and PayStatusCallback posts 0.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torbedex.casedesign.R;
import com.third.party.platform.AlipayResult;

/**
 * Dispatches the order form's payment messages: 0 is a failure, 1 is a pay-mode cancel, and 2
 * carries an Alipay result string.
 */
class OrderInfoPayMessageCallback implements Handler.Callback {

    final ShopOrderInfoActivity activity;

    OrderInfoPayMessageCallback(ShopOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showCancelDialog();
                break;
            case 0:
                activity.showFailDialog();
                break;
            case 2:
                // msg.obj must be the raw result string returned by PayTask.pay, from which
                // AlipayResult takes resultStatus.
                AlipayResult aliResult = new AlipayResult((String) msg.obj);
                // Only resultStatus "9000" counts as paid; the server is then asked to confirm.
                if (TextUtils.equals(aliResult.resultStatus, "9000")) {
                    activity.queryPayStatus();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), R.string.payment_failed);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
