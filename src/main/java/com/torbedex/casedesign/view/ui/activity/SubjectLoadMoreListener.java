/*
 * When the last grid item is reached, advances SubjectActivity.page and requests that page for the
 * current subject, unless isLastPage is set.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.request.IMallSubjectReq;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class SubjectLoadMoreListener implements PullRefreshView.OnLastItemListener {

    final SubjectActivity activity;

    SubjectLoadMoreListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.isLastPage) {
            // Incremented before the request is built; SubjectDesignHandler decrements it again if
            // the reply fails.
            activity.page++;
            IMallSubjectReq entity = new IMallSubjectReq(activity.subjectId,
                    activity.page);
            activity.requestDesigns(entity, false);
        }
    }

}
