/*
 * Keeps only the id and logo of a factory for the home page top list; both are plain strings, null
 * until set, and FactoryDetailModel has fields with the same names.
 */
package com.lanvevio.anjia.models.home;

import java.io.Serializable;

/**
 * A factory of the home page top list.
 */
public class FactoryTopModel implements Serializable {
    private String id;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
