/*
 * Handles one page of designs for SubjectActivity. The page number lives on the activity:
 * SubjectRefreshListener sets it to 1 and SubjectLoadMoreListener increments it before each
 * request, so this handler reads activity.page. Page 1 replaces the list and scrolls to the top,
 * later pages append, and isLastPage follows PageCount. After any code it clears designRequest,
 * hides loading and ends the refresh.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.http.model.response.IUserDesignRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class SubjectDesignHandler extends GsonHttpResponseHandler {

    final SubjectActivity activity;

    SubjectDesignHandler(SubjectActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        IUserDesignRes res = (IUserDesignRes) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code,
                               IUserDesignRes res, String errMessage) {
        // Computed once, so the switch and the rollback below use the same success test.
        boolean loaded = code == CODE_OK && res != null && res.isSuccess() && res.Value != null;
        switch (code) {
            case CODE_OK:
                // The refresh time is updated on CODE_OK even when the body is null or
                // unsuccessful.
                activity.refreshTime = System.currentTimeMillis();
                activity.refreshView.setRefreshTime(activity.refreshTime);
                if (loaded) {
                    // 刷新界面
                    if (activity.page == 1) {
                        activity.designAdapter.setList(res.Value.List);
                        activity.refreshView.scrollToTop();
                    } else {
                        activity.designAdapter.addList(res.Value.List);
                    }
                    // 是否最后一页
                    activity.isLastPage = activity.page >= res.Value.PageModel.PageCount;
                }
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            default:
                break;
        }
        // A failed load-more gives its page back, so the next one asks for it again.
        if (!loaded && activity.page > 1) {
            // For example, a load-more raises page from 2 to 3; if that reply fails, page drops
            // back to 2 and the next last-item event raises it to 3 again. Page 1 is never
            // decremented.
            activity.page--;
        }
        activity.designRequest = null;
        activity.hideLoading();
        activity.completeRefresh();
    }
}
