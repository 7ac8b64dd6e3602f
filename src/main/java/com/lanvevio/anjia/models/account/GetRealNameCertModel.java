package com.lanvevio.anjia.models.account;

/**
 * A real-name certification as read back, with its review status.
 */
public class GetRealNameCertModel extends NewRealNameCertModel {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
