// Stand-in for the Baidu map SDK's system-info initialiser: reads the screen metrics into c.
package com.baidu.platform.comapi.d;

import android.content.Context;
import android.util.DisplayMetrics;

public class a_2
{
  public static void a(Context context)
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    c.E = metrics.density;
    c.a = metrics.densityDpi;
  }
}
