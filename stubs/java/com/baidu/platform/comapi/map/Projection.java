// Stand-in for the Baidu map SDK's Projection: between map points and view pixels.
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection
{
  Point toPixels(GeoPoint point, Point out);

  GeoPoint fromPixels(int x, int y);
}
