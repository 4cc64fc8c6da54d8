/*
 * Close-button listener for the failed-request dialog: it dismisses the dialog and re-enables the
 * popup's send-code button through the handler's popup reference.
 */
package com.jaltetor.didibuyhouses.view;

import android.content.DialogInterface;

final class ResendEnableListener implements
		android.content.DialogInterface.OnClickListener {

	private RegisterHandler handler;

	ResendEnableListener(RegisterHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.popup.sendCodeButton.setEnabled(true);
	}
}
