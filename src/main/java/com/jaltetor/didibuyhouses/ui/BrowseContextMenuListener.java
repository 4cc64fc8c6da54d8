/*
 * Builds the long-press menu for the browse list: an info icon, a header title and one item whose
 * id 1 BrowseFragment.onContextItemSelected treats as delete.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.ContextMenu;
import android.view.View;

final class BrowseContextMenuListener implements View.OnCreateContextMenuListener {

	BrowseContextMenuListener(BrowseFragment owner) {
		// constructor do nothing
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderIcon(android.R.drawable.ic_dialog_info);
		menu.setHeaderTitle("操作");
		menu.add(2, 1, 1, "删除");
	}

}
