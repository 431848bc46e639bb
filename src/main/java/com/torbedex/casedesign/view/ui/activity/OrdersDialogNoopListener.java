/*
 * Dialog button handler for the order list that dismisses the dialog and does nothing else.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

/**
 * 空的dialog点击事件接口
 */
class OrdersDialogNoopListener implements DialogInterface.OnClickListener {

    final ShopOrdersListActivity activity;

    OrdersDialogNoopListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
