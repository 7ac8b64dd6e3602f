/*
 * Shows a worker group's details in a three-tab pager. The group id from the intent is kept in a
 * field and given to WorkerGroupDetailPagerAdapter, and TabLayoutMediator labels each tab from
 * tabNames. The tab labels come from string resources, so they follow the device locale. A detail
 * request for the same id is then started through Worker with the handler field.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.WorkerGroupDetailPagerAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class WorkerGroupDetailActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private ViewPager2 viewPager;
    private TabLayout tabs;

    private WorkerModel model;
    private final List<String> tabNames = new ArrayList<>();
    private Handler handler;
    /**
     * Holds the id extra for the whole lifetime of the activity, so both the adapter and the
     * detail request read the same value.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_group_detail);

        id = getIntent().getStringExtra("id");
        // The labels are added in the adapter's page order, since the mediator looks them up by
        // position.
        tabNames.add(getResources().getString(R.string.group));
        tabNames.add(getResources().getString(R.string.evaluate));
        tabNames.add(getResources().getString(R.string.leave_word));
        // initView must come after setContentView, so the view lookups find the inflated layout.
        initView();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WorkerGroupDetailPagerAdapter adapter = new WorkerGroupDetailPagerAdapter(WorkerGroupDetailActivity.this);
        // Unlike the single-worker screen, only the id is passed here, with no "full" flag.
        adapter.setId(id);
        viewPager.setAdapter(adapter);
        // Each page position selects the matching title, e.g. position 2 gets the leave_word
        // string.
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabNames.get(position));
            }
        }).attach();

        // The detail request uses the same id as the pager pages.
        Worker worker = new Worker(this);
        worker.setHandler(handler);
        worker.getDetail(id);
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }
}
