/*
 * Handles the logistics company list request from AddAddressInfoActivity. onActionMsg only casts
 * the result and hands it to handleResponse, which can also be called with an already typed
 * response. On success the list is saved through AccountManager before the activity continues, so
 * createOrder and saveAddress run with the companies already stored.
 */
package com.torbedex.casedesign.view.ui.activity;

import manager.AccountManager;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ILogisticsRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * Loads the logistics company list before AddAddressInfoActivity goes on to the order or address
 * step.
 */
class LogisticsListHandler extends GsonHttpResponseHandler {

    final AddAddressInfoActivity activity;

    LogisticsListHandler(AddAddressInfoActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        ILogisticsRes res = (ILogisticsRes) result;
        handleResponse(url, code, res, errMessage);
    }

    /**
     * Checks res for null itself, since a direct caller may pass one.
     */
    public void handleResponse(String url, int code,
                               ILogisticsRes res, String errMessage) {
        // Hidden before the switch, so every code, including unlisted ones, clears the loading
        // indicator.
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                // An empty list counts as failure: nothing is cached and the prompt_not_logi
                // message is shown.
                if (res != null && res.isSuccess() && res.Value != null
                        && res.Value.size() > 0) {
                    // 载入物流公司到缓存
                    AccountManager.getInstance().saveLogistics(activity.context, res.Value);
                    // With an existing address the order is created directly; otherwise the
                    // address is saved first.
                    if (activity.address != null) {
                        activity.createOrder();
                    } else {
                        activity.saveAddress();
                    }
                } else {
                    ToastUtil.show(activity, R.string.prompt_not_logi);
                }
                break;
            case CODE_NO_CONNECTION:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            // CODE_SERVER_ERROR and any other code land here and show no message.
            default:
                break;
        }
    }

}
