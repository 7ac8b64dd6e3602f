/*
 * Promotion screen where the back button closes it, and the register button opens RegisterActivity
 * with extra "name" set to "promotion" and then closes this screen.
 */
package com.lanvevio.anjia.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.RegisterActivity;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class HomePromotionRegisterActivity extends MyAppCompatActivity {

    public ImageView backButton;
    public Button registerButton;

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        registerButton = findViewById(R.id.btnRegister);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_promotion_register);

        initViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // finish() after starting registration takes this screen off the back stack, so leaving
        // registration does not return here.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HomePromotionRegisterActivity.this, RegisterActivity.class);
                intent.putExtra("name", "promotion");
                startActivity(intent);
                finish();
            }
        });
    }
}
