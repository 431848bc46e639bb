/*
 * Handles the reply to DesignActivity's styles request: it hides the activity's loading indicator
 * and, when the reply succeeds with a style list, passes that list to setStyles.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IImageMaskRes;

import util.ToastUtil;

/**
 * The styles of the designed SKU (IImageMaskRes): they become the designer's pages.
 */
class DesignStylesHandler extends GsonHttpResponseHandler {

    final DesignActivity activity;

    DesignStylesHandler(DesignActivity activity, Class<?> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model, String message) {
        activity.hideLoading();
        IImageMaskRes res = (IImageMaskRes) model;
        if (code == CODE_OK && res.isSuccess() && res.Value != null && res.Value.StyleList != null) {
            activity.setStyles(res.Value.StyleList);
        } else if (code == CODE_OK || code == CODE_SERVER_ERROR) {
            ToastUtil.show(activity, code == CODE_OK ? res.ErrorSimple : message);
        } else {
            ToastUtil.show(activity, R.string.network_connect_faild);
        }
    }
}
