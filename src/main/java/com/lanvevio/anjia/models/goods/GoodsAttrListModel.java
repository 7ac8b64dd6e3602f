/*
 * Holds one attribute option of a goods item, with a name, image, code, stock and two separate
 * long price values. Each field has a plain getter and setter, and no method checks or derives
 * anything.
 */
package com.lanvevio.anjia.models.goods;

import java.io.Serializable;

public class GoodsAttrListModel implements Serializable {
    private String img;
    private String name;
    //属性套餐价格
    private long newPrice;
    //属性套餐原价格
    private long price;
    private String sn;
    /**
     * Stock is an int here, while GoodsModel keeps its stock as a String.
     */
    private int stock;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public long getNewPrice() {
        return newPrice;
    }

    public long getPrice() {
        return price;
    }

    public String getSn() {
        return sn;
    }

    public int getStock() {
        return stock;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPrice(long newPrice) {
        this.newPrice = newPrice;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
