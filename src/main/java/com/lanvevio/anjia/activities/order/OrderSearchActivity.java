/*
 * Searches orders by keyword and lists them with an OrderListAdapter. search reads the field's
 * trimmed text and asks Order for the list, passing the handler built in onCreate. The handler
 * turns the ORDER_LIST reply into OrderListModel rows, sets each row's sub-category from its
 * status, and replaces the adapter's contents. onCreate builds the handler before wiring the
 * button and submit listeners, so it exists whenever search runs.
 */
package com.lanvevio.anjia.activities.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.OrderListModel;

import java.util.List;

import app.adapters.OrderListAdapter;
import app.dialog.AlertDialogHelper;
import app.order.list.AllOrderFragment;

/**
 * Order search screen: the search button and the field's submit list the goods orders that match
 * the keyword, as the all-orders tab shows them.
 */
public class OrderSearchActivity extends MyAppCompatActivity {

    public SearchView   searchView;
    public RecyclerView orderList;
    public ImageButton  backButton;
    public Button       searchButton;
    public OrderListAdapter adapter;
    public Handler handler;

    /**
     * Asks for the first page of the goods orders that match the field's text; an empty keyword
     * sends nothing.
     */
    public final void search() {
        // Trimming makes whitespace-only input count as empty, so "   " sends no request.
        String keyw = searchView.getQuery().toString().trim();
        if (!keyw.isEmpty()) {
            Order order = new Order(this);
            order.setHandler(handler);
            order.getOrderList("1", keyw, "");
        }
    }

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

        // Tapping the collapsed field expands it into an editable box.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });

        // The order lists' adapter works from a fragment, so the screen holds one without a view.
        Fragment host = new Fragment();
        // commitNow attaches the fragment at once, so it is already added when the adapter is
        // built with it.
        getSupportFragmentManager().beginTransaction().add(host, "orders").commitNow();
        adapter = new OrderListAdapter(host);
        orderList.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST)) {
                    Result result = (Result) msg.obj;
                    // A status other than 1 shows the server message for 2000 ms; a null Result is
                    // ignored.
                    if (result != null && result.getStatus() == 1) {
                        List<OrderListModel> orders = JSON.parseArray(result.getData(), OrderListModel.class);
                        // each row opens the screen of its status, as in the all-orders tab
                        for (OrderListModel order : orders) {
                            order.setSubCate(AllOrderFragment.mapStatus(order.getStatus().getIdent()));
                        }
                        // Each reply replaces the rows rather than appending, so a new search
                        // clears the previous results.
                        adapter.set(orders);
                        adapter.notifyDataSetChanged();
                    } else if (result != null) {
                        AlertDialogHelper.showMessageDelayed(OrderSearchActivity.this, result.getMessage(), 2000L);
                    }
                }
            }
        };
        // The adapter gets this screen's handler as well.
        adapter.setHandler(handler);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone starts no search; only a submit or the button does.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                search();
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none reach the views of a closed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
