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
    public void onActionMsg(String string, int action, Object result,
                            String errMessage) {
        ILogisticsRes res = (ILogisticsRes) result;
        handleResponse(string, action, res, errMessage);
    }

    public void handleResponse(String string, int action,
                               ILogisticsRes res, String errMessage) {
        // Hidden before the switch, so every action, including unlisted ones, clears the loading
        // indicator.
        activity.hideLoading();
        switch (action) {
            case 9990:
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
            case 9993:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            default:
                break;
        }
    }

}
