/*
 * Builds the long-press menu for the favorites list: an info icon, a header title and one item
 * with group 2, id 1 and order 1.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.ContextMenu;
import android.view.View;

final class FocusContextMenuListener implements View.OnCreateContextMenuListener {

	FocusContextMenuListener(FavoriteListFragment owner) {
		// constructor do nothing
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderIcon(android.R.drawable.ic_dialog_info);
		menu.setHeaderTitle("操作");
		menu.add(2, 1, 1, "删除");
	}

}
