/*
 * Fills the shopping-cart page from the server's cart answer. The loading view is always hidden
 * first. Only a successful answer with a non-null Value goes to showCart; otherwise ErrorSimple is
 * toasted. A missing connection toasts the network message, and any other code shows nothing and
 * leaves the cart as it was.
 */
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
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        ICartRes res = (ICartRes) result;
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                if (res.isSuccess() && res.Value != null) {
                    activity.showCart(res.Value);
                } else {
                    ToastUtil.show(activity, res.ErrorSimple);
                }
                break;
            case CODE_NO_CONNECTION:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            default:
                break;
        }
    }
}
