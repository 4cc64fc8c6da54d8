// Stand-in for the Baidu map SDK's popup overlay layer inside the map view: an engine layer whose id
// the controller keeps.
package com.baidu.platform.comapi.map.a;

import com.baidu.mapapi.map.Overlay;

public class f extends Overlay
{
  public f(c view)
  {
    this.mLayerID = view.b().a("popup");
  }
}
