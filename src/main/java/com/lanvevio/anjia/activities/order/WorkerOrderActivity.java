/*
 * Hosts a four-page order screen: a ViewPager2 with swiping turned off, driven by a TabLayout
 * whose labels come from the static titles list. onCreate refills titles before the mediator
 * attaches, because the tab labels are read from that list by position. It then jumps to the page
 * given by the "index" extra. The static getters expose the titles and whether any instance has
 * been created.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.pager.FourTabAdapter;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class WorkerOrderActivity extends MyAppCompatActivity {
    /**
     * Shared across instances and cleared and refilled in each onCreate, so it holds four entries
     * once an instance has been created.
     */
    public static List<String> titles = new ArrayList<>();
    /**
     * Set true in onCreate; nothing here sets it back to false.
     */
    public static boolean hasInit = false;
    public ImageButton btnBack;
    public TabLayout tabs;
    public ViewPager2 viewPager;
    /**
     * -1 means no page was requested, which keeps the pager on its first page.
     */
    public int indexOrder = -1;


    public final void bindViews() {
        btnBack = findViewById(R.id.btnBack);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order);

        bindViews();
        hasInit = true;

        titles.clear();
        titles.add(getString(R.string.all_order));
        titles.add(getString(R.string.wait_pay));
        titles.add(getString(R.string.wait_make));
        titles.add(getString(R.string.wait_evaluate));

        Intent intent = getIntent();
        indexOrder = intent.getIntExtra("index", -1);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkerOrderActivity.this.finish();
            }
        });

        FourTabAdapter adapter = new FourTabAdapter(this);
        viewPager.setAdapter(adapter);
        // With swiping off, pages change only through the tabs or setCurrentItem.
        viewPager.setUserInputEnabled(false);
        // The true and false arguments turn on automatic tab refresh and turn off smooth scrolling
        // when a tab is clicked.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs, viewPager, true, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText((CharSequence) getTitles().get(position));
            }
        });
        tabLayoutMediator.attach();

        // Jumps without animation; for example, index 2 opens the third tab directly.
        if (indexOrder > -1) {
            viewPager.setCurrentItem(indexOrder, false);
        }
    }

    public static List getTitles() {
        return titles;
    }

    public static boolean isReady() {
        return hasInit;
    }
}
