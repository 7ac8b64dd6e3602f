/*
 * Serializable holder of two strings, wx and alipay, with plain getters and setters.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;

public class ThirdAccountModel implements Serializable {
    private String wx;
    private String alipay;

    public String getAlipay() {
        return alipay;
    }

    public String getWx() {
        return wx;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
