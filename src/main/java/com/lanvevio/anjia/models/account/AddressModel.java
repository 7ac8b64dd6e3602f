/*
 * Serializable postal-address record with name, phone, post code, province, city, region and
 * detail strings, plus an index and a deft flag. It has two comparisons: a full one, and a
 * narrower one that SizeDetailModel uses to spot edits.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;

public class AddressModel implements Serializable {
    /**
     * All the string fields start as empty strings, because both comparisons call equals on this
     * object's values, which must not be null. A null value on the other object only makes the
     * result false.
     */
    private String name = "";
    private String phone = "";
    private String postCode = "";
    private String province = "";
    private String city = "";
    private String region = "";
    private String detailAddress = "";
    private int index;
    private boolean deft;

    /**
     * Overloads Object.equals rather than overriding it. Java picks it only when the argument's
     * static type is AddressModel, so hash-based collections still compare by identity. It matches
     * every field, index and deft included.
     */
    public boolean equals(AddressModel addressModel){
        return addressModel!= null &&
                this.index == addressModel.getIndex() &&
                this.name.equals(addressModel.getName()) &&
                this.phone.equals(addressModel.getPhone()) &&
                this.postCode.equals(addressModel.getPostCode()) &&
                this.province.equals(addressModel.getProvince()) &&
                this.city.equals(addressModel.getCity()) &&
                this.region.equals(addressModel.getRegion()) &&
                this.detailAddress.equals(addressModel.getDetailAddress()) &&
                this.deft == addressModel.isDeft();
    }
    /**
     * Compares only name and the four location fields, ignoring phone, postCode, index and deft.
     * Example: two addresses that differ only in phone give true here but false from equals.
     */
    public boolean doorSizeEquals(AddressModel addressModel){
        return addressModel!= null &&
                this.name.equals(addressModel.getName()) &&
                this.province.equals(addressModel.getProvince()) &&
                this.city.equals(addressModel.getCity()) &&
                this.region.equals(addressModel.getRegion()) &&
                this.detailAddress.equals(addressModel.getDetailAddress());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDeft() {
        return deft;
    }

    public void setDeft(boolean deft) {
        this.deft = deft;
    }

}
