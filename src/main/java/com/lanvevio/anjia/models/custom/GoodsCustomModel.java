/*
 * Bundles a goods item's identity, its factory, its two prices and the list of GroupModel groups
 * to customise, as a serializable bean with no logic.
 */
package com.lanvevio.anjia.models.custom;

import java.io.Serializable;
import java.util.List;

/**
 * A goods item opened for customising, with its groups. Prices are in cents.
 */
public class GoodsCustomModel implements Serializable {
    private String id;
    private String name;
    private String brand;
    private String factory;
    private String factoryId;
    /**
     * Cents held in a long, so 12990 means 129.90; integer division by 100 drops the cents.
     */
    private long price;
    /**
     * Uses the same unit as price; nothing here relates the two values or keeps one below the
     * other.
     */
    private long newPrice;
    /**
     * Null until set; each GroupModel in it holds its own BorderModel and part containers.
     */
    private List<GroupModel> custom;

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(long newPrice) {
        this.newPrice = newPrice;
    }

    public List<GroupModel> getCustom() {
        return custom;
    }

    public void setCustom(List<GroupModel> custom) {
        this.custom = custom;
    }
}
