/*
 * Hosts a SlidingMenu as the whole window content and routes the content-view calls into it.
 * onCreate builds the menu and installs it through the superclass; after that every setContentView
 * overload ends at slidingMenu.setContent, while setBehindContentView goes to setMenu. Subclasses
 * must call these only after super.onCreate, because slidingMenu is null until then.
 */
package com.jaltetor.didibuyhouses.sliding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FragmentActivity whose window content is a SlidingMenu: setContentView puts the content above,
 * setBehindContentView puts the menu behind. Both sit in the window, so findViewById (and the
 * fragment manager's containers) reach views in either.
 */
public class SlidingMenuActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		// Calls super directly, because this class's own overloads pass views into slidingMenu,
		// which would ask the menu to hold itself.
		super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated against the sliding menu so the root keeps its layout attributes.
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, view.getLayoutParams());
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setContent(view, params);
	}

	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setMenu(view, params);
	}
}
