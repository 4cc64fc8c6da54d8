// Stand-in for the Baidu map SDK's OverlayItem: a point on the map (the title and snippet are not kept).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem
{
  private final GeoPoint a;

  public OverlayItem(GeoPoint point, String title, String snippet)
  {
    this.a = point;
  }

  public GeoPoint getPoint()
  {
    return this.a;
  }
}
