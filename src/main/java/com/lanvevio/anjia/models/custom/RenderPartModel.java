/*
 * Extends the base part description with layout and rendering state: ordering and limit ints, a
 * required flag, colour data, a pricing mode and three android Rect boxes for position, margin and
 * spacing. It links back to its ContainerModel through parent. Serialization uses the default
 * mechanism for the listed fields and the Rect encoding from ContainerModel.writeRect and readRect
 * for the Rects, so a part and its container can be written together.
 */
package com.lanvevio.anjia.models.custom;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.util.List;

public class RenderPartModel extends BasePartModel {
    private int limit;
    private int layerNum;
    private int sort;
    private boolean required;
    private Rect rect;
    private Rect margin;
    /**
     * Back-reference to the container whose children may hold this part; Java serialization writes
     * an object already seen as a handle, so the part and container cycle does not recurse
     * endlessly.
     */
    private ContainerModel parent;
    private int color;
    private List<String> colorList;
    private int pricingMode;
    private int render;
    private Rect space;

    /**
     * rect, margin and space are left out of this list because Rect is not Serializable;
     * writeObject and readObject carry them after these fields. The fields of BasePartModel are
     * written before these by the default superclass handling.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("limit", int.class),
            new ObjectStreamField("layerNum", int.class),
            new ObjectStreamField("sort", int.class),
            new ObjectStreamField("required", boolean.class),
            new ObjectStreamField("parent", ContainerModel.class),
            new ObjectStreamField("color", int.class),
            new ObjectStreamField("colorList", List.class),
            new ObjectStreamField("pricingMode", int.class),
            new ObjectStreamField("render", int.class)
    };

    /**
     * The Rect order rect, margin, space must match readObject exactly, since the stream carries
     * no names for these values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ContainerModel.writeRect(out, rect);
        ContainerModel.writeRect(out, margin);
        ContainerModel.writeRect(out, space);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        rect = ContainerModel.readRect(in);
        margin = ContainerModel.readRect(in);
        space = ContainerModel.readRect(in);
    }

    /**
     * Copies only the base fields from model, including its shared list references; every render
     * field starts at its default of zero, false or null.
     */
    public RenderPartModel(BasePartModel model) {
        super(model);
    }

    public RenderPartModel() {
    }

    public int getColor() {
        return color;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public int getLayerNum() {
        return layerNum;
    }

    public int getLimit() {
        return limit;
    }

    public Rect getMargin() {
        return margin;
    }

    public ContainerModel getParent() {
        return parent;
    }

    public int getPricingMode() {
        return pricingMode;
    }

    public Rect getRect() {
        return rect;
    }

    public int getRender() {
        return render;
    }

    public int getSort() {
        return sort;
    }

    public Rect getSpace() {
        return space;
    }

    public boolean isRequired() {
        return required;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorList(List<String> colorList) {
        this.colorList = colorList;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMargin(Rect margin) {
        this.margin = margin;
    }

    public void setParent(ContainerModel parent) {
        this.parent = parent;
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setRender(int render) {
        this.render = render;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpace(Rect space) {
        this.space = space;
    }
}
