// Stand-in for the Baidu Map SDK's BaiduMap (the SDK is not served; a renderer is not rebuilt):
// keeps the status, "me" location and overlays set on it, and reports when its MapView has loaded.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private MapStatus mapStatus = new MapStatus(null, 12f);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /** No animation here: the new status holds at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** Removes the given overlays; null removes them all. */
    public void removeOverLays(List<? extends OverlayOptions> list) {
        if (list == null) {
            overlays.clear();
        } else {
            overlays.removeAll(list);
        }
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    /** Called at once if the map has already loaded. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }
}
