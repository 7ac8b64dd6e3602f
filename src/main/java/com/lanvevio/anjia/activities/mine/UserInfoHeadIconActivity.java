/*
 * Shows the head-icon layout. `onCreate` only inflates that view, with no listeners or data
 * loading.
 */
package com.lanvevio.anjia.activities.mine;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class UserInfoHeadIconActivity extends MyAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_head_icon);
    }
}
