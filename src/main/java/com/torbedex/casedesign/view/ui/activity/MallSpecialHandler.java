/*
 * Parses the subject-list reply itself with Gson, reading only fields marked with Expose, and
 * writes the subjects into MallActivity's list and adapter. Both the success and failure callbacks
 * end in finish. finish clears specialHandler so MallListLastItemListener may ask again, hides the
 * loading indicator and updates the footer.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ISubjectRes;

import cz.msebera.android.httpclient.Header;

/**
 * The mall's subject list: page 1 replaces the subjects, later pages are added after them.
 */
class MallSpecialHandler extends TextHttpResponseHandler {

    final MallActivity activity;
    /** The page asked for. */
    final int page;

    MallSpecialHandler(MallActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ISubjectRes res = null;
        try {
            res = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(responseString, ISubjectRes.class);
        } catch (JsonParseException e) {
            // unreadable: told below
        }
        if (res != null && res.isSuccess() && res.Value != null) {
            if (page == 1) {
                // Clearing happens only once a good reply has arrived, so a failed refresh keeps
                // the old subjects.
                activity.subjects.clear();
            }
            activity.subjects.addAll(res.Value.List);
            activity.listAdapter.notifyDataSetChanged();
            // For example, page 1 of 4 sets listHasMore true, while page 4 of 4 sets it false.
            activity.listHasMore = page < res.Value.PageModel.PageCount;
            activity.lastUpdateTime = System.currentTimeMillis();
            activity.listView.setRefreshTime(activity.lastUpdateTime);
        } else if (res != null) {
            ToastUtil.show(activity, res.ErrorSimple);
        }
        finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.show(activity, R.string.network_connect_faild);
        finish();
    }

    private void finish() {
        activity.specialHandler = null;
        activity.hideLoading();
        activity.updateListFooter();
    }
}
