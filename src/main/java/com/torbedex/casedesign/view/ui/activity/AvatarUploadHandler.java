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
    public void onActionMsg(String string, int action, Object result, String errMessage) {
        IUserPhotoRes res = (IUserPhotoRes) result;
        activity.hideLoading();
        switch (action) {
            case 9990:
                if (res != null && res.isSuccess()) {
                    activity.showAvatar(res.Value);
                } else if (res != null) {
                    ToastUtil.show(activity, res.ErrorSimple);
                }
                break;
            case 9991:
                ToastUtil.show(activity, errMessage);
                break;
            default:
                break;
        }
    }
}
