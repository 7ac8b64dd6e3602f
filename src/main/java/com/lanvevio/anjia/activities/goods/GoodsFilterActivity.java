/*
 * Shows the goods filter screen by inflating its layout; no views are wired and no data is loaded.
 */
package com.lanvevio.anjia.activities.goods;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class GoodsFilterActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filter);

    }
}
