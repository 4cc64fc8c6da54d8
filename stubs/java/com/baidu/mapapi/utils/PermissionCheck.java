// Stand-in for the Baidu map SDK's licence (key) check: there is no licence service here, so the
// check ALWAYS refuses: check() returns false and reports status -1 to the listener.
package com.baidu.mapapi.utils;

import android.content.Context;

public class PermissionCheck
{
  private static String d;
  private static String e;
  private static String f;
  private static b g;

  public static class a
  {
    public int a;
    public int b;
    public String c;
    public String d;
    public String e;
  }

  public interface b
  {
    void onGetPermissionCheckResult(a result);
  }

  public static void init(Context context, String key, String appName, String appIdentity)
  {
    d = key;
    e = appName;
    f = appIdentity;
  }

  public static void setPermissionCheckResultListener(b listener)
  {
    g = listener;
  }

  public static boolean check()
  {
    a result = new a();
    result.a = -1;
    result.b = -1;
    if ((d == null) || (d.length() == 0))
      result.e = "no key given for " + e + " (" + f + ")";
    else
      result.e = "no licence service to check key " + d + " for " + e + " (" + f + ")";
    if (g != null)
      g.onGetPermissionCheckResult(result);
    return false;
  }

  public static void destory()
  {
    d = null;
    e = null;
    f = null;
    g = null;
  }
}
