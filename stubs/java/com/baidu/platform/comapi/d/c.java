// Stand-in for the Baidu map SDK's system info: screen density (E), density dpi (q()) and the
// uid/token that a granted key check would hand over.
package com.baidu.platform.comapi.d;

public class c
{
  public static float E = 1.0f;
  static int a = 160;
  static String b;
  static String c;

  public static int q()
  {
    return a;
  }

  public static void a(String uid, String token)
  {
    b = uid;
    c = token;
  }
}
