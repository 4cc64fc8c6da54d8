// Stand-in for the Baidu location SDK's BDLocation: one fix (latitude, longitude, address).
package com.baidu.location;

public class BDLocation
{
  private final double a;
  private final double b;
  private final String c;

  BDLocation(double latitude, double longitude, String address)
  {
    this.a = latitude;
    this.b = longitude;
    this.c = address;
  }

  public double getLatitude()
  {
    return this.a;
  }

  public double getLongitude()
  {
    return this.b;
  }

  public String getAddrStr()
  {
    return this.c;
  }
}
