package com.lanvevio.anjia.models.order;

import java.io.Serializable;

/**
 * The latest reported position of the worker on an order.
 */
public class LocationWorkerNewest implements Serializable {
    private LocationModel location;

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }
}
