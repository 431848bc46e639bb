/*
 * Receives the answer to the Alipay payment request on the order form. It either starts the
 * payment thread with the returned Value or sends message 0 to the form's handler. In every case
 * the form's requestHandle is then cleared and the loading view hidden, so a new request can be
 * made.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.response.IOrderPayAlipayRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 获取支付宝支付接口
 */
class AlipayCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;

    AlipayCallback(ShopOrderInfoActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IOrderPayAlipayRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IOrderPayAlipayRes response, String errorMsg) {
        switch (code) {
            // Every failure is reported as message 0, the not-paid dialog.
            case CODE_SERVER_ERROR:
            case CODE_BAD_ANSWER:
            case CODE_NO_CONNECTION:
                activity.handler.sendEmptyMessage(0);
                break;
            case CODE_OK:
                // A transport success can still fail: a null body, an unsuccessful answer or a
                // missing Value all count as not paid.
                if (response == null || !response.isSuccess() || response.Value == null) {
                    activity.handler.sendEmptyMessage(0);
                    break;
                }
                activity.startPaymentThread(response.Value);
                break;
        }
        // Runs for every code, including any code the switch does not name.
        activity.requestHandle = null;
        activity.hideLoading();
    }
}
