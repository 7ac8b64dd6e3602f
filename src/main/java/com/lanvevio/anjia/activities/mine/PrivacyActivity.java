/*
 * Lets the user switch the personalize preference on or off. The switch starts from the signed-in
 * account's value when there is a non-blank token, and from MainActivity.personalize otherwise.
 * finish saves the choice: if the account value differs, it calls AccountApi.getPersonalize and
 * updates the model. It then always writes the choice to MainActivity.personalize and to default
 * shared preferences under "personalize".
 */
package com.lanvevio.anjia.activities.mine;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.SwitchButton;

import app.account.AccountApi;
import app.util.DateUtils;

public class PrivacyActivity extends MyAppCompatActivity {

    public SwitchButton switchPush;
    public ImageView btnBack;

    public final void bindViews() {
        switchPush = (SwitchButton) findViewById(R.id.switchPush);
        btnBack = (ImageView) findViewById(R.id.btnBack);
    }

    /**
     * Saving happens here, so every path that calls finish, including the back button, stores the
     * switch state.
     */
    @Override
    public void finish() {
        super.finish();

        if (AccountApi.accountModel != null && !DateUtils.isBlank(AccountApi.accountModel.getToken())) {
            // The server call is made only when the switch differs from the account model, so
            // closing without a change sends no request.
            if (AccountApi.accountModel.isPersonalize() != switchPush.getChecked()) {
                AccountApi accountApi = new AccountApi(this);
                accountApi.getPersonalize();

                AccountApi.accountModel.setPersonalize(switchPush.getChecked());
            }
        }

        MainActivity.personalize = switchPush.getChecked();

        // commit writes the preference synchronously, before this method returns.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("personalize", switchPush.getChecked())
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        bindViews();

        // Uses the same signed-in test as finish, so the value shown and the value compared on
        // close come from the same source.
        if (AccountApi.accountModel != null && !DateUtils.isBlank(AccountApi.accountModel.getToken())) {
            switchPush.setChecked(AccountApi.accountModel.isPersonalize());
        } else {
            switchPush.setChecked(MainActivity.personalize);
        }

        // The switch flips only through its click listener, as on the other settings screens.
        switchPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPush.setChecked(!switchPush.getChecked());
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
