// Stand-in for the Baidu location SDK's BDLocation: one fix (latitude, longitude, address, kind;
// 161 is a network fix). The city is read out of the address: the part after the province up to
// the first "市".
package com.baidu.location;

public class BDLocation
{
  private final double a;
  private final double b;
  private final String c;
  private final int d;

  BDLocation(double latitude, double longitude, String address, int type)
  {
    this.a = latitude;
    this.b = longitude;
    this.c = address;
    this.d = type;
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

  public String getCity()
  {
    if (this.c == null)
      return null;
    int start = this.c.indexOf("自治区") >= 0 ? this.c.indexOf("自治区") + 3 : this.c.indexOf("省") + 1;
    int end = this.c.indexOf("市", start);
    return end >= 0 ? this.c.substring(start, end + 1) : null;
  }

  public int getLocType()
  {
    return this.d;
  }
}
