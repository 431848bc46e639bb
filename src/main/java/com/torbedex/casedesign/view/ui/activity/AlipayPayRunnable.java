/*
 * Runs the Alipay payment call for one payload and sends the returned result string to the
 * activity through its handler.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {

    final ShopOrderInfoNotPayActivity activity;
    final String payInfo;

    AlipayPayRunnable(ShopOrderInfoNotPayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // payInfo arrives Base64-encoded, and the decoded bytes become a String in the platform
        // default charset before they are passed to pay.
        byte[] decodedString = Base64.decode(payInfo, Base64.DEFAULT);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(new String(decodedString));

        Message msg = new Message();
        msg.what = ShopOrderInfoNotPayActivity.MSG_ALIPAY_RESULT;
        msg.obj = result;
        // The raw result goes back as MSG_ALIPAY_RESULT, which PayResultMessageCallback parses as
        // an Alipay result.
        activity.handler.sendMessage(msg);
    }
}
