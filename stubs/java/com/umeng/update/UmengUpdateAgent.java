// Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update service here, so the
// check always finds no newer version and nothing is shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** Checks for a newer version of the app: none is ever found, so no dialog appears. */
	public static void update(Context context) {
	}
}
