/*
 * A dialog button handler that calls exitApp on the application singleton and ignores both the
 * activity and the button index.
 */
package com.jaltetor.didibuyhouses;

import android.content.DialogInterface;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	ExitClickListener(MainActivity activity)
 {
 }

	@Override
 public final void onClick(DialogInterface dlgInfc, int argInt)
 {
     DiDiBuyHousesApplcation.instance.exitApp();
 }
}
