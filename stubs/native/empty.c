/* Stand-in for the Baidu map SDK's native engine libBaiduMapSDK_v2_4_0.so: empty, it only lets BMapManager's System.loadLibrary succeed. */
