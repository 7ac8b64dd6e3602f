package com.lanvevio.anjia.models.custom.submit;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * Submission form of a placed part. The container is named by the parentName string rather than
 * referenced, so there is no back-link to a container object as in RenderPartModel.
 */
public class AddedPartModel implements Serializable {
    private String id;
    private String name;
    private int sort;
    private String parentName;
    private Rect rect;
    private int layerNum;
    private int color;
    private long price;

    public int getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public int getLayerNum() {
        return layerNum;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public long getPrice() {
        return price;
    }

    public Rect getRect() {
        return rect;
    }

    public int getSort() {
        return sort;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
