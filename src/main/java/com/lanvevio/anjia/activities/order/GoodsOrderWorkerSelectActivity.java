/*
 * Hosts a one-tab pager for picking a worker, plus a search box that drives the worker list in
 * that tab. Searches go through a WorkerRepository whose results are sent to
 * LookforOrderWorkerSelectFragment's static handler. The fragment's static initialized flag gates
 * the search button and the back-button cleanup. Its static searchKeyword holds the last non-empty
 * keyword until it is cleared on back.
 */
package com.lanvevio.anjia.activities.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import app.pager.SingleTabAdapter;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.account.WorkerRepository;
import app.worker.LookforOrderWorkerSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderWorkerSelectActivity extends MyAppCompatActivity {
    /**
     * Static, so it outlives the activity. Each onCreate clears it and adds the one title that
     * the tab at position 0 reads.
     */
    private static List<String> tabTitles = new ArrayList<>();

    private Button searchButton;
    private SearchView searchView;
    private ImageButton backButton;

    private TabLayout tabLayout;

    private ViewPager2 viewPager;
    private void bindViews(){
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        backButton = findViewById(R.id.btnBack);
        searchButton = findViewById(R.id.btnSearch);
        searchView = findViewById(R.id.srSearch);
    }

    /**
     * A null or empty keyword loads page 1 of all workers and leaves searchKeyword unchanged.
     * Otherwise the keyword is stored on the fragment first, then page 1 of the search is
     * requested.
     */
    private void loadWorkers(String keyword) {
        WorkerRepository workerRepository = new WorkerRepository(this);
        workerRepository.setHandler(LookforOrderWorkerSelectFragment.getHandler());
        if(keyword == null || keyword.equals("")){
            workerRepository.loadWorkersPage(1);
        }else {
            LookforOrderWorkerSelectFragment.searchKeyword = keyword;
            workerRepository.searchWorkers(keyword,1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_worker_select);

        // Clearing first keeps exactly one title in the static list however often onCreate runs,
        // which matches the single tab the mediator asks for.
        tabTitles.clear();
        tabTitles.add(getResources().getString(R.string.lookfor_worker));
        bindViews();//bind views

        SingleTabAdapter singleTabAdapter = new SingleTabAdapter(GoodsOrderWorkerSelectActivity.this,
                false);
        viewPager.setAdapter(singleTabAdapter);
        // Setting the limit to the item count keeps every page alive rather than recreating it on
        // swipe.
        viewPager.setOffscreenPageLimit(singleTabAdapter.getItemCount());
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        });

        mediator.attach();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); //finish current activity,release resources
                // The fragment's keyword is cleared only if the fragment ever initialized;
                // otherwise there is nothing to reset.
                if(LookforOrderWorkerSelectFragment.initialized) //clear searchKeyword
                    LookforOrderWorkerSelectFragment.clearSearchKeyword();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                    // The results go to the fragment's handler, so the button does nothing until
                    // the fragment reports it is initialized.
                    if(LookforOrderWorkerSelectFragment.initialized){
                        String text = searchView.getQuery().toString();
                        loadWorkers(text);
                    }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning true consumes each keystroke, so the list only changes on submit or
                // the search button.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query argument is ignored and the text is reread from the view; collapsing
                // the view afterwards hides the keyboard field.
                String text = searchView.getQuery().toString();
                loadWorkers(text);
                searchView.setIconified(true);
                return true;
            }
        });
    }

}
