/*
 * Cancel button of the order form's cancel-payment question; it keeps the activity but only
 * dismisses the dialog, leaving the form as it was.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {

    final ShopOrderInfoActivity activity;

    CancelDismissListener(ShopOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the question; the pay modes stay open.
        dialog.dismiss();
    }
}
