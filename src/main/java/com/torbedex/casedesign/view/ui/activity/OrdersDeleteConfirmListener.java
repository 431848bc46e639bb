/*
 * Positive button of the order-delete confirmation dialog; it passes no order, so deleteOrder
 * works from the activity's own state.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框并执行确认操作
 */
class OrdersDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ShopOrdersListActivity activity;

    OrdersDeleteConfirmListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the delete runs on the activity.
        dialog.dismiss();
        activity.deleteOrder();
    }
}
