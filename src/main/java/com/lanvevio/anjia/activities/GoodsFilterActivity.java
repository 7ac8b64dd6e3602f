/*
 * Displays the activity_goods_filter layout with no setup; GoodsListActivity inflates the same
 * layout into its side filter dialog.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class GoodsFilterActivity extends MyAppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filter);
    }

}
