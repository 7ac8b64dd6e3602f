/*
 * Groups the AddedPartModel entries submitted for one container under a type string and an android
 * Rect area. It shares its simple name with the custom ContainerModel, so calls to that class's
 * static writeRect and readRect use the fully qualified name. After default serialization of type
 * and children, rect is appended as a presence flag plus four ints.
 */
package com.lanvevio.anjia.models.custom.submit;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.List;

public class ContainerModel implements Serializable {
    private String type;
    private Rect rect;
    private List<AddedPartModel> children;
    // Rect is not Serializable, so it is kept out of the default fields and written as four ints.
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("type", String.class),
            new ObjectStreamField("children", List.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        com.lanvevio.anjia.models.custom.ContainerModel.writeRect(out, rect);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads rect after the default fields, mirroring writeObject; a null rect comes back as
        // null.
        rect = com.lanvevio.anjia.models.custom.ContainerModel.readRect(in);
    }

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
