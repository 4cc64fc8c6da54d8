// Stand-in for the Baidu map SDK's engine message handler: runs on the main looper and hands every
// engine message to the BMapManager that made it.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class a_2 extends Handler
{
  private final BMapManager a;

  a_2(BMapManager manager)
  {
    super(Looper.getMainLooper());
    this.a = manager;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.a.handleEngineMessage(message);
  }
}
