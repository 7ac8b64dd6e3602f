/*
 * Performs the deferred login on PwdLoginActivity's handler thread, sending the account and
 * password held by the callback plus the cached location serialized to JSON with fastjson.
 */
package com.lanvevio.anjia.activities.mine;

import com.alibaba.fastjson.JSON;

public class LoginRunnable implements Runnable {
    public final LocationPostRunnable locationPostRunnable;

    public LoginRunnable(LocationPostRunnable locationPostRunnable) {
        this.locationPostRunnable = locationPostRunnable;
    }

    @Override
    public void run() {
        LoginLocationCallback loginLocationCallback = locationPostRunnable.loginLocationCallback;
        loginLocationCallback.accountApi.login(
                loginLocationCallback.account,
                loginLocationCallback.pwd,
                JSON.toJSONString(locationPostRunnable.model));
    }
}
