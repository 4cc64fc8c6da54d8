// Stand-in for the Baidu map SDK's ItemizedOverlay: items drawn with one marker. MapView hit-tests a
// tap against the items and calls onTap(index), or onTap(point, mapView) when no item is hit.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay
{
  final Drawable marker;
  final List<OverlayItem> items = new ArrayList<OverlayItem>();

  public ItemizedOverlay(Drawable marker, MapView mapView)
  {
    this.marker = marker;
  }

  public void addItem(OverlayItem item)
  {
    this.items.add(item);
  }

  protected boolean onTap(int index)
  {
    return false;
  }

  public boolean onTap(GeoPoint point, MapView mapView)
  {
    return false;
  }
}
