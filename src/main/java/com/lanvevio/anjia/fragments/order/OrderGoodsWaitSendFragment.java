/*
 * Shows the signed-in user's goods orders tagged "WaitSend" as a swipe-to-refresh list.
 * onCreateView builds the list and adapter, creates the shared static Handler when none exists,
 * and triggers the first load. dataLoading has an Order request object report to that Handler,
 * whose only branch, ORDER_LIST, parses the JSON reply, tags each order and fills the adapter.
 * onDestroyView clears the handler so the next view creation builds a new one.
 */
package com.lanvevio.anjia.fragments.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.OrderListItemAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.OrderListModel;

import java.util.List;

public class OrderGoodsWaitSendFragment extends Fragment {
    /**
     * Static and exposed through getStaticHandler; it is null before onCreateView and after
     * onDestroyView.
     */
    private static Handler handler;
    private Bundle bundle;
    private OrderListModel model;
    private RecyclerView listOrderGoods;
    private TextView tvOrderSend;
    private OrderListItemAdapter adapter;
    private SwipeRefreshLayout srOrderSend;
    /**
     * Chooses, when a reply arrives, between replacing the rows (1) and appending them (any other
     * value).
     */
    private int page = 1;

    public static Handler getStaticHandler() {
        return handler;
    }

    public static OrderGoodsWaitSendFragment newInstance(Bundle params) {
        OrderGoodsWaitSendFragment fragment = new OrderGoodsWaitSendFragment();
        fragment.setArguments(params);
        return fragment;
    }
    public static OrderGoodsWaitSendFragment newInstance() {
        OrderGoodsWaitSendFragment fragment = new OrderGoodsWaitSendFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is set only when arguments were given; the no-argument newInstance leaves it
        // null.
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_wait_send, container, false);
        initView(view);
        adapter = new OrderListItemAdapter(this);
        listOrderGoods.setAdapter(adapter);

        srOrderSend.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srOrderSend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A signed-out user gets a notice and the spinner is stopped by hand, since no
                // request will end it.
                if (Account.currentAccount != null) {
                    page = 1;
                    dataLoading();
                } else {
                    Alert.show(getActivity(), getString(R.string.please_login), 2000);
                    srOrderSend.setRefreshing(false);
                }
            }
        });

        // Reused if present; onDestroyView nulls it, so each new view normally gets a handler
        // bound to its own widgets.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // Stopped on every list reply, including failures and null results.
                        srOrderSend.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Only status 1 fills the list; another status shows the server message
                        // and a null result changes nothing further.
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> orderList = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderList != null && orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    OrderListModel order = orderList.get(i);
                                    // Tags each order with the "WaitSend" string used in the
                                    // request.
                                    order.setSubCate("WaitSend");
                                    try {
                                        // Called only to test that detail data parses; each order
                                        // that throws raises a separate error dialog and the loop
                                        // keeps going.
                                        order.getDetailList();
                                    } catch (Exception e) {
                                        SweetAlertDialog pd = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                        pd.setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                // Page 1 swaps in the new list; otherwise rows are appended and
                                // the inserted range is count minus batch size, e.g. 5 existing
                                // plus 5 new gives start 5, count 5.
                                if (page == 1) {
                                    adapter.set(orderList);
                                    adapter.notifyDataSetChanged();
                                }
                                else {
                                    adapter.add(orderList);
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - orderList.size(), orderList.size());
                                }
                            }
                            else {
                                // An empty first page empties the list, but an empty later page
                                // keeps what is shown.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The empty-state label appears only when no rows remain.
                            if (adapter.getItemCount() > 0) {
                                tvOrderSend.setVisibility(View.GONE);
                            }
                            else {
                                tvOrderSend.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            Alert.show(getActivity(), result.getMessage());
                        }
                    }
                }
            };
        }
        // First load as soon as the view exists.
        dataLoading();
        return view;
    }

    private void initView(View view) {
        listOrderGoods = view.findViewById(R.id.listOrderGoods);
        tvOrderSend = view.findViewById(R.id.tvOrderSend);
        srOrderSend = view.findViewById(R.id.srOrderSend);
    }

    /**
     * Does nothing when signed out; otherwise the reply comes back through handler's ORDER_LIST
     * branch.
     */
    public void dataLoading() {
        if (Account.currentAccount != null) {
            Order order = new Order(getActivity());
            order.setHandler(handler);
            // Requests the first page as the string "1" together with the "WaitSend" string.
            order.getOrderList( "1","", "WaitSend");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing queued messages and the static field stops replies from reaching destroyed
        // widgets and forces a new handler next time.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
