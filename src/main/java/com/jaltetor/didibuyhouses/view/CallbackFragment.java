/*
 * Fragment that takes its host activity as an OnActionListener when attached, so subclasses can
 * report actions through listener.
 */
package com.jaltetor.didibuyhouses.view;

import android.app.Activity;
import android.view.View;

public class CallbackFragment extends BaseFragment {

	public OnActionListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time, before any click, if the host activity does not
			// implement OnActionListener.
			listener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement  onMyClickListener");
		}
	}

	@Override
	public void onClick(View v) {

	}

}
