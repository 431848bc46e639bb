/*
 * Applies the coupon answer to the order form by setting couponMoney and couponCode and showing
 * the share description. Afterwards it always clears requestHandle, hides the loading view and
 * calls refreshAddress. A successful answer whose CouponMoney list is null or empty resets the
 * coupon to 0 and null, so a coupon kept from an earlier answer does not linger.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ICouponMoneyRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 优惠券金额
 */
class CouponMoneyCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;

    CouponMoneyCallback(ShopOrderInfoActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (ICouponMoneyRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               ICouponMoneyRes response, String errorMsg) {
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:
                if (response != null && response.isSuccess() && response.Value != null) {
                    // The first coupon the answer counts is the one used; none leaves no coupon.
                    if (response.Value.CouponMoney != null && !response.Value.CouponMoney.isEmpty()) {
                        // Both values are read from the same Value, by findCouponMoneys and
                        // findCouponCode.
                        activity.couponMoney = response.Value.findCouponMoneys();
                        activity.couponCode = response.Value.findCouponCode();
                    } else {
                        activity.couponMoney = 0;
                        activity.couponCode = null;
                    }
                    // The share text changes only on a successful answer; on any failure the form
                    // keeps the text it already shows.
                    activity.shareInfoText.setText(response.Value.ShareDescription);
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
        // Cleared on every path, like the loading view, so the form may send its next request.
        activity.requestHandle = null;
        activity.hideLoading();
        // The totals are shown whatever the answer, with the coupon known so far.
        activity.refreshAddress();
    }
}
