package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IPayModeRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 获取支付方式列表
 */
class PayModeCallback extends GsonHttpResponseHandler {

    final ShopOrderInfoActivity activity;

    PayModeCallback(ShopOrderInfoActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String action, int diyUrl, Object model,
                            String errorMsg) {
        handleResponse(action, diyUrl, (IPayModeRes) model, errorMsg);
    }

    public void handleResponse(String action, int diyUrl,
                               IPayModeRes response, String errorMsg) {
        switch (diyUrl) {
            case 9993:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case 9990:
                if (response != null && response.isSuccess()) {
                    if (response.Value != null) {
                        activity.showPayModes(response.Value);
                    }
                }
                break;
            case 9991:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
            default:
                break;
        }
        activity.requestHandle = null;
        activity.hideLoading();
    }
}
