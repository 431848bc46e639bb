/*
 * Handles the reply to one page request for a library's photos; a new handler is made for each
 * request with the page it asked for. On success it stamps the load time, puts the photos into the
 * grid adapter and records that page as current. Failures only show a toast. Whatever the outcome,
 * it clears the activity's in-flight request, hides the loading indicator and refreshes the grid
 * footer.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IMateriaSubRes;

/**
 * Applies one page of a library's photos: page 1 replaces the photos, later pages append.
 */
class MateriaSubHandler extends GsonHttpResponseHandler {

    final MateriaSubActivity activity;

    /**
     * The page this request was sent for. It is written to activity.page only after a successful
     * reply, so a failed load leaves the current page unchanged and the same page can be asked for
     * again.
     */
    final int page;

    MateriaSubHandler(MateriaSubActivity activity, Class<?> cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        IMateriaSubRes res = (IMateriaSubRes) result;
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess() && res.Value != null && res.Value.List != null) {
                    activity.lastLoadTime = System.currentTimeMillis();
                    activity.gridView.setRefreshTime(activity.lastLoadTime);
                    if (page == 1) {
                        activity.adapter.setLibrary(res.Value.List);
                    } else {
                        activity.adapter.getItems().addAll(res.Value.List);
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.page = page;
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
        // Cleared on every outcome, so the next pull may ask again.
        activity.materiaSubRequest = null;
        activity.hideLoading();
        activity.updateGridFooter();
    }
}
