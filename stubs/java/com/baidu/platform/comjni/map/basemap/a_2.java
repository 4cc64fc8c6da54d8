// Stand-in for the Baidu map SDK's native base-map binding: a table of named layers (id, shown,
// takes taps, data version); nothing is rendered.
package com.baidu.platform.comjni.map.basemap;

import java.util.HashMap;
import java.util.Map;

public class a_2
{
  private static final class Layer
  {
    final String name;
    boolean shown = true;
    boolean tappable = false;
    int version = 0;

    Layer(String name)
    {
      this.name = name;
    }
  }

  private final Map<Integer, Layer> a = new HashMap<Integer, Layer>();
  private int b = 0;

  public int a(int updateType, int updateInterval, String name)
  {
    this.b += 1;
    this.a.put(this.b, new Layer(name));
    return this.b;
  }

  public void b(int layerId, boolean shown)
  {
    Layer layer = this.a.get(layerId);
    if (layer != null)
      layer.shown = shown;
  }

  public void a(int layerId, boolean tappable)
  {
    Layer layer = this.a.get(layerId);
    if (layer != null)
      layer.tappable = tappable;
  }

  public void b(int layerId)
  {
    Layer layer = this.a.get(layerId);
    if (layer != null)
      layer.version += 1;
  }
}
