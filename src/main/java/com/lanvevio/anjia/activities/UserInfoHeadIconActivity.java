/*
 * Shows the head-icon layout only; this code never looks up or fills the listSelect RecyclerView
 * field.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class UserInfoHeadIconActivity  extends MyAppCompatActivity {
    private RecyclerView listSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info_head_icon);
    }

}
