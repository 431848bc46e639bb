/*
 * Cancels the PrintFrameLayout's upload when the dialog button it is attached to is clicked. The
 * which argument is ignored.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final PrintFrameLayout layout;
    DialogCancelClickListener(PrintFrameLayout layout) {
        super();
        this.layout = layout;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.layout.cancelUpload();
    }
}
