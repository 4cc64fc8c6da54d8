// Stand-in for the Baidu map SDK's logo overlay: an engine layer holding image items.
package com.baidu.platform.comapi.map.a;

import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

public class p extends Overlay
{
  final List<o> a = new ArrayList<o>();

  public p(c view)
  {
    this.mLayerID = view.b().a("logo");
  }

  public void a(o item)
  {
    this.a.add(item);
  }
}
