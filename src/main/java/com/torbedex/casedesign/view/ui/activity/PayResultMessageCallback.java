package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torbedex.casedesign.R;
import com.third.party.platform.AlipayResult;

/**
 * Dispatches payment messages: 0 is a failure, 1 is a pay-mode cancel, and 2 carries an Alipay
 * result string.
 */
class PayResultMessageCallback implements Handler.Callback {

    final ShopOrderInfoNotPayActivity activity;

    PayResultMessageCallback(ShopOrderInfoNotPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showCancelDialog();
                break;
            case 0:
                activity.showPayFailedDialog();
                break;
            case 2:
                AlipayResult aliResult = new AlipayResult((String) msg.obj);
                // Only resultStatus "9000" counts as success. Any other value, including empty,
                // shows the failure toast.
                if (TextUtils.equals(aliResult.resultStatus, "9000")) {
                    activity.queryPayStatus();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), R.string.payment_failed);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
