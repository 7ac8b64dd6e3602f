// Stand-in for the Baidu Map SDK's SDKInitializer (the SDK is not served): keeps the context and coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
