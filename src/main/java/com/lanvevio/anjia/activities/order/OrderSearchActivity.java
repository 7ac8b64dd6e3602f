package com.lanvevio.anjia.activities.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

/**
 * Order search screen. Only the back button and the search field's expand behaviour are wired
 * here.
 */
public class OrderSearchActivity extends MyAppCompatActivity {

    public SearchView   searchView;
    public RecyclerView orderList;
    public ImageButton  backButton;
    public Button       searchButton;

    public final void findViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        searchButton = (Button) findViewById(R.id.btnSearch);
        searchView = (SearchView) findViewById(R.id.svSearch);
        orderList = (RecyclerView) findViewById(R.id.listOrder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);

        findViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap anywhere on the collapsed SearchView expands it. setIconified(false) opens the
        // text field in place of the icon.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });
    }
}
