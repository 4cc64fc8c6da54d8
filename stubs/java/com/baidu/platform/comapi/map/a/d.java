// Stand-in for the Baidu map SDK's map view listener: draws the view again when the map changes.
package com.baidu.platform.comapi.map.a;

import com.baidu.platform.comapi.map.base.h$a;

public class d implements h$a
{
  private final c a;

  public d(c view)
  {
    this.a = view;
  }

  @Override
  public void a()
  {
    this.a.postInvalidate();
  }
}
