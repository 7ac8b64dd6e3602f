/*
 * Shows the current account's orders in the "WaitPay" category as a pull-to-refresh list that is
 * fed by a class-wide Handler. onCreateView binds the views and builds the adapter, then calls
 * resultList, which creates the Handler if none exists, gives it to the adapter and requests the
 * first page through dataLoading. The Order request replies with an ORDER_LIST message that fills
 * or clears the list and shows or hides the empty-state text. Cancel and refresh messages trigger
 * a reload, other classes reach the same Handler through getStaticHandler, and onDestroyView drops
 * it together with its queued messages.
 */
package com.lanvevio.anjia.fragments.order;

import android.content.Intent;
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
import com.lanvevio.anjia.activities.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.adapters.parentViewAdapters.OrderListItemAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.OrderListModel;

import java.util.List;

public class OrderGoodsDetailFragment extends Fragment {

    private Bundle bundle;
    private OrderListModel model;

    private SwipeRefreshLayout srAllOrder;
    private RecyclerView listOrderGoods ;
    private OrderListItemAdapter adapter;
    private TextView tvOrderNone;

    /**
     * Static, so one Handler serves every instance and can be fetched without a fragment
     * reference; it is null from onDestroyView until the next resultList call.
     */
    private static Handler handler;
    /**
     * Page number sent with each list request; an ORDER_LIST reply replaces the rows when it is 1
     * and appends them otherwise.
     */
    private int page = 1;
    private final int requestCancel = 16;

    public static OrderGoodsDetailFragment newInstance() {
        OrderGoodsDetailFragment fragment = new OrderGoodsDetailFragment();
        return fragment;
    }

    public static OrderGoodsDetailFragment newInstance(Bundle bundle) {
        OrderGoodsDetailFragment fragment = new OrderGoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Handler getStaticHandler() {
        return handler;
    }

    public OrderGoodsDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_order_goods_detail, container, false);
        // Views must be bound before the adapter is attached and the refresh listener is set, and
        // the adapter must exist before resultList calls setHandler on it.
        initView(v);
        adapter = new OrderListItemAdapter(this);
        listOrderGoods.setAdapter(adapter);

        srAllOrder.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srAllOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            //重写刷新事件
            public void onRefresh() {
                // Without an account no request is sent, so the spinner is stopped here; otherwise
                // the ORDER_LIST reply stops it.
                if (Account.currentAccount != null) {
                    OrderGoodsDetailFragment.this.page = 1;
                    OrderGoodsDetailFragment.this.dataLoading();
                } else {
                    Alert.show(getActivity(), getString(R.string.please_login), 2000);
                    srAllOrder.setRefreshing(false);
                }
            }
        });
        resultList();
        return v;
    }

    /**
     * Builds the Handler only when none exists, then passes it to the adapter and starts the first
     * load, whose reply comes back as an ORDER_LIST message.
     */
    private void resultList() {
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // The spinner stops on every list reply, including failures, before the
                        // result is examined.
                        srAllOrder.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Status 1 counts as success; a non-null result with any other status
                        // shows its message, and a null result shows nothing.
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> data = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    // Each parsed order is tagged WaitPay. getDetailList is called
                                    // only to see whether it throws and its return value is
                                    // discarded; each order that throws opens its own error dialog
                                    // while the loop goes on.
                                    data.get(i).setSubCate("WaitPay");
                                    try {
                                        data.get(i).getDetailList();
                                    } catch (Exception e) {
                                        SweetAlertDialog sd = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                        sd.setContentText(getResources().getString(R.string.response_format_error));
                                        sd.show();
                                    }

                                }

                                // Page 1 replaces every row and later pages append. For example,
                                // with 10 rows shown and 5 new ones added the count becomes 15, so
                                // the insertion is reported from position 15 - 5 = 10 for 5 items.
                                if (page == 1) {
                                    adapter.set(data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(data);
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - data.size(), data.size());
                                }
                            } else {
                                // An empty or missing page clears the list only on page 1; an
                                // empty later page leaves the existing rows in place.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            if(adapter.getItemCount()>0){
                                tvOrderNone.setVisibility(View.GONE);
                            }else {
                                tvOrderNone.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            Alert.show(getActivity(), result.getMessage());
                        }
                    }else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)){
                        Result result = (Result) msg.obj;
                        // After a successful cancel, the list reloads from page 1 and
                        // OrderFragment's Handler is sent a REFRESH message carrying "G".
                        if (result != null && result.getStatus() == 1) {
                            Alert.show(getActivity(), "订单已取消", 800);
                            page = 1;
                            dataLoading();

                            Message refreshMsg = Message.obtain();
                            refreshMsg.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                            refreshMsg.obj = "G";
                            OrderFragment.getStaticHandler().sendMessage(refreshMsg);

                        }else if (result != null) {
                            Alert.show(getActivity(), result.getMessage(), 2000);
                        }
                    }else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)){

                        Result result = (Result) msg.obj;
                        Intent i = new Intent();
                        i.setClass(getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                        i.putExtra("result", "CancelD");

                        // REFRESH clears the rows at once and reloads with the current page value
                        // instead of resetting it to 1.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        dataLoading();

                    }
                }
            };
        }
        adapter.setHandler(handler);
        dataLoading();
    }

    public void dataLoading() {
        // Does nothing without a logged-in account. Each call builds a new Order and passes it the
        // static Handler as it stands at request time.
        if (Account.currentAccount != null) {

            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderList(page + "", "", "WaitPay");
        }
    }

    private void initView(View v) {
        listOrderGoods = v.findViewById(R.id.listOrderGoods);
        tvOrderNone = v.findViewById(R.id.tvOrderNone);
        srAllOrder = v.findViewById(R.id.srAllOrder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing queued callbacks and messages keeps pending replies from running against the
        // destroyed views; nulling the field lets the next onCreateView build a fresh Handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
