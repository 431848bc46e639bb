/*
 * Handles one page of the user's works for UserProfileActivity. Page 1 replaces the adapter's list
 * and later pages append to it; isLastPage and currentPage are then set from the page number and
 * PageCount. A server error shows its message. After any code it clears worksRequest, hides the
 * loading indicator and ends the refresh.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.http.model.response.IUserDesignRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class ProfileWorksHandler extends GsonHttpResponseHandler {

    final UserProfileActivity activity;

    /**
     * The requested page, fixed at construction. currentPage moves to it only on a successful
     * reply, so a failed load-more makes the next attempt ask for the same page.
     */
    final int page;

    ProfileWorksHandler(UserProfileActivity activity, Class<?> cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        IUserDesignRes res = (IUserDesignRes) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code,
                               IUserDesignRes res, String errMessage) {
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess() && res.Value != null) {
                    // 刷新界面
                    if (page == 1) {
                        activity.worksAdapter.setList(res.Value.List);
                    } else {
                        activity.worksAdapter.addList(res.Value.List);
                    }
                    // 是否最后一页
                    activity.isLastPage = page >= res.Value.PageModel.PageCount;
                    activity.currentPage = page;
                }
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            default:
                break;
        }
        activity.worksRequest = null;
        activity.hideLoading();
        activity.completeRefresh();
    }
}
