// Stand-in for the Baidu map SDK's OverlayItem: a point on the map with a title and a snippet.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem
{
  private final GeoPoint a;
  private final String b;
  private final String c;

  public OverlayItem(GeoPoint point, String title, String snippet)
  {
    this.a = point;
    this.b = title;
    this.c = snippet;
  }

  public GeoPoint getPoint()
  {
    return this.a;
  }

  public String getTitle()
  {
    return this.b;
  }

  public String getSnippet()
  {
    return this.c;
  }
}
