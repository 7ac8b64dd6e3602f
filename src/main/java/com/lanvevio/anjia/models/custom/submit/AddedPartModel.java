/*
 * Records one added part for submission: id, name, sort order, parent container name, layer
 * number, colour, price and its android Rect position. Unlike RenderPartModel it names its
 * container by string rather than holding a reference, so no cycle is serialized. Because Rect is
 * not Serializable, writeObject and readObject append it after the default fields using the
 * flag-plus-four-ints encoding from ContainerModel.
 */
package com.lanvevio.anjia.models.custom.submit;

import android.graphics.Rect;

import com.lanvevio.anjia.models.custom.ContainerModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class AddedPartModel implements Serializable {
    private String id;
    private String name;
    private int sort;
    private String parentName;
    private Rect rect;
    private int layerNum;
    private int color;
    /**
     * price is a long, as in BasePartModel, and setPrice stores it without a range check.
     */
    private long price;

    // Rect is not Serializable, so it is kept out of the default fields and written as four ints.
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("id", String.class),
            new ObjectStreamField("name", String.class),
            new ObjectStreamField("sort", int.class),
            new ObjectStreamField("parentName", String.class),
            new ObjectStreamField("layerNum", int.class),
            new ObjectStreamField("color", int.class),
            new ObjectStreamField("price", long.class)
    };

    /**
     * Writes the fields listed in serialPersistentFields first, then rect; readObject must consume
     * them in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ContainerModel.writeRect(out, rect);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A stream written with a null rect carries only a false flag, so rect is restored as null
        // rather than an empty Rect.
        rect = ContainerModel.readRect(in);
    }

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
