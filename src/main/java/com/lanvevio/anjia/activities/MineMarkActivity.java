/*
 * Shows the user's marked items in a ViewPager2 with three named tabs, which TabLayoutMediator
 * links to a TabLayout. The caller can choose the opening tab through the "index" extra.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.MineMarkAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MineMarkActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private TabLayout tabs;
    private ViewPager2 viewPager;

    private int index = -1;

    /**
     * Static, so it is cleared before being refilled on each onCreate; without the clear, a second
     * launch would append three more names.
     */
    private static List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_mark);

        tabNames.clear();
        tabNames.add("商品");
        tabNames.add("厂家");
        tabNames.add("师傅");

        //选中的tab
        index = getIntent().getIntExtra("index", -1);

        initView();

        MineMarkAdapter adapter = new MineMarkAdapter(this);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page built, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());

        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // The position indexes tabNames directly, so it must stay below its size of three.
                tab.setText(tabNames.get(position));
            }
        }).attach();

        // The default of -1 keeps the first tab. Any other value jumps straight to that page
        // without a scroll animation, after the mediator is attached so that the tab strip
        // follows.
        if (index > -1) {
            viewPager.setCurrentItem(index, false);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }
}
