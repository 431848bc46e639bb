/*
 * Button listener for a dialog on ShopOrderInfoActivity; it keeps a reference to the activity but
 * uses only the dialog.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class FailConfirmListener implements DialogInterface.OnClickListener {

    final ShopOrderInfoActivity activity;

    FailConfirmListener(ShopOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; checkout asks for the pay modes again.
        dialog.dismiss();
    }
}
