// Stand-in for the Baidu map SDK's list of item layers drawn over the map (the compass): the view
// pushes their data to the engine again when it is refreshed.
package com.baidu.platform.comapi.map.base;

import com.baidu.platform.comapi.map.a.b;

import java.util.ArrayList;
import java.util.List;

public class c
{
  private final List<b> a = new ArrayList<b>();

  public void a(b item)
  {
    this.a.add(item);
  }

  public void a()
  {
    for (b item : this.a)
      item.c();
  }
}
