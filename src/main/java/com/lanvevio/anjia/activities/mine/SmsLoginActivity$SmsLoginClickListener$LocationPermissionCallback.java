package com.lanvevio.anjia.activities.mine;

import com.lanvevio.anjia.models.order.LocationModel;

import app.account.AccountApi;

import app.util.LocationHelper;

/**
 * Called when the location client reports. It takes the cached location model and starts a new
 * thread, stored on the activity, that triggers the login.
 */
public class SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback implements LocationHelper.LocationCallback {
    public final SmsLoginActivity$SmsLoginClickListener listener;
    public final AccountApi api;
    public final String tel;
    public final String code;

    public SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback(SmsLoginActivity$SmsLoginClickListener outer, AccountApi api, String tel, String code) {
        this.listener = outer;
        this.api = api;
        this.tel = tel;
        this.code = code;
    }

    @Override
    public void callback() {
        LocationModel locationCache = LocationHelper.getLocationModelCache();
        SmsLoginActivity.setLocationThread(this.listener.activity, new Thread(new SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback$LocationFetchRunnable(this, locationCache)));
        SmsLoginActivity.getLocationThread(this.listener.activity).start();
    }
}
