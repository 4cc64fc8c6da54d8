// Stand-in for the Baidu map SDK's engine-drawn item (the compass): its data is a JSON dataset
// that c() hands to its engine layer.
package com.baidu.platform.comapi.map.a;

import com.baidu.platform.comapi.map.base.e;

public class b
{
  private int a;
  private e b;
  String c;

  public b(int kind)
  {
  }

  public void a(int layerId, e controller)
  {
    this.a = layerId;
    this.b = controller;
  }

  public void a(String data)
  {
    this.c = data;
  }

  public void c()
  {
    if (this.b != null)
      this.b.b().b(this.a);
  }
}
