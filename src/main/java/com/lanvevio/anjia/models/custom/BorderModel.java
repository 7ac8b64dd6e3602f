/*
 * Holds a width and a height as ints for GroupModel.border, with no checks; both are 0 until set,
 * and no unit is fixed here.
 */
package com.lanvevio.anjia.models.custom;

import java.io.Serializable;

/**
 * Outer size of a custom goods group.
 */
public class BorderModel implements Serializable {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
