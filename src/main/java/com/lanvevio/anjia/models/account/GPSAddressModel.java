/*
 * Holds the Province, City, code, lNG, District and lAT strings, with plain getters and setters
 * and no parsing or checks.
 */
package com.lanvevio.anjia.models.account;

public class GPSAddressModel {

    private String Province;
    private String City;
    private String code;
    private String lNG;
    private String District;
    private String lAT;

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getlNG() {
        return lNG;
    }

    public void setlNG(String lNG) {
        this.lNG = lNG;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getlAT() {
        return lAT;
    }

    public void setlAT(String lAT) {
        this.lAT = lAT;
    }

    public String getProvince() {
        return Province;
    }

    /**
     * The parameter differs from the field Province only in case, so the bare name on the next
     * line refers to the field.
     */
    public void setProvince(String province) {
        Province = province;
    }
}
