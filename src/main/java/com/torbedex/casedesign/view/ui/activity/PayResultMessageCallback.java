/*
 * Runs on the activity's handler and turns payment messages into a dialog, a toast or a status
 * query. The messages come from the response handlers, AlipayPayRunnable and the pay-mode dialog.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torbedex.casedesign.R;
import com.third.party.platform.AlipayResult;

/**
 * Dispatches payment messages: MSG_PAY_FAILED, MSG_PAY_CANCELED (the pay-mode dialog cancelled)
 * and MSG_ALIPAY_RESULT, which carries an Alipay result string.
 */
class PayResultMessageCallback implements Handler.Callback {

    final ShopOrderInfoNotPayActivity activity;

    PayResultMessageCallback(ShopOrderInfoNotPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ShopOrderInfoNotPayActivity.MSG_PAY_CANCELED:
                activity.showCancelDialog();
                break;
            case ShopOrderInfoNotPayActivity.MSG_PAY_FAILED:
                activity.showPayFailedDialog();
                break;
            case ShopOrderInfoNotPayActivity.MSG_ALIPAY_RESULT:
                // msg.obj must be the String result that AlipayPayRunnable posts.
                AlipayResult aliResult = new AlipayResult((String) msg.obj);
                // Only a resultStatus of "9000" leads to queryPayStatus. Any other status,
                // including null, shows the payment_failed toast and does not query.
                if (TextUtils.equals(aliResult.resultStatus, "9000")) {
                    activity.queryPayStatus();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), R.string.payment_failed);
                }
                break;
        }
        // Returning false leaves the message not fully handled, so the Handler's own handleMessage
        // also runs.
        return false;
    }
}
