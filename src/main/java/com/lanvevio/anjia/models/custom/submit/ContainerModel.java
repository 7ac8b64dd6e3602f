package com.lanvevio.anjia.models.custom.submit;

import android.graphics.Rect;

import java.util.List;

/**
 * Has the same simple name as models.custom.ContainerModel. Code that uses both must fully qualify
 * one of them.
 */
public class ContainerModel {
    private String type;
    private Rect rect;
    private List<AddedPartModel> children;

    public List<AddedPartModel> getChildren() {
        return children;
    }

    public Rect getRect() {
        return rect;
    }

    public String getType() {
        return type;
    }

    public void setChildren(List<AddedPartModel> children) {
        this.children = children;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setType(String type) {
        this.type = type;
    }
}
