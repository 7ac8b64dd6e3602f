package com.lanvevio.anjia.activities.mine;

import com.lanvevio.anjia.models.order.LocationModel;

/**
 * Runs on the location thread. Unless that thread was interrupted first, it hands the login back
 * to the activity handler so the request starts from there.
 */
public class SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable implements Runnable {
    public final SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback callback;
    public final LocationModel locationModel;

    public SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable(SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback outer, LocationModel locationCache) {
        this.callback = outer;
        this.locationModel = locationCache;
    }

    @Override
    public void run() {
        if (!Thread.currentThread().isInterrupted()) {
            SmsLoginActivity.getHandler(this.callback.listener.activity).post(new SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable$LoginRequestRunnable(this));
        }
    }
}
