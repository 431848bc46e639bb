/*
 * On pull-to-refresh, resets SubjectActivity.page to 1 and requests the subject's first page of
 * designs, which SubjectDesignHandler then uses to replace the list rather than append to it.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.request.IMallSubjectReq;
import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class SubjectRefreshListener implements
        PullRefreshView.OnRefreshListener<CsGridViewFooterLoading> {

    final SubjectActivity activity;

    SubjectRefreshListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<CsGridViewFooterLoading> refreshView) {
        // The reset must come before the request is built, since both IMallSubjectReq and the
        // reply handler read activity.page.
        activity.page = 1;
        IMallSubjectReq entity = new IMallSubjectReq(activity.subjectId,
                activity.page);
        activity.requestDesigns(entity, false);
    }

}
