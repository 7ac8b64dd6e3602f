/*
 * Shows a worker's detail as two swipeable tabs, labelled worker and reviews. ParamTabAdapter
 * builds the pages from the "id", "full" and "previous" extras. TabLayoutMediator links the tab
 * strip to the ViewPager2 and labels each tab from tabTitles by position. WorkerRepository is then
 * given the activity's handler and starts loading the detail for the same id.
 */
package com.lanvevio.anjia.activities.worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import app.pager.ParamTabAdapter;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.account.WorkerRepository;

import java.util.ArrayList;
import java.util.List;

// 技师详情页。
public class WorkerDetailActivity extends MyAppCompatActivity {
    public Handler handler;
    public final List<String> tabTitles = new ArrayList<>();

    public ImageButton backButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);
        Intent intent = getIntent();
        String workerId = intent.getStringExtra("id");
        // "full" defaults to true when the extra is absent; a missing "id" or "previous" comes
        // through as null.
        boolean full = intent.getBooleanExtra("full", true);
        String previous = intent.getStringExtra("previous");
        // The titles are added before the mediator attaches because onConfigureTab indexes
        // tabTitles by page position. An adapter with more than two pages would make that lookup
        // throw.
        tabTitles.add("师傅");
        tabTitles.add("评价");
        bindViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ParamTabAdapter pagerAdapter = new ParamTabAdapter(this);
        pagerAdapter.setArguments(workerId, full, previous);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        }).attach();
        WorkerRepository workerRepository = new WorkerRepository(this);
        workerRepository.setHandler(handler);
        workerRepository.loadWorkerDetail(workerId);
    }

    public final void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }
}
