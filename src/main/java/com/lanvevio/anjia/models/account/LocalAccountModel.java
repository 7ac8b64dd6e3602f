package com.lanvevio.anjia.models.account;

import java.io.Serializable;

/**
 * What is kept of the account on the device (the "AccInfo" file): the token that logs in again.
 */
public class LocalAccountModel implements Serializable {
    private String token;

    public boolean isEmpty() {
        return token == null || token.trim().isEmpty();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
