// Stand-in for the Baidu Location SDK's LocationClient (the SDK is not served; the device is not rebuilt).
// After start() it reports, on the main thread, the position and address that these Java system
// properties give: anjia.location.lat, anjia.location.lng (degrees), anjia.location.province,
// anjia.location.city, anjia.location.district, anjia.location.adcode. Without lat/lng it reports a
// fix of no known type with no position or address. With a scan span of 1000 ms or more it reports
// again every span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readLocation() {
        String lat = System.getProperty("anjia.location.lat");
        String lng = System.getProperty("anjia.location.lng");
        if (lat == null || lng == null) {
            return new BDLocation(BDLocation.TYPE_NO_FIX, 0, 0, null, null, null, null);
        }
        int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (!option.needAddress) {
            return new BDLocation(type, Double.parseDouble(lat), Double.parseDouble(lng), null, null, null, null);
        }
        return new BDLocation(type, Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("anjia.location.province"), System.getProperty("anjia.location.city"),
                System.getProperty("anjia.location.district"), System.getProperty("anjia.location.adcode"));
    }
}
