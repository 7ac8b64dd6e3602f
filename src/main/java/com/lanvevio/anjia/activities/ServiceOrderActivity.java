/*
 * Screen that only inflates the service order layout, with no logic of its own.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

/**
 *
 * 服务订单
 *
 */
public class ServiceOrderActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
    }
}
