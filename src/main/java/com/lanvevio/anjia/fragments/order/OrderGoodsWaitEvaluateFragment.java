/*
 * Lists the current account's orders in the WaitEvaluate category with pull-to-refresh, using a
 * static Handler to receive results. onCreateView binds the views and attaches the adapter,
 * creates the Handler if none exists, gives it to the adapter and requests the first page. The
 * Order request answers with an ORDER_LIST message that replaces or extends the list and shows or
 * hides the empty-state text. A REFRESH message, posted by code that holds getStaticHandler, only
 * reloads, and onDestroyView clears pending messages and drops the Handler.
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

public class OrderGoodsWaitEvaluateFragment extends Fragment {

    private Bundle bundle;
    private RecyclerView listOrderGoods;
    private OrderListItemAdapter adapter;
    private SwipeRefreshLayout srOrderEvaluate;
    private TextView tvNoneEvaluate;

    private int page = 1;
    /**
     * Shared by all instances and exposed through getStaticHandler; null from onDestroyView until
     * the next onCreateView.
     */
    private static Handler handler;

    public static OrderGoodsWaitEvaluateFragment newInstance(Bundle bundle) {
        OrderGoodsWaitEvaluateFragment fragment = new OrderGoodsWaitEvaluateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderGoodsWaitEvaluateFragment newInstance() {
        return new OrderGoodsWaitEvaluateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_goods_wait_evaluate, container, false);
        initView(v);
        adapter = new OrderListItemAdapter(this);
        listOrderGoods.setAdapter(adapter);

        srOrderEvaluate.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srOrderEvaluate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            //重写刷新事件
            public void onRefresh() {
                // A logged-in swipe restarts from page 1; a logged-out swipe stops the spinner
                // here, since no reply will arrive to stop it.
                if (Account.currentAccount != null) {
                    page = 1;
                    dataLoading();
                } else {
                    Alert.show(getActivity(), getString(R.string.please_login), 2000);
                    srOrderEvaluate.setRefreshing(false);
                }
            }
        });
        // The null check keeps an existing Handler; the field is cleared only in onDestroyView, so
        // a new one is built once per view lifetime.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // The spinner stops on every list reply, whether it succeeded or not.
                        srOrderEvaluate.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Status 1 is success; other non-null results show their message, and a
                        // null result only stops the spinner.
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> data = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    // Each order is tagged WaitEvaluate. getDetailList is called
                                    // only to see whether it throws, and each failing order opens
                                    // its own error dialog.
                                    data.get(i).setSubCate("WaitEvaluate");
                                    try {
                                        data.get(i).getDetailList();
                                    } catch (Exception e) {
                                        SweetAlertDialog sd = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                        sd.setContentText(getResources().getString(R.string.response_format_error));
                                        sd.show();
                                    }

                                }

                                // Page 1 replaces the rows and later pages append. For example, 20
                                // rows after appending 10 gives an insert start of 20 - 10 = 10
                                // with a count of 10.
                                if (page == 1) {
                                    adapter.set(data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(data);
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - data.size(), data.size());
                                }
                            } else {
                                // An empty later page keeps the rows already shown.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            if(adapter.getItemCount()>0){
                                tvNoneEvaluate.setVisibility(View.GONE);
                            }else {
                                tvNoneEvaluate.setVisibility(View.VISIBLE);
                            }

                        } else if (result != null) {
                            Alert.show(getActivity(), result.getMessage());
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)) {
                        // REFRESH reloads with the current page without clearing rows first; the
                        // reply then replaces or appends as usual.
                        dataLoading();
                    }
                }
            };
        }
        // Must follow Handler creation, so the adapter receives the live Handler and not null on a
        // first run.
        adapter.setHandler(handler);
        dataLoading();
        return v;
    }

    private void initView(View v) {
        listOrderGoods = v.findViewById(R.id.listOrderGoods);
        tvNoneEvaluate = v.findViewById(R.id.tvNoneEvaluate);
        srOrderEvaluate = v.findViewById(R.id.srOrderEvaluate);
    }

    public void dataLoading() {
        // Requests only for a logged-in account, with the page number sent as text; the reply
        // arrives later as ORDER_LIST.
        if (Account.currentAccount != null) {

            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderList(page + "", "", "WaitEvaluate");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Clears queued messages so none run against destroyed views; nulling lets the next
            // view build a new Handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public static Handler getStaticHandler() {
        return handler;
    }

}
