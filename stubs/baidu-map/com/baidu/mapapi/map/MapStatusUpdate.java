// Stand-in for the Baidu Map SDK's MapStatusUpdate (the SDK is not served): a change to the centre and/or zoom.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    /** The status after this update: fields the update leaves unset keep their current values. */
    MapStatus applyTo(MapStatus current) {
        return new MapStatus(change.target != null ? change.target : current.target,
                Float.isNaN(change.zoom) ? current.zoom : change.zoom);
    }
}
