/*
 * Order search screen. onCreate inflates the layout, looks up its views, makes the back button
 * close the activity and makes a tap on the search view open its query field. The adapter field,
 * the search button and the order list are not used by the shown code.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.OrderListItemAdapter;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class OrderSearchActivity extends MyAppCompatActivity {
  private ImageButton btnBack;
  private Button btnSearch;
  private SearchView svSearch;
  private RecyclerView listOrder;

  private OrderListItemAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_search);
    initView();

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Clicks on the search view's body expand it, not only clicks on its icon.
    svSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setIconified(false) expands the search view so that the query field becomes editable.
        svSearch.setIconified(false);
      }
    });

  }

  private void initView() {
    btnBack = (ImageButton) findViewById(R.id.btnBack);
    btnSearch = (Button) findViewById(R.id.btnSearch);
    svSearch = (SearchView) findViewById(R.id.svSearch);
    listOrder = (RecyclerView) findViewById(R.id.listOrder);
  }
}
