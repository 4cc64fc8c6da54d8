/*
 * Dialog button listener that only closes the dialog; RegisterHandler uses it for the success
 * prompt.
 */
package com.jaltetor.didibuyhouses.view;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(RegisterHandler handler) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
