package com.lanvevio.anjia.activities.mine;

import android.os.Handler;
import com.lanvevio.anjia.models.order.LocationModel;

/**
 * Runs on the location thread. Unless that thread was interrupted first or the activity handler is
 * already gone, it hands the login back to the activity handler so the request starts from there.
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
        Handler handler = SmsLoginActivity.getHandler(this.callback.listener.activity);
        if (!Thread.currentThread().isInterrupted() && handler != null) {
            handler.post(new SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable$LoginRequestRunnable(this));
        }
    }
}
