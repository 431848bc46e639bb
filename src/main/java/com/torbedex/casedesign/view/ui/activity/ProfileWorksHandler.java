package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.http.model.response.IUserDesignRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * The page is fixed per request, so a late reply is still applied to its own page.
 */
class ProfileWorksHandler extends GsonHttpResponseHandler {

    final UserProfileActivity activity;

    final int page;

    ProfileWorksHandler(UserProfileActivity activity, Class<?> cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onActionMsg(String string, int action, Object result,
                            String errMessage) {
        IUserDesignRes res = (IUserDesignRes) result;
        handleResponse(string, action, res, errMessage);
    }

    public void handleResponse(String string, int action,
                               IUserDesignRes res, String errMessage) {
        switch (action) {
            case 9990:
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
            case 9991:
                ToastUtil.show(activity, errMessage);
                break;
            default:
                break;
        }
        // Cleared on every outcome, together with the loading and refresh indicators.
        activity.worksRequest = null;
        activity.hideLoading();
        activity.completeRefresh();
    }
}
