/*
 * Turns the cart reply for UserProfileActivity into one item total, stores it in AccountManager
 * and asks the activity to redraw its cart count. onActionMsg casts the body to ICartRes and
 * delegates to handleResponse.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.response.ICartRes;
import manager.AccountManager;
import com.loopj.android.http.GsonHttpResponseHandler;

class CartCountHandler extends GsonHttpResponseHandler {

    final UserProfileActivity activity;

    CartCountHandler(UserProfileActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        ICartRes res = (ICartRes) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code, ICartRes res, String errMessage) {
        switch (code) {
            case CODE_OK:
                // Sums Num over every cart entry, so the total counts units, not lines: entries
                // with Num 2 and 3 give 5. An empty list stores 0, and a failed or null reply
                // keeps the old count.
                if (res != null && res.isSuccess() && res.Value != null) {
                    int count = 0;
                    for (int i = 0; i < res.Value.size(); i++) {
                        count += res.Value.get(i).Num;
                    }
                    // 更新数据
                    AccountManager.getInstance().setCartCount(count);
                    // 更新数据UI
                    activity.updateCartCount();
                }
                break;
            default:
                break;
        }

        // Runs after every code, so the loading indicator is always dismissed.
        activity.hideLoading();
    }
}
