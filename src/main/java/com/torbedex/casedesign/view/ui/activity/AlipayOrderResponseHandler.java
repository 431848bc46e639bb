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
    public void onActionMsg(String action, int diyUrl, Object model,
                            String errorMsg) {
        handleResponse(action, diyUrl, (IOrderPayAlipayRes) model, errorMsg);
    }

    public void handleResponse(String action, int diyUrl,
                               IOrderPayAlipayRes response, String errorMsg) {
        switch (diyUrl) {
            // Every failure code, and a failed 9990 below, is reported only as message 0, which
            // PayResultMessageCallback maps to onPayFailed.
            case 9991:
            case 9992:
            case 9993:
                activity.handler.sendEmptyMessage(0);
                break;
            case 9990:
                if (response == null || !response.isSuccess() || response.Value == null) {
                    activity.handler.sendEmptyMessage(0);
                    break;
                }
                activity.startPayTask(response.Value);
                break;
        }
        // Unlisted codes fall through to here with no message sent.
        activity.hideLoading();
    }
}
