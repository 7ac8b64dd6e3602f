/*
 * Shows the find-section comment screen; on creation it only runs the base setup and inflates the
 * activity_find_comment layout.
 */
package com.lanvevio.anjia.activities.find;

import android.os.Bundle;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class FindCommentActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_comment);
    }

}
