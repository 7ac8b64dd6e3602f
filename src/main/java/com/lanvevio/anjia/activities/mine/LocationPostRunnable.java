package com.lanvevio.anjia.activities.mine;

import com.lanvevio.anjia.models.order.LocationModel;

/**
 * Runs on a background thread. Unless interrupted, it moves the login onto PwdLoginActivity's
 * handler.
 */
public class LocationPostRunnable implements Runnable {
    public final LoginLocationCallback loginLocationCallback;
    public final LocationModel model;

    public LocationPostRunnable(LoginLocationCallback loginLocationCallback, LocationModel model) {

        this.loginLocationCallback = loginLocationCallback;
        this.model = model;
    }

    @Override
    public void run() {
        if (!Thread.currentThread().isInterrupted()) {
            PwdLoginActivity.getHandler().post(new LoginRunnable(this));
        }
    }
}
