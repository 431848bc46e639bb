/*
 * Handles the answer to creating an order on the order form. requestHandle is cleared and the
 * loading view hidden before the code is checked, so every path ends the wait. On success the
 * returned order is stored in orderInfo, resultSet is raised and the pay modes are loaded.
 * Failures toast ErrorSimple or the error text, and a null body on an OK code shows nothing.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderCreateRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 创建订单
 */
class CreateOrderCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;

    CreateOrderCallback(ShopOrderInfoActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IOrderCreateRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IOrderCreateRes response, String errorMsg) {
        activity.requestHandle = null;
        activity.hideLoading();
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:
                // A null body on an OK code ends the wait with no message.
                if (response == null) {
                    break;
                }
                if (!response.isSuccess() || response.Value == null) {
                    ToastUtil.show(activity, response.ErrorSimple);
                    break;
                }
                // The order now exists: leaving tells the opener (999), and checkout pays it.
                activity.orderInfo = response.Value;
                activity.resultSet = true;
                activity.loadPayModes();
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
    }
}
