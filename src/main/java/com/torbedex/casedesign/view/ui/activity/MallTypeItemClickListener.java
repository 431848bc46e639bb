/*
 * Applies a chosen goods type to the hot-sale grid and keeps the current sort order.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.GoodsType;
import com.torbedex.casedesign.http.model.request.IMallHotSaleReq;

class MallTypeItemClickListener implements AdapterView.OnItemClickListener {

    final MallActivity activity;

    MallTypeItemClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the chosen type's designs from their first page.
        GoodsType type = activity.typeList.get(position);
        activity.typeId = type.TabsId;
        activity.typeDropDown.getTextView().setText(type.Name);
        // The page is reset before the request so that MallHotSaleHandler replaces the grid rather
        // than appending to it.
        activity.page = 1;
        activity.loadHotSale(new IMallHotSaleReq(activity.typeId, activity.orderId, activity.page), true);
    }

}
