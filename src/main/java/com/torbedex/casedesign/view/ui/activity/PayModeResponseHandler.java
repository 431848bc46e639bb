/*
 * Handles the reply that lists the available payment methods. A successful reply with a non-null
 * Value opens the pay-mode dialog with that list through showPayModeDialog. A connection error or
 * server error shows a toast, and any other outcome shows nothing. Loading is hidden for every
 * code.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IPayModeRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 获取支付方式列表
 */
class PayModeResponseHandler extends GsonHttpResponseHandler {

    final ShopOrderInfoNotPayActivity activity;

    PayModeResponseHandler(ShopOrderInfoNotPayActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IPayModeRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IPayModeRes response, String errorMsg) {
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:
                if (response != null && response.isSuccess()) {
                    if (response.Value!=null){
                        activity.showPayModeDialog(response.Value);
                    }
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
        activity.hideLoading();
    }
}
