/*
 * Shows the user's goods orders in a tabbed ViewPager2 backed by GoodsOrderPageAdapter, with tab
 * titles taken by position from the tabNames list. The "index" intent extra selects the starting
 * tab. The back button closes the screen, and the search button opens OrderSearchActivity.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.GoodsOrderPageAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderActivity extends MyAppCompatActivity
{
    private ImageButton btnBack;
    private ImageButton btnSearch;
    private TabLayout tabs;
    private ViewPager2 viewPager;
    private GoodsOrderPageAdapter adapter;
    private int index = -1;
    /**
     * Static, so every instance shares it. onCreate clears and refills it, so re-creating the
     * screen does not duplicate titles. It holds eight titles, and a tab position of eight or more
     * would make get throw.
     */
    private static List<String> tabNames = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);

        tabNames.clear();
        tabNames.add("全部订单");
        tabNames.add("待付款");
        tabNames.add("待测量");
        tabNames.add("待发货");
        tabNames.add("待收货");
        tabNames.add("待安装");
        tabNames.add("待评价");
        tabNames.add("售后服务");

        // -1 is both the default and the "no preselection" value, so the first tab stays selected.
        index = getIntent().getIntExtra("index", -1);

        initView();
        adapter = new GoodsOrderPageAdapter(this);
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps every order page alive instead of recreating
        // it when the user swipes away.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());

        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position)
            {
                String text = tabNames.get(position);
                tab.setText(text);
            }
        }).attach();
        if (index > -1)
        {
            // Runs after attach so the tab strip follows the page, and false jumps straight to the
            // page without a scroll animation.
            viewPager.setCurrentItem(index, false);
        }

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(GoodsOrderActivity.this, OrderSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView()
    {
        btnBack = findViewById(R.id.btnBack);
        btnSearch = findViewById(R.id.btnSearch);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
    }
}
