// Stand-in for the Baidu map SDK's MapController: moves the map's centre and sets its zoom level
// (3 to 19) on the view's controller.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.base.e;

public class MapController
{
  private final e a;

  MapController(e controller)
  {
    this.a = controller;
  }

  public void setCenter(GeoPoint point)
  {
    this.a.a(point);
  }

  public void setZoom(int level)
  {
    this.a.a(level);
  }
}
