// Stand-in for the Baidu location SDK's LocationClient, a device: start() reports ONE fix
// to the listeners on the main looper, taken from the system properties
// didibuy.location.latitude / .longitude / .address (default a point in Xi'an); stop() stops it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient
{
  private final Handler a = new Handler(Looper.getMainLooper());
  private final List<BDLocationListener> b = new ArrayList<BDLocationListener>();
  private LocationClientOption c = new LocationClientOption();
  private boolean d = false;
  private final Runnable e = new Runnable()
  {
    @Override
    public void run()
    {
      if (!LocationClient.this.d)
        return;
      BDLocation location = LocationClient.this.a();
      for (BDLocationListener listener : new ArrayList<BDLocationListener>(LocationClient.this.b))
        listener.onReceiveLocation(location);
    }
  };

  public LocationClient(Context context)
  {
  }

  public void setLocOption(LocationClientOption option)
  {
    this.c = option;
  }

  public void registerLocationListener(BDLocationListener listener)
  {
    if (!this.b.contains(listener))
      this.b.add(listener);
  }

  public void start()
  {
    if (this.d)
      return;
    this.d = true;
    // Posts a single report whatever scan span the option holds; the SDK's LocationClient keeps
    // reporting at that interval when the span is 1000 ms or more.
    this.a.post(this.e);
  }

  public void stop()
  {
    this.d = false;
    this.a.removeCallbacks(this.e);
  }

  public boolean isStarted()
  {
    return this.d;
  }

  private BDLocation a()
  {
    double latitude = Double.parseDouble(System.getProperty("didibuy.location.latitude", "34.2590"));
    double longitude = Double.parseDouble(System.getProperty("didibuy.location.longitude", "108.9470"));
    String address = "all".equals(this.c.b) ? System.getProperty("didibuy.location.address", "陕西省西安市雁塔区长安南路") : null;
    return new BDLocation(latitude, longitude, address);
  }
}
