// Stand-in for the Baidu map SDK's map controller inside the view: the engine's layers, the centre
// and the zoom level (3 to 19). Changes are told to the view's listener.
package com.baidu.platform.comapi.map.base;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class e
{
  public int a_3;
  private final a_2 a;
  private final com.baidu.platform.comjni.map.basemap.a_2 b = new com.baidu.platform.comjni.map.basemap.a_2();
  private GeoPoint d = new GeoPoint(39915000, 116404000);
  private int e = 12;

  public e(a_2 view)
  {
    this.a = view;
  }

  public void a(e$a mode)
  {
    this.a.g();
  }

  public com.baidu.platform.comjni.map.basemap.a_2 b()
  {
    return this.b;
  }

  public int a(String name)
  {
    return this.b.a(0, 0, name);
  }

  public void a(GeoPoint centre)
  {
    this.d = centre;
    this.a.g();
  }

  public GeoPoint c()
  {
    return this.d;
  }

  public void a(int level)
  {
    this.e = Math.max(3, Math.min(19, level));
    this.a.g();
  }

  public int d()
  {
    return this.e;
  }

  public a_2 f()
  {
    return this.a;
  }
}
