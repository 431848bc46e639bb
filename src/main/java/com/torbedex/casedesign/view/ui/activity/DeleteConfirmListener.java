/*
 * Dialog button listener that closes the dialog and then asks UserProfileActivity to delete the
 * work at the index captured when the listener was built.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    final int position;

    DeleteConfirmListener(UserProfileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteWork(position);
    }
}
