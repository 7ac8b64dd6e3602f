/*
 * Describes a layout container of RenderPartModel parts, with a type string, sizing ints and four
 * android Rect boxes. The child helpers create the list on demand, so getChildren never returns
 * null. Custom writeObject and readObject let it pass through Java serialization although Rect is
 * not Serializable: default fields first, then each Rect as a flag plus four ints. writeRect and
 * readRect are public static so the submit models reuse the same encoding.
 */
package com.lanvevio.anjia.models.custom;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContainerModel implements Serializable {
    private String type;
    private int size;
    private List<RenderPartModel> list;
    private List<RenderPartModel> children;
    private int gravity;
    private int layerNum;
    private int width;
    private int height;
    private Rect rect;
    private Rect border;
    private Rect margin;
    private Rect padding;

    // Rect is not Serializable, so it is kept out of the default fields and written as four ints
    // (not marked transient, since fastjson would then leave it out of JSON too).
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("type", String.class),
            new ObjectStreamField("size", int.class),
            new ObjectStreamField("list", List.class),
            new ObjectStreamField("children", List.class),
            new ObjectStreamField("gravity", int.class),
            new ObjectStreamField("layerNum", int.class),
            new ObjectStreamField("width", int.class),
            new ObjectStreamField("height", int.class)
    };

    public void addChildren(RenderPartModel chidlren) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.add(chidlren);
    }

    public void addChildren(List<RenderPartModel> list) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.addAll(list);
    }

    /**
     * Removes by index only when position is below the current size, so a position at or past the
     * end is ignored; the check covers only the upper bound, so position is expected to be
     * non-negative.
     */
    public void delChildren(int position) {
        if (this.children != null && this.children.size() > position) {
            this.children.remove(position);
        }
    }

    /**
     * Walks list from the end and removes each part through the object overload. If list is
     * children itself with distinct entries, each step removes the current last element, so the
     * indices left to visit stay valid: with three children, i goes 2, 1, 0 and the list ends
     * empty.
     */
    public void delChildren(List<RenderPartModel> list) {
        if (this.children != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                delChildren(list.get(i));
            }
        }
    }

    /**
     * Removes the first entry equal to part; neither model class here overrides equals, so
     * matching is by reference and an absent part is ignored.
     */
    public void delChildren(RenderPartModel part) {
        if (this.children != null) {
            this.children.remove(part);
        }
    }

    public Rect getBorder() {
        return border;
    }

    /**
     * Creates and stores an empty list on first call, unlike getList, which can return null; the
     * returned list is the live one, so edits to it change the container.
     */
    public List<RenderPartModel> getChildren() {
        if (children == null) {
            this.children = new ArrayList<>();
        }
        return children;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public int getLayerNum() {
        return layerNum;
    }

    public List<RenderPartModel> getList() {
        return list;
    }

    public Rect getMargin() {
        return margin;
    }

    public Rect getPadding() {
        return padding;
    }

    public Rect getRect() {
        return rect;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setBorder(Rect border) {
        this.border = border;
    }

    public void setChildren(List<RenderPartModel> children) {
        this.children = children;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    public void setList(List<RenderPartModel> list) {
        this.list = list;
    }

    public void setMargin(Rect margin) {
        this.margin = margin;
    }

    public void setPadding(Rect padding) {
        this.padding = padding;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * defaultWriteObject writes only the fields named in serialPersistentFields; the Rects follow
     * as rect, border, margin, padding, the order readObject reads them back in.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeRect(out, rect);
        writeRect(out, border);
        writeRect(out, margin);
        writeRect(out, padding);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        rect = readRect(in);
        border = readRect(in);
        margin = readRect(in);
        padding = readRect(in);
    }

    /**
     * Writes a presence flag, then left, top, right and bottom: Rect(0, 0, 100, 50) becomes true,
     * 0, 0, 100, 50, and null becomes a single false with no ints.
     */
    public static void writeRect(ObjectOutputStream out, Rect r) throws IOException {
        out.writeBoolean(r != null);
        if (r != null) {
            out.writeInt(r.left);
            out.writeInt(r.top);
            out.writeInt(r.right);
            out.writeInt(r.bottom);
        }
    }

    /**
     * Constructor arguments are evaluated left to right, so the four reads land as left, top,
     * right, bottom, matching what writeRect wrote.
     */
    public static Rect readRect(ObjectInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        return new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }
}
