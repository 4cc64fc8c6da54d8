/*
 * A map view that builds its layers after it receives a listener. The constructor installs the
 * listener and the projection wrapper k. The overridden a(listener) then adds four named base
 * layers, failing hard if any of them is missing. After that it adds the compass layer, the logo
 * overlay and the f overlay, in that order. b(x, y) moves the compass by sending a one-element
 * JSON dataset to o.
 */
package com.baidu.platform.comapi.map.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.base.e$a;
import com.baidu.platform.comapi.map.base.h$a;

import java.io.InputStream;

public class c extends com.baidu.platform.comapi.map.base.a_2
{
  p l;
  public f m;
  c$a k;
  b o;
  /**
   * n is the native compass layer id; p and q are the compass position in pixels.
   */
  int n;
  int p;
  int q;

  public c(Context context)
  {
    this(context, null);
  }

  public c(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    a(new d(this));
    this.k = new c$a(this.a_3);
    this.a_3.a(e$a.DEFAULT);
  }

  private void j()
  {
    try
    {
      AssetManager assets = this.d.getAssets();
      InputStream stream;
      // This threshold picks which logo asset to load.
      if (com.baidu.platform.comapi.d.c.q() >= 180)
        stream = assets.open("logo_h.png");
      else
        stream = assets.open("logo_l.png");
      if (stream != null)
      {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        stream.close();
        o item = new o();
        item.b(bitmap);
        this.l = new p(this);
        getOverlays().add(this.l);
        this.l.a(item);
        this.a_3.b().b(this.l.mLayerID);
        bitmap.recycle();
      }
    }
    catch (Exception ex)
    {
      // Any failure is only logged, and the map carries on without the logo overlay.
      ex.printStackTrace();
    }
  }

  private void k()
  {
    this.m = new f(this);
    getOverlays().add(this.m);
    this.a_3.a_3 = this.m.mLayerID;
  }

  private void l()
  {
    // These base offsets are scaled by c.E. For example, with E = 2 the position is (72, 80).
    int i = 36;
    int j = 40;
    com.baidu.platform.comjni.map.basemap.a_2 basemap = this.a_3.b();
    int layerId = basemap.a(0, 0, "compass");
    // A layer id of 0 means the add failed; o then stays null, and b(x, y) just stores the
    // coordinates.
    if (layerId != 0)
    {
      this.n = layerId;
      basemap.b(layerId, true);
      basemap.a(layerId, true);
      this.o = new b(20);
      this.o.a(layerId, b());
      this.b_3.a(this.o);
    }
    this.p = (int)(com.baidu.platform.comapi.d.c.E * i);
    this.q = (int)(com.baidu.platform.comapi.d.c.E * j);
    b(this.p, this.q);
  }

  @Override
  public void a(h$a listener)
  {
    super.a(listener);
    // A returned id of 0 means failure, and this throws before any compass or overlay is set up.
    if (this.a_3.a("map") == 0)
      throw new RuntimeException("add base map layer failed");
    if (this.a_3.a("its") == 0)
      throw new RuntimeException("add its layer failed");
    if (this.a_3.a("mappoi") == 0)
      throw new RuntimeException("add poimark layer failed");
    if (this.a_3.a("itsevent") == 0)
      throw new RuntimeException("add itsevent layer failed");
    l();
    j();
    k();
  }

  public void b(int x, int y)
  {
    this.p = x;
    this.q = y;
    // For (72, 80) this builds {"dataset":[{"x":72,"y":80,"hidetime":1000}]}.
    String str = String.format("{\"dataset\":[{\"x\":%d,\"y\":%d,\"hidetime\":1000}]}", new Object[] { Integer.valueOf(this.p), Integer.valueOf(this.q) });
    if (this.o != null)
    {
      this.o.a(str);
      this.o.c();
    }
  }

  @Override
  public Projection i()
  {
    return this.k;
  }
}
