/*
 * Listens for privilege order broadcasts for SearchResultFragment and passes the Serializable
 * privilegeOrder extra to the fragment's registerPrivilege.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltetor.didibuyhouses.model.PrivilegeOrder;

public final class PrivilegeOrderReceiver extends BroadcastReceiver
{

	private SearchResultFragment bean;

	public PrivilegeOrderReceiver(SearchResultFragment main)
	{
		bean = main;
	}

	public final void onReceive(Context context, Intent intent)
	{
		// Intents with any other action are ignored.
		if ("com.jaltetor.didibuyhouse.privilege.ORDER".equals(intent.getAction()))
		{
			// Stored on the fragment before registerPrivilege runs, so the order stays
			// available afterward.
			bean.privilegeOrder = ((PrivilegeOrder) (intent.getExtras().getSerializable("privilegeOrder")));
			bean.registerPrivilege(bean.privilegeOrder);
		}
	}
}
