/*
 * Dialog button handler that dismisses the dialog first and then calls closeOrder on the
 * unpaid-order activity.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class NotPayDialogConfirmListener implements DialogInterface.OnClickListener {

    final ShopOrderInfoNotPayActivity activity;

    NotPayDialogConfirmListener(ShopOrderInfoNotPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.closeOrder();
    }
}
