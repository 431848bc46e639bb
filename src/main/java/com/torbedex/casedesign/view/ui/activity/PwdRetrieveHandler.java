/*
 * Handles the reply to UserPwdRetrieveActivity's password retrieval request. Loading is hidden
 * before the code is examined, so every outcome ends the wait.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IUserPwdRetrieveRes;
import util.ToastUtil;

/**
 * Shows the server's answer to a password retrieval on the screen.
 */
class PwdRetrieveHandler extends GsonHttpResponseHandler {

    final UserPwdRetrieveActivity activity;

    PwdRetrieveHandler(UserPwdRetrieveActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        IUserPwdRetrieveRes res = (IUserPwdRetrieveRes) result;
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                // Unlike the errors below, both the answer and a refusal go into answerView rather
                // than a toast, so they stay on screen.
                activity.answerView.setText(res.isSuccess() ? res.Value : res.ErrorSimple);
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            case CODE_NO_CONNECTION:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            default:
                break;
        }
    }
}
