/*
 * Displays the activity_goods_integral layout with no listeners, data or further setup beyond the
 * base activity.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class GoodsIntegralActivity extends MyAppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_integral);
    }
}
