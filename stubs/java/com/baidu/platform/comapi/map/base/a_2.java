// Stand-in for the Baidu map SDK's base map view: a FrameLayout holding the engine controller
// (a_3), the item layers (b_3), the overlays and the listener told when the map changes. It draws
// no map tiles.
package com.baidu.platform.comapi.map.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends FrameLayout
{
  protected e a_3;
  protected c b_3;
  protected Context d;
  private final List<Overlay> e = new ArrayList<Overlay>();
  private h$a f;

  public a_2(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.d = context;
    this.a_3 = new e(this);
    this.b_3 = new c();
    setWillNotDraw(false);
  }

  public List<Overlay> getOverlays()
  {
    return this.e;
  }

  public void a(h$a listener)
  {
    this.f = listener;
  }

  public e b()
  {
    return this.a_3;
  }

  void g()
  {
    if (this.f != null)
      this.f.a();
  }

  public abstract Projection i();
}
