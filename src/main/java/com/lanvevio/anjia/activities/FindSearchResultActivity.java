/*
 * Shows a search field and a list of posts backed by FindListContexAdapter. The back button closes
 * the screen. Tapping the search view opens it for typing.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.FindListContexAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class FindSearchResultActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private SearchView svSearch;
    private Button btnSearch;
    private RecyclerView listFind;
    private FindListContexAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search_result);
        initView();

        // The adapter is attached with no data. This screen itself fills in no rows.
        adapter = new FindListContexAdapter(this);
        listFind.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        svSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIconified(false) expands the view into its text field, so a tap anywhere on
                // it starts editing rather than only a tap on the icon.
                svSearch.setIconified(false);
            }
        });
    }
    private void initView(){
        btnBack = findViewById(R.id.btnBack);
        svSearch = findViewById(R.id.svSearch);
        btnSearch = findViewById(R.id.btnSearch);
        listFind = findViewById(R.id.listFind);
    }
    public void dataLoading(){
    }
}
