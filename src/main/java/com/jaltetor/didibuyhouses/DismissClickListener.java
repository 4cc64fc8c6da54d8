/*
 * A dialog button handler that only dismisses its dialog; the activity argument is unused.
 */
package com.jaltetor.didibuyhouses;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	DismissClickListener(MainActivity activity)
  {
  }

	@Override
  public final void onClick(DialogInterface dlgInfc, int argInt)
  {
      dlgInfc.dismiss();
  }
}
