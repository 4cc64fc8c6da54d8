// Stand-in for the Baidu map SDK's image item (the logo): keeps its own copy of the bitmap, since
// the caller recycles the one it gives.
package com.baidu.platform.comapi.map.a;

import android.graphics.Bitmap;

public class o
{
  Bitmap a;

  public void b(Bitmap bitmap)
  {
    this.a = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
  }
}
