// Stand-in for the Baidu map SDK's map view listener: the map's state (centre, zoom) changed, so
// the view must be drawn again.
package com.baidu.platform.comapi.map.base;

public interface h$a
{
  void a();
}
