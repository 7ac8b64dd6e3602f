/*
 * Runs when the location request for a pending password login completes. It reads the cached
 * location and starts a new thread with LocationPostRunnable, which posts LoginRunnable to
 * PwdLoginActivity's handler so the login call happens on that handler's thread.
 */
package com.lanvevio.anjia.activities.mine;

import com.lanvevio.anjia.models.order.LocationModel;

import app.account.AccountApi;

import app.util.LocationHelper;

public class LoginLocationCallback implements LocationHelper.LocationCallback {
    public final LoginClickListener loginClickListener;
    public final AccountApi accountApi;
    public final String account;
    public final String pwd;

    public LoginLocationCallback(LoginClickListener loginClickListener, AccountApi accountApi, String account, String pwd) {

        this.loginClickListener = loginClickListener;
        this.accountApi = accountApi;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void callback() {
        LocationModel model = LocationHelper.getLocationModelCache();
        PwdLoginActivity activity = loginClickListener.activity;
        // The thread is stored on the activity before it starts, so getLocationThread returns it
        // while it runs.
        activity.setLocationThread(new Thread(new LocationPostRunnable(this, model)));
        activity.getLocationThread().start();
    }
}
