// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (the SDK is not served).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
