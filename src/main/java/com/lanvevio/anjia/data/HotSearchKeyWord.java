package com.lanvevio.anjia.data;

import java.io.Serializable;

/**
 * A search keyword. type is the search it belongs to ("G" goods, "W" workers, "F" posts...).
 */
public class HotSearchKeyWord implements Serializable {
    private String name;
    private String type;

    public HotSearchKeyWord() {
    }

    public HotSearchKeyWord(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
