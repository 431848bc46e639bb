/*
 * Handles the server reply that supplies the Alipay payment payload for
 * ShopOrderInfoNotPayActivity. onActionMsg casts the parsed model to IOrderPayAlipayRes and passes
 * it to handleResponse. On a usable reply, handleResponse starts the pay task with response.Value;
 * on any failure it posts MSG_PAY_FAILED to the activity's handler.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.response.IOrderPayAlipayRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 获取支付宝支付接口
 */
class AlipayOrderResponseHandler extends GsonHttpResponseHandler {

    final ShopOrderInfoNotPayActivity activity;

    AlipayOrderResponseHandler(ShopOrderInfoNotPayActivity activity, Class<?> bean) {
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
            // Every failure code, and a failed CODE_OK below, is reported only as MSG_PAY_FAILED,
            // which PayResultMessageCallback answers with the pay-failed dialog.
            case CODE_SERVER_ERROR:
            case CODE_BAD_ANSWER:
            case CODE_NO_CONNECTION:
                activity.handler.sendEmptyMessage(ShopOrderInfoNotPayActivity.MSG_PAY_FAILED);
                break;
            case CODE_OK:
                // A reply is usable only when it is non-null, reports success and carries a Value.
                if (response == null || !response.isSuccess() || response.Value == null) {
                    activity.handler.sendEmptyMessage(ShopOrderInfoNotPayActivity.MSG_PAY_FAILED);
                    break;
                }
                activity.startPayTask(response.Value);
                break;
        }
        // Loading is hidden for every code, including codes not listed in the switch.
        activity.hideLoading();
    }
}
