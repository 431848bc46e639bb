/*
 * Dialog button handler for the unpaid-order screen that dismisses the dialog and does nothing
 * else.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class NotPayDialogCloseListener implements DialogInterface.OnClickListener {

    final ShopOrderInfoNotPayActivity activity;

    NotPayDialogCloseListener(ShopOrderInfoNotPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
