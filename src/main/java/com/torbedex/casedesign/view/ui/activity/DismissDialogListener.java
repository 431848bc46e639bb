/*
 * Dialog button listener that only dismisses its dialog; onClick never touches the stored
 * activity.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    DismissDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
