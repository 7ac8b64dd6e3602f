/*
 * Shows the user's orders in four tabs: all orders, awaiting payment, awaiting service, and
 * awaiting review. A caller can open a given tab directly by passing an "index" extra.
 * WorkerOrderPageAdapter supplies the pages, and TabLayoutMediator titles them from the static
 * tabNames list.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.WorkerOrderPageAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class WorkerOrderActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    /**
     * The list is static, so every instance shares it, and each onCreate clears it before
     * refilling.
     */
    private static List<String> tabNames = new ArrayList<>();
    private ViewPager2 viewPager;
    private TabLayout tabs;

    /**
     * -1 means no tab was requested, and the pager then stays on its first page.
     */
    private int index = - 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order);
        initView();
        // Without this clear, every new instance would append four more titles to the shared list,
        // e.g. eight entries on the second visit.
        tabNames.clear();
        tabNames.add("全部订单");
        tabNames.add("待付款");
        tabNames.add("待实施");
        tabNames.add("待评价");

        // The same -1 default is used here, so a missing extra leaves the index field unchanged in
        // meaning.
        index = getIntent().getIntExtra("index",-1);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WorkerOrderPageAdapter adapter = new WorkerOrderPageAdapter(this);
        viewPager.setAdapter(adapter);
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabNames.get(position));
            }
        }).attach();

        // Passing false switches tabs without the scroll animation, e.g. index 2 opens on the
        // awaiting-service tab.
        if (index > -1) {
            viewPager.setCurrentItem(index,false);
        }
    }
    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }
}
