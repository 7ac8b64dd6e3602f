package com.lanvevio.anjia.models.worker;

import com.lanvevio.anjia.models.order.SOrderCategoryModel;

import java.io.Serializable;

/**
 * A service a worker or a team offers. price and deposit are in cents.
 */
public class WorkerServiceModel implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String icon;
    private SOrderCategoryModel category;
    private long price;
    private long deposit;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public SOrderCategoryModel getCategory() {
        return category;
    }

    public void setCategory(SOrderCategoryModel category) {
        this.category = category;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }
}
