/*
 * Handles the reply to the share request made from the order-info screen. onActionMsg only casts
 * the model and passes it to handleResponse. handleResponse clears the activity's request handle
 * and hides the loading dialog whatever the outcome. On success it stores the returned coupon code
 * in the activity and asks for the coupon totals again.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IShareMoneyRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 分享获得优惠券
 */
class ShareMoneyCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;

    ShareMoneyCallback(ShopOrderInfoActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IShareMoneyRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IShareMoneyRes response, String errorMsg) {
        // The handle is cleared and the dialog hidden before the switch, so this happens for every
        // code, including unknown ones that fall to default.
        activity.requestHandle = null;
        activity.hideLoading();
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:
                // A CODE_OK reply with no body, a failed flag or a null Value changes nothing and
                // shows no message.
                if (response != null && response.isSuccess() && response.Value != null) {
                    // Value is the granted coupon's code; the totals are asked for again with it.
                    activity.couponCode = response.Value;
                    activity.requestCouponMoney();
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            // Codes other than the three handled above are ignored without a message.
            default:
                break;
        }
    }
}
