/*
 * Shows one worker's details as a tabbed pager. The worker id and the "full" flag from the intent
 * go to WorkerDetailPageAdapter, and TabLayoutMediator titles each tab from tabNames by position.
 * A detail request for the same id is then started through Worker, using the handler field.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.WorkerDetailPageAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class WorkerDetailActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private ViewPager2 viewPager;
    private TabLayout tabs;

    private final List<String> tabNames = new ArrayList<>();
    private WorkerModel model;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);

        // The id extra is passed unchanged to both the pager adapter and the detail request, so a
        // missing extra reaches both as null.
        String id = getIntent().getStringExtra("id");
        // When the caller does not set the extra, "full" defaults to true.
        boolean full = getIntent().getBooleanExtra("full",true);
        // The order of the titles must match the adapter's page order, and the list needs an entry
        // for every page, or tabNames.get(position) throws IndexOutOfBoundsException.
        tabNames.add("师傅");
        tabNames.add("评价");
        tabNames.add("留言");

        // initView runs after setContentView because findViewById can only find views once the
        // layout is inflated.
        initView();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WorkerDetailPageAdapter adapter = new WorkerDetailPageAdapter(WorkerDetailActivity.this);
        // The id is set before setAdapter so the pages get it when the pager first creates them.
        adapter.setId(id, full);
        viewPager.setAdapter(adapter);
        // attach() links the tabs to the pager and calls onConfigureTab once per page, e.g.
        // position 1 gets the second title.
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabNames.get(position));
            }
        }).attach();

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
