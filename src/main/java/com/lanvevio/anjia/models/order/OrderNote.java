package com.lanvevio.anjia.models.order;

import java.io.Serializable;

/**
 * One note line of an ordered goods item.
 */
public class OrderNote implements Serializable {
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
