// Stand-in for the Baidu map SDK's map mode enum (the plain street map).
package com.baidu.platform.comapi.map.base;

public enum e$a
{
  DEFAULT
}
