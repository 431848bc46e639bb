/*
 * Handles the reply to the payment-status query. When the server reports the order as paid, it
 * marks orderData as paid with the completion tip and records "notPay" under key 1007. It then
 * opens OrderPaymentFinishActivity with the order under key 41 and the id under 43. Connection
 * errors, server errors, bad answers and an unpaid answer post MSG_PAY_FAILED so the activity
 * shows the pay-failed dialog.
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
class OrderPayStatusResponseHandler extends GsonHttpResponseHandler {

    final ShopOrderInfoNotPayActivity activity;

    OrderPayStatusResponseHandler(ShopOrderInfoNotPayActivity activity, Class<?> bean) {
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
        switch (code) {
            case CODE_SERVER_ERROR:
            case CODE_BAD_ANSWER:
            case CODE_NO_CONNECTION:
                activity.handler.sendEmptyMessage(ShopOrderInfoNotPayActivity.MSG_PAY_FAILED);
                break;
            case CODE_OK:
                if (response != null && response.isSuccess()) {
                    // Value is used directly as the condition, so it acts as the paid flag.
                    if (response.Value) {
                        activity.orderData.Primary.Status = IOrderListRes.NSOrderStatusPayed;//支付完成
                        activity.orderData.Primary.Tip = activity.getString(R.string.prompt_order_pay_complete);
                        CacheManager.put(1007, "notPay");
                        // The id is read from key 43, which the list listeners fill before opening
                        // this screen, and put back under the same key for the finish screen.
                        String orderId = (String) CacheManager.get(43);
                        if (orderId == null) {
                            activity.onBackPressed();
                            // Returning here skips the hideLoading call at the end.
                            return;
                        }
                        CacheManager.put(43, orderId);
                        CacheManager.put(41, activity.orderData);
                        activity.openActivityForResult(OrderPaymentFinishActivity.class, true, 41);
                        MobclickAgent.onEvent(activity.getApplicationContext(), "1000005");
                    } else{
                        // An unpaid result is reported as MSG_PAY_FAILED; an unsuccessful response
                        // sends nothing.
                        activity.handler.sendEmptyMessage(ShopOrderInfoNotPayActivity.MSG_PAY_FAILED);
                    }
                }
                break;
            default:
                break;
        }
        activity.hideLoading();
    }
}
