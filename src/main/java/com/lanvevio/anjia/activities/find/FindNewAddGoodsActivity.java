/*
 * Shows the goods the user bought before so one can be picked for a post. The list comes from
 * WeakCache under "select", where FindNewActivity puts it before starting this screen, and is
 * handed to FindNewAddGoodsListAdapter. The back button only finishes.
 */
package com.lanvevio.anjia.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.FindNewAddGoodsListAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;

import app.data.WeakCache;

import java.util.List;

public class FindNewAddGoodsActivity extends MyAppCompatActivity {
    private ImageButton backButton;
    private RecyclerView goodsListView;
    private FindNewAddGoodsListAdapter adapter;

    private void initViews() {
        goodsListView = findViewById(R.id.listGoods);
        backButton = findViewById(R.id.btnBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_new_add_goods);
        initViews();
        getIntent();
        List<GoodsOrderModel> goodsOrderModelList =
                (List<GoodsOrderModel>) WeakCache.getInstance().get("select");
        adapter = new FindNewAddGoodsListAdapter(this);
        adapter.set(goodsOrderModelList);
        adapter.notifyDataSetChanged();
        goodsListView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry stays while the screen is only recreated, so each handoff is read again then,
        // and goes once the screen is closed.
        if (isFinishing()) {
            WeakCache.getInstance().remove("select");
        }
    }
}
