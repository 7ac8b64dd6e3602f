/*
 * Checks the password-login form and sends the login through AccountApi, with replies going to
 * PwdLoginActivity's static handler. A blank account or password, or an unchecked agreement box,
 * shows a delayed message and sends nothing. When both location-permission lookups return -1, the
 * login waits for a location fix through LoginLocationCallback; otherwise it goes out at once.
 */
package com.lanvevio.anjia.activities.mine;

import android.view.View;

import com.lanvevio.anjia.R;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.LocationHelper;
import app.util.PermissionUtils;

public class LoginClickListener implements View.OnClickListener {
    public final PwdLoginActivity activity;

    public LoginClickListener(PwdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String account = activity.getUserEdit().getText().toString();
        String pwd = activity.getPasswdEdit().getText().toString();
        if (DateUtils.isBlank(account)) {
            AlertDialogHelper.showResMessageDelayed(activity, R.string.name_not_null, 800);
            return;
        }
        if (DateUtils.isBlank(pwd)) {
            AlertDialogHelper.showResMessageDelayed(activity, R.string.pwd_not_null, 800);
            return;
        }

        if (!activity.getConfirmBox().isChecked()) {
            AlertDialogHelper.showResMessageDelayed(activity, R.string.please_read, 800);
            return;
        }

        // The button stays unclickable until the ACCOUNT_LOGIN reply reaches PwdLoginActivity's
        // handler, which makes it clickable again, so repeated taps cannot queue several logins.
        view.setClickable(false);

        AccountApi accountApi = new AccountApi(activity);
        accountApi.setHandler(PwdLoginActivity.getHandler());

        int coarseDeniedIndex = PermissionUtils.indexOfDeniedPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");
        // If either lookup returns anything but -1, the login is sent with an empty location
        // string and no location request is made.
        if (!(coarseDeniedIndex == -1 && PermissionUtils.indexOfDeniedPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == -1)) {
            accountApi.login(account, pwd, "");
        } else {
            // The callback keeps this AccountApi and the entered credentials so the deferred login
            // can use them later.
            LoginLocationCallback callback = new LoginLocationCallback(this, accountApi, account, pwd);
            LocationHelper locationHelper = LocationHelper.create(activity);
            locationHelper.startLocationClient(true, callback);
        }
    }
}
