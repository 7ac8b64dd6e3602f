// Stand-in for the Baidu Map SDK's CoordType (the SDK is not served).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
