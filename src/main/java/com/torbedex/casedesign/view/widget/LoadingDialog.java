/*
 * Switches the ProgressDialog to indeterminate mode at construction, so it spins without any
 * progress value.
 */
package com.torbedex.casedesign.view.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The screens' loading indicator: a spinner with a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
