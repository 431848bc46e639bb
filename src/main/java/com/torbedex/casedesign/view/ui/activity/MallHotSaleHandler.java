/*
 * Applies one hot-sale page to MallActivity's grid, using activity.page to tell a first load from
 * a load-more. Any OK reply records the load time, even when it failed on the server. Whatever the
 * code, it ends by clearing hotSaleRequest, hiding the loading indicator, completing the pull
 * refresh and updating the footer.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.http.model.response.IUserDesignRes;

class MallHotSaleHandler extends GsonHttpResponseHandler {

    final MallActivity activity;

    MallHotSaleHandler(MallActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        IUserDesignRes res = (IUserDesignRes) result;
        // Computed once, so the page rollback below uses the same test as the switch.
        boolean loaded = code == CODE_OK && res != null && res.isSuccess() && res.Value != null;
        switch (code) {
            case CODE_OK:
                activity.lastLoadTime = System.currentTimeMillis();
                activity.gridView.setRefreshTime(activity.lastLoadTime);
                if (loaded) {
                    // Page 1 replaces the grid's designs; later pages are added after them.
                    if (activity.page == 1) {
                        activity.gridAdapter.setList(res.Value.List);
                        activity.gridView.scrollToTop();
                    } else {
                        activity.gridAdapter.addList(res.Value.List);
                    }
                    // For example, page 2 of 3 leaves gridHasMore true, while page 3 of 3 sets it
                    // false, which stops MallGridLastItemListener from asking again.
                    activity.gridHasMore = activity.page < res.Value.PageModel.PageCount;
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
            activity.page--;
        }
        // Cleared on every outcome, so the next request may go out.
        activity.hotSaleRequest = null;
        activity.hideLoading();
        activity.gridView.completeRefresh();
        activity.updateGridFooter();
    }
}
