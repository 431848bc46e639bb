/*
 * Handles the server's answer on whether the current order was paid. A confirmed payment marks the
 * order paid, caches it and opens the payment-finished screen. Any error code, or an answer of
 * false, posts message 0, which OrderInfoPayMessageCallback shows as the failure dialog.
 * requestHandle is cleared first and loading is hidden last, whatever the code.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.CacheManager;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderIsPayRes;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 查询是否支付成功
 */
class PayStatusCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;

    PayStatusCallback(ShopOrderInfoActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IOrderIsPayRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IOrderIsPayRes response, String errorMsg) {
        activity.requestHandle = null;
        switch (code) {
            case CODE_SERVER_ERROR:
            case CODE_BAD_ANSWER:
            case CODE_NO_CONNECTION:
                activity.handler.sendEmptyMessage(0);
                break;
            case CODE_OK:
                // A failed or null reply under CODE_OK shows no dialog at all; only a successful
                // answer of false posts the failure.
                if (response != null && response.isSuccess()) {
                    if (response.Value) {
                        // The order object itself is changed, and that same object is cached under
                        // 41, so readers of that slot see the paid status and tip.
                        activity.orderInfo.Primary.Status = IOrderListRes.NSOrderStatusPayed;//支付完成
                        activity.orderInfo.Primary.Tip = activity.getString(R.string.prompt_order_pay_complete);
                        // The payment-finished screen reads the order id (43) and the order (41).
                        CacheManager.put(43, activity.orderInfo.Primary.PrimaryId);
                        CacheManager.put(41, activity.orderInfo);
                        activity.openActivityForResult(OrderPaymentFinishActivity.class, true, 41);
                        MobclickAgent.onEvent(activity.getApplicationContext(), "1000005");
                    } else {
                        activity.handler.sendEmptyMessage(0);
                    }
                }
                break;
            default:
                break;
        }
        activity.hideLoading();
    }
}
