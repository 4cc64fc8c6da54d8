// Stand-in for the Baidu map SDK's MapView, built on the map view c: draws no map tiles, only the
// itemized overlays' markers at their points; a tap (ACTION_UP) goes to a shown popup, else to the
// item within 40px through the overlay's onTap(index), else to onTap(point, mapView).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.a.c;

import java.util.List;

public class MapView extends c
{
  private final MapController controller;
  private boolean paused = false;
  private boolean destroyed = false;
  PopupOverlay popup;

  public MapView(Context context)
  {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.controller = new MapController(this.a_3);
  }

  public MapController getController()
  {
    return this.controller;
  }

  public void refresh()
  {
    invalidate();
  }

  public void onResume()
  {
    this.paused = false;
  }

  /**
   * Here this only makes the view ignore taps; the SDK's MapView.onPause also pauses its map
   * rendering.
   */
  public void onPause()
  {
    this.paused = true;
  }

  /**
   * Only hides the popup and clears the overlays and child views; the SDK's destroy() also
   * releases its native map engine.
   */
  public void destroy()
  {
    if (this.popup != null)
      this.popup.hidePop();
    getOverlays().clear();
    removeAllViews();
    this.destroyed = true;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    Projection projection = i();
    for (Overlay overlay : getOverlays())
    {
      if (!(overlay instanceof ItemizedOverlay))
        continue;
      ItemizedOverlay items = (ItemizedOverlay)overlay;
      int width = items.marker != null ? items.marker.getIntrinsicWidth() : 0;
      int height = items.marker != null ? items.marker.getIntrinsicHeight() : 0;
      if ((width <= 0) || (height <= 0))
        continue;
      for (OverlayItem item : items.items)
      {
        Point pixel = projection.toPixels(item.getPoint(), null);
        items.marker.setBounds(pixel.x - width / 2, pixel.y - height, pixel.x + width / 2, pixel.y);
        items.marker.draw(canvas);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.paused || this.destroyed)
      return false;
    if (event.getActionMasked() == MotionEvent.ACTION_UP)
      tap((int)event.getX(), (int)event.getY());
    return true;
  }

  private void tap(int x, int y)
  {
    if ((this.popup != null) && (this.popup.a(x, y)))
      return;
    List<Overlay> overlays = getOverlays();
    Projection projection = i();
    for (int n = overlays.size() - 1; n >= 0; n--)
    {
      if (!(overlays.get(n) instanceof ItemizedOverlay))
        continue;
      ItemizedOverlay items = (ItemizedOverlay)overlays.get(n);
      for (int index = 0; index < items.items.size(); index++)
      {
        Point pixel = projection.toPixels(items.items.get(index).getPoint(), null);
        if (Math.hypot(pixel.x - x, pixel.y - y) <= 40.0)
        {
          items.onTap(index);
          return;
        }
      }
    }
    GeoPoint point = projection.fromPixels(x, y);
    for (int n = overlays.size() - 1; n >= 0; n--)
      if ((overlays.get(n) instanceof ItemizedOverlay) && (((ItemizedOverlay)overlays.get(n)).onTap(point, this)))
        return;
  }
}
