/*
 * Sets up a pull-to-refresh order list with an OrderListItemAdapter and an empty-state text view,
 * and starts no request when its view is created. A swipe with a logged-in account resets the page
 * to 1 and calls dataLoading; without an account it shows the login prompt and stops the spinner
 * itself.
 */
package com.lanvevio.anjia.fragments.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.OrderListItemAdapter;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;

public class OrderGoodsSaleServiceFragment extends Fragment {

    private SwipeRefreshLayout srOrderNoneSale;
    private RecyclerView listOrderGoods;
    private OrderListItemAdapter adapter;
    private TextView tvOrderNoneSale;
    /**
     * Page counter, set back to 1 by each refresh.
     */
    private int page = 1;

    public static OrderGoodsSaleServiceFragment newInstance(Bundle bundle) {
        OrderGoodsSaleServiceFragment fragment = new OrderGoodsSaleServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderGoodsSaleServiceFragment newInstance() {
        return new OrderGoodsSaleServiceFragment();
    }

    public OrderGoodsSaleServiceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_goods_sale_service, container, false);
        // initView must run first so the list and refresh views are bound before the adapter and
        // listener are attached to them.
        initView(v);
        adapter = new OrderListItemAdapter(this);
        listOrderGoods.setAdapter(adapter);

        srOrderNoneSale.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srOrderNoneSale.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Account.currentAccount != null) {
                    page = 1;
                    dataLoading();
                } else {
                    // The spinner is stopped here because no load is started for a logged-out
                    // user.
                    Alert.show(getActivity(), getString(R.string.please_login), 2000);
                    srOrderNoneSale.setRefreshing(false);
                }
            }
        });
        return v;
    }

    private void initView(View v) {
        listOrderGoods = v.findViewById(R.id.listOrderGoods);
        tvOrderNoneSale = v.findViewById(R.id.tvOrderNoneSale);
        srOrderNoneSale = v.findViewById(R.id.srOrderNoneSale);
    }

    public void dataLoading() {

    }
}
