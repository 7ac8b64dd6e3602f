// Stand-in for the Alipay SDK's H5PayResultModel: the page a web payment returns to.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}
