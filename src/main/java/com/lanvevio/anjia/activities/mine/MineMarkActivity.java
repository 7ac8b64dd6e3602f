/*
 * Hosts a three-page tab screen. onCreate refills the static title list, binds a TripleTabAdapter
 * to the ViewPager2 and ties the TabLayout to the pager, so each tab takes its label from
 * getTitles. An optional "index" intent extra picks the page shown first.
 */
package com.lanvevio.anjia.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.pager.TripleTabAdapter;

public class MineMarkActivity extends MyAppCompatActivity {
    /**
     * Static, so the list outlives each activity instance. onCreate clears it before adding;
     * without that, a second creation would leave six entries.
     */
    public static List<String> titles = new ArrayList<>();// 标题列表
    // 返回按钮
    public ImageButton backButton;
    // 标签页面和页面内容
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * -1 means no page was asked for, and the pager stays on its first page.
     */
    public int initialIndex = -1;

    // 初始化控件
    public final void initViews() {
        this.backButton = findViewById(R.id.btnBack);
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.viewPager);
    }

    public static List getTitles() {
        return titles;
    }

    /**
     * 活动创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_mark);

        this.titles.clear();
        this.titles.add("\u5546\u54c1");
        this.titles.add("\u5382\u5bb6");
        this.titles.add("\u5e08\u5085");

        this.initialIndex = getIntent().getIntExtra("index", -1);

        this.initViews();

        TripleTabAdapter adapter = new TripleTabAdapter(this);
        this.viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page is kept alive offscreen.
        this.viewPager.setOffscreenPageLimit(adapter.getItemCount());
        // Swiping is off, so the page changes only through the tabs or setCurrentItem.
        this.viewPager.setUserInputEnabled(false);
        new TabLayoutMediator(this.tabLayout, this.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // The tab at position N takes entry N of the title list, which must be filled
                // before attach.
                tab.setText((CharSequence) getTitles().get(position));
            }
        }).attach();

        if (this.initialIndex > -1) {
            // false jumps straight to the page without the scroll animation.
            this.viewPager.setCurrentItem(this.initialIndex, false);
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
