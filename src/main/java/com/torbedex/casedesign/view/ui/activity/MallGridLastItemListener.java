/*
 * Loads the next hot-sale page, with the current type and order, when the grid's last item comes
 * into view.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.http.model.request.IMallHotSaleReq;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MallGridLastItemListener implements PullRefreshView.OnLastItemListener {

    final MallActivity activity;

    MallGridLastItemListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // The next page, when there is one and no request is running.
        if (activity.gridHasMore && activity.hotSaleRequest == null) {
            // The page is raised before the request goes out; on failure MallHotSaleHandler steps
            // it back.
            activity.page++;
            activity.loadHotSale(new IMallHotSaleReq(activity.typeId, activity.orderId, activity.page), false);
        }
    }

}
