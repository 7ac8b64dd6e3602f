/*
 * Represents one shopping cart entry as a mutable bean: the goods and its attribute list, the
 * factory it comes from, quantity, price, timestamps, status text and two boolean flags. The
 * accessors only store and return values. No line total, quantity limit or status change is
 * computed here, and serializing an entry needs its goodsAttr to be serializable when it is
 * non-null.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.goods.GoodsAttrListModel;

import java.io.Serializable;

public class ShopCartModel implements Serializable {

    private String id;

    private String accountId;

    private String goodsId;

    private String goodsName;

    /**
     * count and price are stored separately and nothing multiplies them. A line total, for example
     * count 3 at price 200 giving 600, must be computed by the caller. Because count is an int,
     * that arithmetic should be done in long.
     */
    private int count;

    private long price;

    private String factoryId;

    private String factoryName;

    private GoodsAttrListModel goodsAttr;

    private String custom;

    /**
     * This field name starts with an uppercase letter while its accessors are getStatus and
     * setStatus. Anything that maps values by field name sees Status, not status.
     */
    private String Status;

    private String createTime;

    private String modifyTime;

    private String icon;

    /**
     * stared and selected default to false on a new entry until their setters are called.
     */
    private boolean stared;

    private boolean selected;

    public String getAccountId() {
        return accountId;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustom() {
        return custom;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public GoodsAttrListModel getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public long getPrice() {
        return price;
    }

    public String getStatus() {
        return Status;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isStared() {
        return stared;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setGoodsAttr(GoodsAttrListModel goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStared(boolean stared) {
        this.stared = stared;
    }

    /**
     * No this is needed because the parameter name differs from the field only in case. Renaming
     * the parameter to Status would shadow the field and turn the line into a self-assignment that
     * never updates the entry.
     */
    public void setStatus(String status) {
        Status = status;
    }
}
