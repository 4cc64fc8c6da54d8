// Stand-in for the Baidu map SDK's engine: there is no native engine, so it only keeps whether it was
// initialised (a) and whether it runs.
package com.baidu.platform.comapi;

import android.content.Context;

public class a_2
{
  public static boolean a = false;
  private boolean b = false;

  public boolean a(Context context)
  {
    a = context != null;
    return a;
  }

  public boolean a()
  {
    this.b = a;
    return this.b;
  }

  public boolean b()
  {
    boolean running = this.b;
    this.b = false;
    return running;
  }

  public void c()
  {
    b();
    a = false;
  }
}
