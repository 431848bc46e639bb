/*
 * Handles the answer to saving an address on the address form. On success, the returned address is
 * stored in AccountManager, set as the form's address, and then createOrder runs, so the next step
 * starts from the address the server sent back. Any failure only shows a toast after the loading
 * view is hidden.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IAddressRes;

import manager.AccountManager;
import util.ToastUtil;

/** The saved address: kept first in AccountManager, then on to the order. */
class AddressSaveHandler extends GsonHttpResponseHandler {

    final AddAddressInfoActivity activity;

    AddressSaveHandler(AddAddressInfoActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        IAddressRes res = (IAddressRes) result;
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                if (res.isSuccess() && res.Value != null) {
                    AccountManager.getInstance().saveAddress(res.Value);
                    activity.address = res.Value;
                    // The order step is reached only here, after a successful save; a failed save
                    // leaves the user on the form.
                    activity.createOrder();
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
