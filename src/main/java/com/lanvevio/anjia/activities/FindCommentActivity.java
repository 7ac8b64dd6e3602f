/*
 * Screen that only inflates the find-comment layout and holds no data or listeners of its own.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class FindCommentActivity extends MyAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_comment);
    }
}
