// Stand-in for the Baidu map SDK's PopupOverlay: shows a view on the map as a child of the MapView,
// centred above the point's pixel by yOffset; a tap on it that no child takes goes to the listener.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay
{
  private final MapView a;
  private final PopupClickListener b;
  private View c;

  public PopupOverlay(MapView mapView, PopupClickListener listener)
  {
    this.a = mapView;
    this.b = listener;
  }

  public void showPopup(View view, GeoPoint point, int yOffset)
  {
    hidePop();
    if (view.getParent() instanceof ViewGroup)
      ((ViewGroup)view.getParent()).removeView(view);
    Point pixel = this.a.i().toPixels(point, null);
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
    params.leftMargin = pixel.x - view.getMeasuredWidth() / 2;
    params.topMargin = pixel.y - yOffset - view.getMeasuredHeight();
    this.a.addView(view, params);
    this.c = view;
    this.a.popup = this;
  }

  public void hidePop()
  {
    if (this.c == null)
      return;
    this.a.removeView(this.c);
    this.c = null;
    if (this.a.popup == this)
      this.a.popup = null;
  }

  boolean a(int x, int y)
  {
    if ((this.c == null) || (x < this.c.getLeft()) || (x >= this.c.getRight()) || (y < this.c.getTop()) || (y >= this.c.getBottom()))
      return false;
    if (this.b != null)
      this.b.onClickedPopup(0);
    return true;
  }
}
