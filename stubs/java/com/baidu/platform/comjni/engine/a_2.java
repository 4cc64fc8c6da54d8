// Stand-in for the Baidu map SDK's native engine message table: which handlers listen to which
// engine message; the stand-in engine itself sends none.
package com.baidu.platform.comjni.engine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2
{
  private static final Map<Integer, List<Handler>> a = new HashMap<Integer, List<Handler>>();

  public static synchronized void a(int what, Handler handler)
  {
    List<Handler> handlers = a.get(what);
    if (handlers == null)
    {
      handlers = new ArrayList<Handler>();
      a.put(what, handlers);
    }
    if (!handlers.contains(handler))
      handlers.add(handler);
  }

  public static synchronized void b(int what, Handler handler)
  {
    List<Handler> handlers = a.get(what);
    if (handlers != null)
      handlers.remove(handler);
  }
}
