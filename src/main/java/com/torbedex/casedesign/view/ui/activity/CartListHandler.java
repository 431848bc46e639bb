package com.torbedex.casedesign.view.ui.activity;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ICartRes;

import util.ToastUtil;

/** The user's cart lines, from the server. */
class CartListHandler extends GsonHttpResponseHandler {

    final ShopCartActivity activity;

    CartListHandler(ShopCartActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int action, Object result, String errMessage) {
        ICartRes res = (ICartRes) result;
        activity.hideLoading();
        switch (action) {
            case 9990:
                if (res.isSuccess() && res.Value != null) {
                    activity.showCart(res.Value);
                } else {
                    ToastUtil.show(activity, res.ErrorSimple);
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
