/*
 * Holds a report type as an int importance value and a name string, set and read through plain
 * accessors with no checks.
 */
package com.lanvevio.anjia.models.common;

public class ReportTypeModel {

    private int important;
    private String name;

    public int getImportant() {
        return important;
    }

    public String getName() {
        return name;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setName(String name) {
        this.name = name;
    }
}
