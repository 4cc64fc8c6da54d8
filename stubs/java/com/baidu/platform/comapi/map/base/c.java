// Stand-in for the Baidu map SDK's list of item layers drawn over the map (the compass): the
// engine draws nothing, so no item is kept.
package com.baidu.platform.comapi.map.base;

import com.baidu.platform.comapi.map.a.b;

public class c
{
  public void a(b item)
  {
  }
}
