// Stand-in for the Baidu map SDK's engine-drawn item (the compass): its layer and JSON dataset go
// to an engine that draws nothing, so none of them is kept.
package com.baidu.platform.comapi.map.a;

import com.baidu.platform.comapi.map.base.e;

public class b
{
  public b(int kind)
  {
  }

  public void a(int layerId, e controller)
  {
  }

  public void a(String data)
  {
  }

  public void c()
  {
  }
}
