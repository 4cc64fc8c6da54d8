// Stand-in for the Baidu map SDK's GeoPoint: a latitude and longitude in millionths of a degree.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint
{
  private final int a;
  private final int b;

  public GeoPoint(int latitudeE6, int longitudeE6)
  {
    this.a = latitudeE6;
    this.b = longitudeE6;
  }

  public int getLatitudeE6()
  {
    return this.a;
  }

  public int getLongitudeE6()
  {
    return this.b;
  }
}
