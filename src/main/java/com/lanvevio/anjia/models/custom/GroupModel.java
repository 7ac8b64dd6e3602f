package com.lanvevio.anjia.models.custom;

import java.io.Serializable;
import java.util.List;

/**
 * One customisable group of a goods item: its border and the part containers inside it.
 */
public class GroupModel implements Serializable {
    private String name;
    private BorderModel border;
    private List<ContainerModel> parts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BorderModel getBorder() {
        return border;
    }

    public void setBorder(BorderModel border) {
        this.border = border;
    }

    public List<ContainerModel> getParts() {
        return parts;
    }

    public void setParts(List<ContainerModel> parts) {
        this.parts = parts;
    }
}
