package com.lanvevio.anjia.activities.mine;

import com.alibaba.fastjson.JSON;

/**
 * Runs on the activity handler's thread. It sends the login request with the stored tel and code,
 * plus the location model serialized as JSON.
 */
public class SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable$LoginRequestRunnable implements Runnable {
    public final SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable fetchRunnable;

    public SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable$LoginRequestRunnable(SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable outer) {
        this.fetchRunnable = outer;
    }

    @Override
    public void run() {
        this.fetchRunnable.callback.api.loginWithSmsCode(this.fetchRunnable.callback.tel, this.fetchRunnable.callback.code, JSON.toJSONString(this.fetchRunnable.locationModel));
    }
}
