/*
 * Controls the lifetime of the native map engine for one application. init stores the app label,
 * registers handler d for engine message codes 2000 and 2010, and starts the engine; only if that
 * succeeds does it register a connectivity receiver and run a key-based permission check.
 * Permission results arrive in onGetPermissionCheckResult, which posts code 2012 to d.
 * handleEngineMessage turns codes 2010, 2012 and others into calls on the static listener. destroy
 * reverses init, and start and destroy both expect init to have run because they use b directly.
 */
package com.baidu.mapapi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.utils.PermissionCheck;

public class BMapManager implements PermissionCheck.b
{
  private Context c_3;
  /**
   * Static, so every instance shares one listener and the last init wins; destroy resets it to
   * null for all of them.
   */
  static MKGeneralListener a = null;
  private com.baidu.platform.comapi.a_2 b = null;
  private Handler d = null;
  private String e = null;
  /**
   * Latches after the first -300/-200 result so that network state 2 is reported only once for
   * those codes.
   */
  private boolean f = false;
  private com.baidu.mapapi.b g = null;
  /**
   * Set only after a successful registerReceiver, so b() does not unregister a receiver that was
   * never added.
   */
  private boolean receiverRegistered = false;

  static
  {
    // Runs once when the class loads, so the native library is present before any engine call.
    System.loadLibrary("BaiduMapSDK_v2_4_0");
  }

  public BMapManager(Context context)
  {
    // The context is kept for the manager's whole life, so anything other than an Application
    // context is rejected.
    if (!(context instanceof Application))
      throw new IllegalArgumentException("BMapManager is a Globle object , context should be a Application context");
    this.c_3 = context;
    this.g = new com.baidu.mapapi.b();
  }

  private void a()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    // The filter is always built, but registration is skipped when destroy has already cleared the
    // context or receiver.
    if ((this.c_3 == null) || (this.g == null))
      return;
    this.c_3.registerReceiver(this.g, filter);
    this.receiverRegistered = true;
  }

  private void b()
  {
    if ((this.g == null) || (this.c_3 == null) || !this.receiverRegistered)
      return;
    this.c_3.unregisterReceiver(this.g);
  }

  public void destroy()
  {
    // The engine is stopped first, then the handler codes, permission check, receiver and engine
    // are released, and the references are cleared last.
    stop();
    if (this.d != null)
    {
      com.baidu.platform.comjni.engine.a_2.b(2000, this.d);
      com.baidu.platform.comjni.engine.a_2.b(2010, this.d);
      this.d = null;
    }
    PermissionCheck.destory();
    b();
    this.b.c();
    a = null;
    this.g = null;
    this.c_3 = null;
  }

  public Context getContext()
  {
    return this.c_3;
  }

  public void handleEngineMessage(Message message)
  {
    if (this.b == null)
      return;
    // Messages are dropped unless the engine's static flag is set.
    if (!com.baidu.platform.comapi.a_2.a)
      return;
    if (message.what == 2010)
    {
      switch (message.arg2)
      {
      case 1:
      // Code 2010 with arg2 1 or 4 runs the permission check again.
      case 4:
        PermissionCheck.check();
        break;
      default:
        break;
      }
    }
    else if (message.what == 2012)
    {
      if (a != null)
        a.onGetPermissionState(message.arg2);
      switch (message.arg1)
      {
      case -300:
      case -200:
        if ((!this.f) && (a != null))
        {
          this.f = true;
          a.onGetNetworkState(2);
        }
        break;
      default:
        break;
      }
    }
    else
    {
      // Any other code maps arg2 3 to network state 3, and arg2 2, 404 or 5 to state 2; other
      // values are ignored.
      if ((message.arg2 == 3) && (a != null))
        a.onGetNetworkState(3);
      if (((message.arg2 == 2) || (message.arg2 == 404) || (message.arg2 == 5)) && (a != null))
        a.onGetNetworkState(2);
    }
  }

  public boolean init(String key, MKGeneralListener listener)
  {
    boolean bool = false;
    try
    {
      this.e = this.c_3.getPackageManager().getPackageInfo(this.c_3.getPackageName(), 0).applicationInfo.loadLabel(this.c_3.getPackageManager()).toString();
    }
    catch (Exception ex)
    {
      // If the label lookup fails, e stays null and null is passed to PermissionCheck.init.
      this.e = null;
    }
    if (this.b == null)
      this.b = new com.baidu.platform.comapi.a_2();
    a = listener;
    this.d = new a_2(this);
    com.baidu.platform.comjni.engine.a_2.a(2000, this.d);
    com.baidu.platform.comjni.engine.a_2.a(2010, this.d);
    // If engine setup fails, the receiver, start and permission check are all skipped and init
    // returns false.
    if (this.b.a(this.c_3))
    {
      a();
      start();
      com.baidu.platform.comapi.d.a_2.a(this.c_3);
      if (this.g != null)
        this.g.a(this.c_3);
      PermissionCheck.init(this.c_3, key, this.e, com.baidu.mapapi.utils.a_2.a(this.c_3));
      PermissionCheck.setPermissionCheckResultListener(this);
      bool = PermissionCheck.check();
    }
    return bool;
  }

  @Override
  public void onGetPermissionCheckResult(PermissionCheck.a result)
  {
    if (result == null)
      return;
    if (this.d != null)
      Message.obtain(this.d, 2012, result.a, result.b, null).sendToTarget();
    switch (result.a)
    {
    case 0:
      // On status 0, fields c and d are passed on as strings by concatenating them with an empty
      // string.
      com.baidu.platform.comapi.d.c.a(result.c + "", result.d + "");
      return;
    case -1:
      Log.e("baidumapsdk", "Authentication Error,status: " + result.b + " message: " + result.e);
      return;
    default:
      return;
    }
  }

  public boolean start()
  {
    return this.b.a();
  }

  public boolean stop()
  {
    // Returns false without touching the engine if init never created it.
    return this.b != null ? this.b.b() : false;
  }
}
