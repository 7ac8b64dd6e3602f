/*
 * Shows the user's orders across eight tabs backed by `EightTabAdapter`. `tabTitles` is filled in
 * page order, and `TabLayoutMediator` labels each tab by taking its position from that list. An
 * optional "index" extra chooses the first tab. Swiping is disabled, so pages change only through
 * tab taps. A static flag records that `initViews` has run, and `isViewsReady` exposes it.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.pager.EightTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public ImageButton searchButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public EightTabAdapter pagerAdapter;

    /**
     * Must hold at least as many titles as the adapter has pages, because `onConfigureTab` indexes
     * it by position; eight are added in `onCreate`.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * -1 means no "index" extra was given, and the pager is then left on its first page.
     */
    public int initialIndex = -1;
    /**
     * Static, so it is shared by every instance and stays true after the first `initViews` call,
     * even once that activity is gone.
     */
    public static boolean viewsReady = false;
    public final void initViews(){
        backButton = findViewById(R.id.btnBack);
        searchButton = findViewById(R.id.btnSearch);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        // Set only after all four views are found, so `isViewsReady` turns true once the lookups
        // have run.
        viewsReady = true;
    }

    public static boolean isViewsReady(){
        return viewsReady;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);

        // The order of these adds must match the adapter's page order, since tab labels are
        // matched to pages by position alone.
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.all_order));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.wait_pay));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.wait_measure));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.wait_send));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.wait_receive));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.wait_setup));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.wait_evaluate));
        tabTitles.add(GoodsOrderActivity.this.getString(R.string.after_market));

        Intent intent = getIntent();
        initialIndex = intent.getIntExtra("index",-1);
        initViews();
        pagerAdapter = new EightTabAdapter(GoodsOrderActivity.this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setUserInputEnabled(false);
        // Setting the offscreen limit to the page count keeps every tab's page alive, so switching
        // tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());

        // The `autoRefresh` argument is true, so tabs are rebuilt if the adapter's data changes.
        // The `smoothScroll` argument is false, so a tab tap jumps straight to its page without
        // animation.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,true, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        });
        tabLayoutMediator.attach();
        // Done after `attach`, so the tab strip selects the matching tab. For example, index 3
        // opens the fourth title's page with no animation.
        if(initialIndex > -1){
            viewPager.setCurrentItem(initialIndex,false);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsOrderActivity.this.finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order search screen on top of this one; this screen stays on the back
                // stack.
                Intent intent = new Intent();
                intent.setClass(GoodsOrderActivity.this,OrderSearchActivity.class);
                GoodsOrderActivity.this.startActivity(intent);
            }
        });
    }
}
