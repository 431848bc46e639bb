/*
 * Confirm button of the order form's cancel-payment question: it dismisses the dialog, then leaves
 * the form through onBackPressed.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

    final ShopOrderInfoActivity activity;

    CancelConfirmListener(ShopOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Paying is given up: the form closes, and the unpaid order stays in the order list.
        dialog.dismiss();
        // The dialog is dismissed before the form goes back, so it is not left showing over a
        // closing screen.
        activity.onBackPressed();
    }
}
