/*
 * Handles the reply to closing an unpaid order. A successful reply marks the activity's orderData
 * as closed with the close tip, sets result code 999, leaves the screen and logs an analytics
 * event. A connection error or server error shows a toast.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.BaseResponse;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单关闭
 */
class OrderCloseResponseHandler extends GsonHttpResponseHandler {

    final ShopOrderInfoNotPayActivity activity;

    OrderCloseResponseHandler(ShopOrderInfoNotPayActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (BaseResponse) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               BaseResponse response, String errorMsg) {
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:
                // Under CODE_OK, a null or unsuccessful reply changes nothing and shows nothing.
                if (response != null && response.isSuccess()) {
                    activity.orderData.Primary.Status = IOrderListRes.NSOrderStatusClose;//已关闭
                    activity.orderData.Primary.Tip = activity.getString(R.string.close);
                    // setResult has to run before onBackPressed finishes the activity, or the
                    // caller would not receive 999.
                    activity.setResult(999);
                    activity.onBackPressed();
                    MobclickAgent.onEvent(activity.getApplicationContext(), "1000002");
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
        // Loading is hidden for every code, including the default case.
        activity.hideLoading();
    }
}
