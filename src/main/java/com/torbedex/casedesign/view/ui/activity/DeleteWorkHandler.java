/*
 * Applies the reply to a delete-work request for UserProfileActivity. On success it removes the
 * row at the stored position from worksAdapter and updates the work count. It may also fetch the
 * next page to refill the grid.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.response.BaseResponse;
import com.loopj.android.http.GsonHttpResponseHandler;

class DeleteWorkHandler extends GsonHttpResponseHandler {

    final UserProfileActivity activity;

    /**
     * Adapter index fixed when the handler was built; it is not recomputed when the reply arrives.
     */
    final int position;

    DeleteWorkHandler(UserProfileActivity activity, Class<?> cls, int position) {
        super(cls);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        BaseResponse res = (BaseResponse) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code, BaseResponse res, String errMessage) {
        // Hidden before the switch, so every code clears the loading indicator. A failure shows
        // no message.
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess()) {
                    activity.worksAdapter.removeAt(position);
                    activity.updateWorkCount();
                    // The next page is requested only when more pages exist and exactly PAGE_SIZE
                    // rows remain after the removal. For example, with a PAGE_SIZE of 20, going
                    // from 21 rows to 20 loads currentPage + 1, while going from 20 to 19 does
                    // not.
                    if (!activity.isLastPage && activity.worksAdapter.getCount() == UserProfileActivity.PAGE_SIZE) {
                        activity.loadWorks(activity.currentPage + 1, false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
