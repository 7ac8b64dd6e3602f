/*
 * Holds the full detail of one factory as a serializable bean with getters and setters only.
 * FactoryModel carries the id, name, logo and address fields and FactoryTopModel just id and logo,
 * under the same names, so a detail object has every value either of those needs.
 */
package com.lanvevio.anjia.models.factory;

import java.io.Serializable;

/**
 * A factory (shop) page.
 */
public class FactoryDetailModel implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String tel;
    private String address;
    private String desc;
    /**
     * Plain text; nothing here splits or validates it.
     */
    private String majorGoodsType;
    /**
     * A double with no range enforced; it is 0.0 when unset, which cannot be told apart from a
     * real score of zero.
     */
    private double score;
    /**
     * The counters are ints that default to 0, so a missing value and a true zero look the same.
     */
    private int sumPV;
    private int fansCount;
    private boolean customGoods;
    private boolean stared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMajorGoodsType() {
        return majorGoodsType;
    }

    public void setMajorGoodsType(String majorGoodsType) {
        this.majorGoodsType = majorGoodsType;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getSumPV() {
        return sumPV;
    }

    public void setSumPV(int sumPV) {
        this.sumPV = sumPV;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isCustomGoods() {
        return customGoods;
    }

    public void setCustomGoods(boolean customGoods) {
        this.customGoods = customGoods;
    }

    public boolean isStared() {
        return stared;
    }

    public void setStared(boolean stared) {
        this.stared = stared;
    }
}
