// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient runs with
// (the address comes only with address type "all").
package com.baidu.location;

public class LocationClientOption
{
  boolean a = false;
  String b = null;
  /**
   * Never read here, so the fix is the same for every coordinate type; the SDK converts its fix to
   * this coordinate system.
   */
  String c = "gcj02";
  int d = 0;

  public void setOpenGps(boolean openGps)
  {
    this.a = openGps;
  }

  public void setAddrType(String addrType)
  {
    this.b = addrType;
  }

  public void setCoorType(String coorType)
  {
    this.c = coorType;
  }

  public void setScanSpan(int scanSpan)
  {
    this.d = scanSpan;
  }
}
