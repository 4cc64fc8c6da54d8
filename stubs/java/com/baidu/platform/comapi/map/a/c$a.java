// Stand-in for the Baidu map SDK's map view projection: linear around the controller's centre, at
// 256 * 2^zoom pixels for 360 degrees, the centre in the middle of the view.
package com.baidu.platform.comapi.map.a;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.base.e;

public class c$a implements Projection
{
  private final e a;

  public c$a(e controller)
  {
    this.a = controller;
  }

  private double a()
  {
    // Scales degrees linearly on both axes; the SDK's Mercator projection instead stretches
    // latitude away from the equator.
    return 256.0 * Math.pow(2.0, this.a.d()) / 360.0 / 1000000.0;
  }

  @Override
  public Point toPixels(GeoPoint point, Point out)
  {
    if (out == null)
      out = new Point();
    double scale = a();
    GeoPoint centre = this.a.c();
    out.x = (int)Math.round(this.a.f().getWidth() / 2.0 + (point.getLongitudeE6() - centre.getLongitudeE6()) * scale);
    out.y = (int)Math.round(this.a.f().getHeight() / 2.0 - (point.getLatitudeE6() - centre.getLatitudeE6()) * scale);
    return out;
  }

  @Override
  public GeoPoint fromPixels(int x, int y)
  {
    double scale = a();
    GeoPoint centre = this.a.c();
    int latitude = (int)Math.round(centre.getLatitudeE6() - (y - this.a.f().getHeight() / 2.0) / scale);
    int longitude = (int)Math.round(centre.getLongitudeE6() + (x - this.a.f().getWidth() / 2.0) / scale);
    return new GeoPoint(latitude, longitude);
  }
}
