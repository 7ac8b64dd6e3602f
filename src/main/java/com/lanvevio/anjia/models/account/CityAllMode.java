/*
 * Adds abbr, first, key, lNG, lAT, province, full and id strings to CityModel, with plain
 * accessors.
 */
package com.lanvevio.anjia.models.account;

public class CityAllMode extends CityModel{

    private String abbr;
    private String first;
    private String key;
    /**
     * lNG and lAT are kept as strings. Their getters keep the field's lowercase first letter, as
     * in getlNG and getlAT.
     */
    private String lNG;
    private String province;
    private String lAT;
    private String full;
    private String id;

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getlNG() {
        return lNG;
    }

    public void setlNG(String lNG) {
        this.lNG = lNG;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getlAT() {
        return lAT;
    }

    public void setlAT(String lAT) {
        this.lAT = lAT;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
