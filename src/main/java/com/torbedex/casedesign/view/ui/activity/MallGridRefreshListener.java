/*
 * Pull-to-refresh on the hot-sale grid reloads with the current type and order. It passes false as
 * load-more does, while type and order changes pass true.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.request.IMallHotSaleReq;
import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MallGridRefreshListener implements PullRefreshView.OnRefreshListener<CsGridViewFooterLoading> {

    final MallActivity activity;

    MallGridRefreshListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<CsGridViewFooterLoading> refreshView) {
        // A refresh starts again from page 1, which MallHotSaleHandler puts in place of the list.
        activity.page = 1;
        activity.loadHotSale(new IMallHotSaleReq(activity.typeId, activity.orderId, activity.page), false);
    }

}
