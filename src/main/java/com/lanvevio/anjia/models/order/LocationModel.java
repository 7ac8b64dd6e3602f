package com.lanvevio.anjia.models.order;

import java.io.Serializable;

/**
 * A position as latitude and longitude text. getLatNum and getLngNum give the numbers, 0 when
 * the text is missing or malformed.
 */
public class LocationModel implements Serializable {
    private String lat;
    private String lng;

    public double getLatNum() {
        return toNumber(lat);
    }

    public double getLngNum() {
        return toNumber(lng);
    }

    private static double toNumber(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception ex) {
            return 0d;
        }
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
