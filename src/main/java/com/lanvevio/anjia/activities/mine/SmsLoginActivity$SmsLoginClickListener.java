package com.lanvevio.anjia.activities.mine;

import android.view.View;

import com.lanvevio.anjia.R;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.LocationHelper;
import app.util.PermissionUtils;

/**
 * Checks run in order: phone, then code, then the terms checkbox. Each failure shows its own
 * message and sends nothing.
 */
public class SmsLoginActivity$SmsLoginClickListener implements View.OnClickListener {
    public final SmsLoginActivity activity;

    public SmsLoginActivity$SmsLoginClickListener(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tel = SmsLoginActivity.getTelEdit(this.activity).getText().toString();
        String code = SmsLoginActivity.getCodeEdit(this.activity).getText().toString();
        if (DateUtils.isBlank(tel)) {
            AlertDialogHelper.showResMessageDelayed(this.activity, R.string.tel_not_null, 800);
        } else if (DateUtils.isBlank(code)) {
            AlertDialogHelper.showResMessageDelayed(this.activity, R.string.code_not_null, 800);
        } else if (SmsLoginActivity.getConfirmCheck(this.activity).isChecked()) {
            // Stays unclickable until the ACCOUNT_LOGIN reply re-enables it.
            SmsLoginActivity.getLoginButton(this.activity).setClickable(false);
            AccountApi api = new AccountApi(this.activity);
            api.setHandler(SmsLoginActivity.getHandler(this.activity));
            // The same masked-number substitution as the verify button.
            String tel2 = !DateUtils.isBlank(SmsLoginActivity.getTel(this.activity)) && tel.contains("*") ? SmsLoginActivity.getTel(this.activity) : tel;
            // If either location permission is denied, it logs in at once with an empty location
            // string instead of waiting for a location.
            if (PermissionUtils.indexOfDeniedPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION") != -1 || PermissionUtils.indexOfDeniedPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != -1) {
                api.loginWithSmsCode(tel2, code, "");
                return;
            }
            LocationHelper.LocationCallback locationCallback = new SmsLoginActivity$SmsLoginClickListener$LocationPermissionCallback(this, api, tel2, code);
            LocationHelper.create(this.activity).startLocationClient(true, locationCallback);
        } else {
            AlertDialogHelper.showResMessageDelayed(this.activity, R.string.please_read, 800);
        }
    }
}
