/*
 * Handles the server's reply to a pay request for the current order, made with the pay method the
 * user chose. A successful reply with a Value starts payment, either through the Alipay client or
 * on an in-app web page; other outcomes show a toast or do nothing. On every code it clears the
 * activity's requestHandle and hides the loading indicator.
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
class PayCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;
    /**
     * Only the exact string "Alipay" can take the app-client path; every other method uses the web
     * page.
     */
    final String payMethod;

    PayCallback(ShopOrderInfoActivity activity, Class<?> bean, String payMethod) {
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
                // A failed or empty reply breaks out silently but still reaches the cleanup below.
                if (response == null || !response.isSuccess() || response.Value == null) {
                    break;
                }

                // 已安装支付宝客户端时直接调起支付宝，否则打开网页支付
                if (payMethod.equals("Alipay") && PackageUtils.isAppInstalled(activity.getApplicationContext(), "com.eg.android.AlipayGphone")) {
                    activity.payByAlipay();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Action", 51);
                    // The web page gets the order's PrimaryId as the primaryId query parameter and
                    // opens under request code 51, which also goes into the bundle as Action.
                    bundle.putString("TargetUrl", ApiUrls.payUrl + "?primaryId=" + activity.orderInfo.Primary.PrimaryId);
                    activity.openActivityWithBundle(WebViewActivity.class, bundle, true, 51);//支付
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
        activity.requestHandle = null;
        activity.hideLoading();
    }
}
