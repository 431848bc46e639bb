/*
 * Handles the server's answer to adding a design to the cart from the design detail page. After
 * the loading view is hidden, a successful answer raises AccountManager's cart count by one and
 * toasts the added message. An unsuccessful answer toasts ErrorSimple, and a missing connection
 * toasts the network message.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ICartShopAddRes;

import manager.AccountManager;
import util.ToastUtil;

/** The answer to adding a design to the cart: one more piece in the cart count. */
class CartAddHandler extends GsonHttpResponseHandler {

    final DesignDescActivity activity;

    CartAddHandler(DesignDescActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        ICartShopAddRes res = (ICartShopAddRes) result;
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                if (res.isSuccess()) {
                    // The count is raised locally by one instead of being fetched again, so a cart
                    // count of 3 now shows 4.
                    AccountManager.getInstance().setCartCount(AccountManager.getInstance().getCartCount() + 1);
                    ToastUtil.show(activity, R.string.prompt_added_to_cart);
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
