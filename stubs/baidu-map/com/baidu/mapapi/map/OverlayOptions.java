// Stand-in for the Baidu Map SDK's OverlayOptions (the SDK is not served): something drawn over a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
