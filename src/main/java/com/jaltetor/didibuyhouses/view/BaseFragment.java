/*
 * Base fragment that makes every subclass handle view clicks; onPause only delegates to the
 * superclass.
 */
package com.jaltetor.didibuyhouses.view;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	
	 @Override
	    public void onPause() {
	        super.onPause();
	    }
}
