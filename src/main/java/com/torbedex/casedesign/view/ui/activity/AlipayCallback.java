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
    public void onActionMsg(String action, int diyUrl, Object model,
                            String errorMsg) {
        handleResponse(action, diyUrl, (IOrderPayAlipayRes) model, errorMsg);
    }

    public void handleResponse(String action, int diyUrl,
                               IOrderPayAlipayRes response, String errorMsg) {
        switch (diyUrl) {
            // Every failure is reported as message 0, the not-paid dialog.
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
                activity.startPaymentThread(response.Value);
                break;
        }
        activity.requestHandle = null;
        activity.hideLoading();
    }
}
