/*
 * Shows a two-tab "my stars" screen. onCreate adds the two tab titles from string resources, binds
 * the views, gives the ViewPager2 a DualTabAltAdapter and attaches a TabLayoutMediator that labels
 * each tab from the titles. The back button only finishes the activity.
 */
package com.lanvevio.anjia.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import app.pager.DualTabAltAdapter;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的收藏
 */
public class FindMineStarActivity extends MyAppCompatActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ImageButton backButton;                         //返回按钮

    /**
     * The list is filled before the mediator is attached, because attach configures the tabs at
     * once and reads these titles.
     */
    public final List<String> titles = new ArrayList<>();  //tab标题

    public final void initViews(){
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        viewPager = (ViewPager2)findViewById(R.id.viewPager);
        backButton = (ImageButton)findViewById(R.id.btnBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_mine_star);
        titles.add(getResources().getString(R.string.star_user));
        titles.add(getResources().getString(R.string.star_content));
        initViews();

        DualTabAltAdapter pagerAdapter = new DualTabAltAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        //tab布局、viewpager绑定
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy(){
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int i) {
                // Only indices 0 and 1 have titles; any higher tab is left unlabelled instead of
                // making get throw.
                if(i > 1){
                    return;
                }
                // The cast is needed because getTitlesOf returns a raw List.
                tab.setText((CharSequence) getTitlesOf(FindMineStarActivity.this).get(i));
            }
        }).attach();

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static List getTitlesOf(FindMineStarActivity activity){
        return activity.titles;
    }
}
