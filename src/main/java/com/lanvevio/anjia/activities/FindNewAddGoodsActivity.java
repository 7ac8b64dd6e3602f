/*
 * Shows the goods list that FindNewActivity puts in DataHolder under "select", using
 * FindNewAddGoodsListAdapter. The back button closes the screen. When the screen is finishing, it
 * removes the shared entry so it is not read again.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.FindNewAddGoodsListAdapter;
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.MyAppCompatActivity;

import java.util.List;

public class FindNewAddGoodsActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private RecyclerView listGoods;
    private FindNewAddGoodsListAdapter adapter;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_new_add_goods);

        initView();
        getIntent();

        List lstGoods = (List) DataHolder.getInstance().getData("select");
        // Without the entry, lstGoods is null. It is removed in onDestroy once the screen is
        // closed, so a recreated screen reads it again.

        adapter = new FindNewAddGoodsListAdapter(this);
        // The adapter gets the list as shared through DataHolder. An empty entry gives a null
        // list.
        adapter.set(lstGoods);
        adapter.notifyDataSetChanged();
        listGoods.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the screen is torn down only to be recreated, so the entry is
        // kept for the new instance.
        if (isFinishing()) {
            DataHolder.getInstance().removeData("select");
        }
    }

    private void initView(){
        listGoods = findViewById(R.id.listGoods);
        btnBack = findViewById(R.id.btnBack);

    }
}
