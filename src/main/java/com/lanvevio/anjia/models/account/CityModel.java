package com.lanvevio.anjia.models.account;

import java.io.Serializable;

/**
 * A region (province, city or district) with its area code.
 */
public class CityModel implements Serializable {
    private String city;
    private String code;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
