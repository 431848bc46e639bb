/*
 * Pull-to-refresh on the subject list restarts at page 1, which MallSpecialHandler takes as the
 * sign to clear the subjects before adding the reply's.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.widget.ListView;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MallListRefreshListener implements PullRefreshView.OnRefreshListener<ListView> {

    final MallActivity activity;

    MallListRefreshListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<ListView> refreshView) {
        activity.specialPage = 1;
        activity.loadSpecialGoods(activity.specialPage, false);
    }

}
