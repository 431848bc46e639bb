/*
 * Applies the chosen sort order to the hot-sale grid: it stores orderId, shows the order's name on
 * the drop-down and reloads from page 1 with the current type.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.request.IMallHotSaleReq;

class MallOrderItemClickListener implements AdapterView.OnItemClickListener {

    final MallActivity activity;

    MallOrderItemClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the default order (-1); positions 1 to 3 are time, price low to high and
        // price high to low, the server's order numbers 1 to 3.
        activity.orderId = position == 0 ? -1 : position;
        // sortNames is indexed by the same position, so its order must match the positions above.
        activity.orderDropDown.getTextView().setText(activity.sortNames.get(position));
        activity.page = 1;
        activity.loadHotSale(new IMallHotSaleReq(activity.typeId, activity.orderId, activity.page), true);
    }

}
