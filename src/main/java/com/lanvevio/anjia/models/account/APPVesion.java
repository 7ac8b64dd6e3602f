/*
 * Holds a url string and a Vesion string, the two keys named in the class comment, with plain
 * accessors.
 */
package com.lanvevio.anjia.models.account;

public class APPVesion {

    /**
     * url : string
     * Vesion : string
     */

    private String url;
    private String Vesion;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVesion() {
        return Vesion;
    }

    public void setVesion(String Vesion) {
        this.Vesion = Vesion;
    }
}
