/*
 * Handles one material-library page for MateriaActivity, which creates this handler with the page
 * number it asked for. activity.page is updated only when that page arrives. So a failed request
 * leaves the current page unchanged, and the next load-more asks for the same page again.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IMateriaRes;

/**
 * Applies one page of the material libraries: page 1 replaces the list, later pages append.
 */
class MateriaHandler extends GsonHttpResponseHandler {

    final MateriaActivity activity;

    final int page;

    MateriaHandler(MateriaActivity activity, Class<?> cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        IMateriaRes res = (IMateriaRes) result;
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess() && res.Value != null && res.Value.List != null) {
                    // The refresh time moves only on a usable reply.
                    activity.lastLoadTime = System.currentTimeMillis();
                    activity.listView.setRefreshTime(activity.lastLoadTime);
                    if (page == 1) {
                        activity.adapter.getItems().clear();
                    }
                    activity.adapter.getItems().addAll(res.Value.List);
                    activity.adapter.notifyDataSetChanged();
                    activity.page = page;
                    // For example, page 2 of 2 sets hasMore false.
                    activity.hasMore = page < res.Value.PageModel.PageCount;
                } else if (res != null && res.ErrorSimple != null) {
                    ToastUtil.show(activity, res.ErrorSimple);
                }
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
        // Cleared on every outcome, so the next pull or page may ask again.
        activity.materiaRequest = null;
        activity.hideLoading();
        activity.updateListFooter();
    }
}
