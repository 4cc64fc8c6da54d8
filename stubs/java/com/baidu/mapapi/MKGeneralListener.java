// Stand-in for the Baidu map SDK's MKGeneralListener: what BMapManager tells the app about the
// network and the key check.
package com.baidu.mapapi;

public interface MKGeneralListener
{
  void onGetNetworkState(int state);

  void onGetPermissionState(int state);
}
