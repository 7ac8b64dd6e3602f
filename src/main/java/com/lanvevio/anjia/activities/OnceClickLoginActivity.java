/*
 * Shows the one-click login layout; this activity sets its content view and adds no listeners or
 * other behaviour.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class OnceClickLoginActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_once_click_login);
    }
}
