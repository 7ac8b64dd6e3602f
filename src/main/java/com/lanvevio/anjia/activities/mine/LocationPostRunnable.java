package com.lanvevio.anjia.activities.mine;

import android.os.Handler;
import com.lanvevio.anjia.models.order.LocationModel;

/**
 * Runs on a background thread. Unless interrupted or the screen has closed (handler gone), it
 * moves the login onto PwdLoginActivity's handler.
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
        Handler handler = PwdLoginActivity.getHandler();
        if (!Thread.currentThread().isInterrupted() && handler != null) {
            handler.post(new LoginRunnable(this));
        }
    }
}
