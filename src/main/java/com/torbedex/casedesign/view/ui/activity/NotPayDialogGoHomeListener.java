/*
 * Dialog button handler that dismisses the dialog and starts HomeActivity from the unpaid-order
 * screen; it does not finish the current activity.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class NotPayDialogGoHomeListener implements DialogInterface.OnClickListener {

    final ShopOrderInfoNotPayActivity activity;

    NotPayDialogGoHomeListener(ShopOrderInfoNotPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, HomeActivity.class));//返回首页
    }
}
