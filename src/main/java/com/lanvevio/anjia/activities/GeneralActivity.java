/*
 * Screen whose back button closes it and whose bill row opens AccountBillListActivity.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class GeneralActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private ViewGroup layoutBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // initView must run after setContentView and before the listeners are set, or the view
        // lookups return null.
        initView();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is explicit and carries no extras.
                Intent intent = new Intent();
                intent.setClass(GeneralActivity.this, AccountBillListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView(){
        btnBack=findViewById(R.id.btnBack);
        layoutBill=findViewById(R.id.layoutBill);
    }
}
