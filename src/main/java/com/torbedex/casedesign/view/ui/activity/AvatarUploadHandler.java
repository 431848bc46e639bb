/*
 * Handles the answer to an avatar upload on the profile page. The loading view is hidden first. A
 * successful answer passes Value to showAvatar, an unsuccessful one toasts ErrorSimple, and a
 * server error toasts the transport's message. A null body on an OK code, or any other code, shows
 * nothing.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.http.model.response.IUserPhotoRes;

/**
 * The avatar upload's answer: Value is the new image's address, which the page then shows.
 */
class AvatarUploadHandler extends GsonHttpResponseHandler {

    final UserProfileActivity activity;

    AvatarUploadHandler(UserProfileActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        IUserPhotoRes res = (IUserPhotoRes) result;
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess()) {
                    activity.showAvatar(res.Value);
                } else if (res != null) {
                    ToastUtil.show(activity, res.ErrorSimple);
                }
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            default:
                break;
        }
    }
}
