// Stand-in for the Baidu map SDK's network-change receiver: keeps whether the device has a
// connection, read again on every connectivity broadcast.
package com.baidu.mapapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b extends BroadcastReceiver
{
  boolean a = false;

  public void a(Context context)
  {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
    this.a = (info != null) && (info.isConnected());
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    a(context);
  }
}
