/*
 * Shows the payment settings layout and wires only its back button, which closes the screen.
 */
package com.lanvevio.anjia.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class PaySettingActivity extends MyAppCompatActivity {

    public ImageButton btnBack;

    public final void bindViews() {
        btnBack = findViewById(R.id.btnBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);

        bindViews();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
