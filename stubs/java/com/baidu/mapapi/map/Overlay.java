// Stand-in for the Baidu map SDK's Overlay: what MapView.getOverlays() holds; each overlay is an
// engine layer with an id.
package com.baidu.mapapi.map;

public abstract class Overlay
{
  public int mLayerID;
}
