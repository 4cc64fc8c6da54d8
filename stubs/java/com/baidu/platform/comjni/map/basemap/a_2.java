// Stand-in for the Baidu map SDK's native base-map binding: hands out layer ids; nothing is
// rendered, so a layer's settings and updates are not kept.
package com.baidu.platform.comjni.map.basemap;

public class a_2
{
  private int b = 0;

  public int a(int updateType, int updateInterval, String name)
  {
    this.b += 1;
    return this.b;
  }

  public void b(int layerId, boolean shown)
  {
  }

  public void a(int layerId, boolean tappable)
  {
  }

  public void b(int layerId)
  {
  }
}
