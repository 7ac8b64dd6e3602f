/*
 * Shows the signed-in user's goods orders tagged "SendGoods" as a swipe-to-refresh list.
 * onCreateView builds the list and adapter, creates the shared static Handler if none exists, and
 * calls dataLoading, which has an Order request object report back to that Handler. The handler's
 * ORDER_LIST branch parses the JSON reply, tags each order, and either replaces or extends the
 * adapter's rows depending on page. A successful ORDER_CONFIRM reloads page 1 and sends REFRESH to
 * OrderFragment's handler, and onDestroyView drops the handler so the next view creation rebuilds
 * it.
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

public class OrderGoodsWaitReceiveFragment extends Fragment {
    /**
     * Static so other classes can post to it through getStaticHandler; it is null until
     * onCreateView runs and again after onDestroyView, so callers get null outside that window.
     */
    private static Handler handler;
    private Bundle bundle;
    private OrderListModel model;
    private RecyclerView listOrderGoods;
    private TextView tvOrderReceive;
    private OrderListItemAdapter adapter;
    private SwipeRefreshLayout srOrderReceive;
    /**
     * Page number that dataLoading sends as a string; 1 means the reply replaces the list, and any
     * other value means it is appended.
     */
    private int page = 1;

    public static Handler getStaticHandler() {
        return handler;
    }

    public static OrderGoodsWaitReceiveFragment newInstance(Bundle params) {
        OrderGoodsWaitReceiveFragment fragment = new OrderGoodsWaitReceiveFragment();
        fragment.setArguments(params);
        return fragment;
    }
    public static OrderGoodsWaitReceiveFragment newInstance() {
        OrderGoodsWaitReceiveFragment fragment = new OrderGoodsWaitReceiveFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept only when supplied, so with the no-argument newInstance bundle stays
        // null.
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_wait_receive, container, false);
        initView(view);
        adapter = new OrderListItemAdapter(this);
        listOrderGoods.setAdapter(adapter);

        srOrderReceive.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srOrderReceive.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a signed-in account no request is sent, so the spinner has to be stopped
                // here or it would keep spinning.
                if (Account.currentAccount != null) {
                    page = 1;
                    dataLoading();
                } else {
                    Alert.show(getActivity(), getString(R.string.please_login), 2000);
                    srOrderReceive.setRefreshing(false);
                }
            }
        });

        // An existing handler is reused, but because onDestroyView nulls it, a fresh one bound to
        // this view's widgets is normally created on each onCreateView.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // The spinner stops for every ORDER_LIST reply, whether or not it
                        // succeeded.
                        srOrderReceive.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Status 1 takes the success path; a non-null result with another status
                        // shows its message, and a null result only stops the spinner.
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> orderList = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderList != null && orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    OrderListModel order = orderList.get(i);
                                    // Each order is tagged with the same string this tab passes to
                                    // getOrderList.
                                    order.setSubCate("SendGoods");
                                    try {
                                        // The return value is discarded; the call only checks that
                                        // detail data can be read, and each order that throws
                                        // opens its own error dialog, so three bad orders give
                                        // three dialogs.
                                        order.getDetailList();
                                    } catch (Exception e) {
                                        SweetAlertDialog pd = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                                pd.setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                // Page 1 replaces the rows; a later page appends, and the inserted
                                // range starts at the new count minus the batch size, e.g. 10
                                // existing plus 10 new gives start 10 and count 10.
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
                                // An empty or unparsable first page clears the list, while an
                                // empty later page leaves the existing rows in place.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The empty-state label is shown only when the adapter holds no rows
                            // after this reply.
                            if (adapter.getItemCount() > 0) {
                                tvOrderReceive.setVisibility(View.GONE);
                            }
                            else {
                                tvOrderReceive.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            Alert.show(getActivity(), result.getMessage());
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)) {
                        dataLoading();
                    }
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_CONFIRM)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                page = 1;
                                dataLoading();
                                Message grMsg = Message.obtain();
                                grMsg.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                                grMsg.obj = "G";      //商品
                                OrderFragment.getStaticHandler().sendMessage(grMsg);
                            }
                        }
                    }
                }
            };
        }
        // Messages the adapter posts through this handler reach handleMessage above.
        adapter.setHandler(handler);
        dataLoading();
        return view;
    }

    private void initView(View view) {
        listOrderGoods = view.findViewById(R.id.listOrderGoods);
        tvOrderReceive = view.findViewById(R.id.tvOrderReceive);
        srOrderReceive = view.findViewById(R.id.srOrderReceive);
    }

    /**
     * Nothing is sent when no account is signed in; otherwise the reply is handled by the
     * ORDER_LIST branch of handler.
     */
    public void dataLoading() {
        if (Account.currentAccount != null) {
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderList( page + "", "", "SendGoods");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages and nulling the static field keeps late replies away from this
        // view's destroyed widgets and lets the next onCreateView build a new handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
