// Stand-in for the Baidu Map SDK's BitmapDescriptor (the SDK is not served): names the image of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    /** The drawable resource the image comes from. */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
