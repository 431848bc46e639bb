/*
 * Handles the reply to the pay-order request for one payment method. On a usable reply, "Alipay"
 * with its app installed goes to payWithAlipay. Any other method, or Alipay without the app, opens
 * WebViewActivity for result (request code 51) at ApiUrls.payUrl with the order's PrimaryId as the
 * primaryId query parameter.
 */
package com.torbedex.casedesign.view.ui.activity;

import api.ApiUrls;

import util.PackageUtils;

import util.ToastUtil;

import android.os.Bundle;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderPayRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 订单支付
 */
class OrderPayResponseHandler extends GsonHttpResponseHandler {

    final ShopOrderInfoNotPayActivity activity;
    /**
     * payMethod is compared with "Alipay" by equals, so it must be non-null.
     */
    final String payMethod;

    OrderPayResponseHandler(ShopOrderInfoNotPayActivity activity, Class<?> bean,String payMethod) {
        super(bean);
        this.activity = activity;
        this.payMethod = payMethod;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IOrderPayRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IOrderPayRes response, String errorMsg) {
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:
                // Under CODE_OK, a null, unsuccessful or Value-less reply ends with no message.
                if (response == null || !response.isSuccess() || response.Value == null) {
                    break;
                }

                // 已安装支付宝客户端时直接调起支付宝，否则打开网页支付
                if (payMethod.equals("Alipay") && PackageUtils.isAppInstalled(activity.getApplicationContext(), "com.eg.android.AlipayGphone")) {
                    activity.payWithAlipay();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Action", 51);
                    // For example, a PrimaryId of 123 gives payUrl followed by ?primaryId=123.
                    bundle.putString("TargetUrl", ApiUrls.payUrl + "?primaryId=" + activity.orderData.Primary.PrimaryId);
                    activity.openActivityWithBundle(WebViewActivity.class, bundle, true, 51);//支付
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
        // Reached for every code. Failures other than CODE_SERVER_ERROR and CODE_NO_CONNECTION show
        // nothing.
        activity.hideLoading();
    }
}
