// Stand-in for the Baidu map SDK's app-identity helper: "SHA-1 of the signing certificate;package
// name", the string the key check is given (the SHA-1 part is empty when the app has no signature).
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class a_2
{
  public static String a(Context context)
  {
    StringBuilder sha1 = new StringBuilder();
    try
    {
      Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
      if ((signatures != null) && (signatures.length > 0))
        for (byte value : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()))
        {
          if (sha1.length() > 0)
            sha1.append(':');
          sha1.append(String.format("%02X", value & 0xff));
        }
    }
    catch (Exception ex)
    {
      sha1.setLength(0);
    }
    return sha1 + ";" + context.getPackageName();
  }
}
