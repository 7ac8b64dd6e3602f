/*
 * Shows the user's saved items as a ViewPager2 paged by FindMineStarPageAdapter, with a TabLayout
 * synced to it. The two tab labels are loaded before the mediator attaches, and the back button
 * closes the screen.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.FindMineStarPageAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class FindMineStarActivity extends MyAppCompatActivity {

    /**
     * Tab titles by position: index 0 is users, index 1 is content.
     */
    private final List<String> tabNames = new ArrayList<>();

    private TabLayout tabs;
    private ViewPager2 viewPager;
    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_mine_star);
        // Names must be added before attach(), which configures the tabs at once.
        tabNames.add(getResources().getString(R.string.star_user));
        tabNames.add(getResources().getString(R.string.star_content));

        initView();

        FindMineStarPageAdapter pageAdapter = new FindMineStarPageAdapter(this);
        viewPager.setAdapter(pageAdapter);

        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Only two names exist, so tabs past position 1 get no label instead of indexing
                // out of range.
                if (position > 1) {
                    return;
                }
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
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        btnBack = findViewById(R.id.btnBack);
    }
}
