/*
 * Shows a worker group's detail as two swipeable tabs, group and review, with titles taken from
 * string resources. TwoStringTabAdapter receives the "id" and "previous" extras for its pages.
 * TabLayoutMediator binds the tab strip to the ViewPager2 and labels each tab from tabTitles by
 * position. WorkerRepository is then given the activity's handler and starts loading the detail
 * for the same id.
 */
package com.lanvevio.anjia.activities.worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import app.pager.TwoStringTabAdapter;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.account.WorkerRepository;

import java.util.ArrayList;
import java.util.List;

// 小组详情页。
public class WorkerGroupDetailActivity extends MyAppCompatActivity {
    public Handler handler;
    public final List<String> tabTitles = new ArrayList<>();

    public ImageButton backButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_group_detail);
        Intent intent = getIntent();
        String workerId = intent.getStringExtra("id");
        String previous = intent.getStringExtra("previous");
        // Both titles must be in place before attach, since onConfigureTab reads tabTitles by page
        // position; a third page would make that lookup throw.
        tabTitles.add(getResources().getString(R.string.group));
        tabTitles.add(getResources().getString(R.string.evaluate));
        bindViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No "full" flag is read here; only the id and the previous extra reach the adapter, and
        // either is null when its extra is absent.
        TwoStringTabAdapter pagerAdapter = new TwoStringTabAdapter(this);
        pagerAdapter.setArguments(workerId, previous);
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
