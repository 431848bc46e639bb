/*
 * Runs the Alipay SDK payment for an order and posts the raw result string to the activity's
 * handler as message 2. run() belongs on a background thread because PayTask.pay waits until the
 * payment ends.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

class PaymentRunnable implements Runnable {

    final ShopOrderInfoActivity activity;
    final String payInfo;

    PaymentRunnable(ShopOrderInfoActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // payInfo arrives Base64-encoded.
        byte[] decodedString = Base64.decode(payInfo, Base64.DEFAULT);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(new String(decodedString));

        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
