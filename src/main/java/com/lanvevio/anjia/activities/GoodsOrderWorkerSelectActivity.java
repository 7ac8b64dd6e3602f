/*
 * Shows a two-tab ViewPager2 whose tab titles come from the static tabNames list, which onCreate
 * rebuilds before a TabLayoutMediator links the pager to the TabLayout. The back button closes the
 * screen.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.OrderWorkerSelectPageAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderWorkerSelectActivity extends MyAppCompatActivity {

    /**
     * Static, so it outlives the activity; it is cleared and refilled on every onCreate. Titles are read by
     * tab position, so the worker title must be added before the group title.
     */
    private static List<String> tabNames = new ArrayList<>();
    private ViewPager2 viewPager;
    private TabLayout tabs;
    private ViewGroup layoutSearch;
    private ImageButton btnBack;
    private ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_worker_select);

        // Clearing first keeps the list at two entries, since each new activity would otherwise
        // append duplicate titles to the shared static list.
        tabNames.clear();
        tabNames.add(getResources().getString(R.string.lookfor_worker));
        tabNames.add(getResources().getString(R.string.lookfor_group));

        initView();

        OrderWorkerSelectPageAdapter pageAdapter = new OrderWorkerSelectPageAdapter(this, false);
        viewPager.setAdapter(pageAdapter);
        // Sets the limit to the page count, so every page stays created offscreen and is not
        // rebuilt when tabs switch.
        viewPager.setOffscreenPageLimit(pageAdapter.getItemCount());
        // attach needs the adapter already set on the pager, and it calls onConfigureTab for each
        // adapter position, so tabNames must have a title for every page.
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabNames.get(position));
            }
        }).attach();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        layoutSearch = (ViewGroup) findViewById(R.id.layoutSearch);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
    }


}
