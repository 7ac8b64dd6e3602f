/*
 * Shows the account's goods orders in a pull-to-refresh list. One static Handler, made on the
 * first view creation and exposed through getStaticHandler, takes order-list pages, cancel results
 * and confirm results. List replies fill the adapter and toggle an empty-state text; successful
 * cancels and confirms reload from page 1. dataLoading sends the request for the current page, and
 * onDestroyView clears the handler so the next view builds one tied to its own widgets.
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
import com.lanvevio.anjia.models.order.OrderStatusModel;

import java.util.List;

/**
 * page, the views and the adapter belong to each instance, while the reply handler is static and
 * captures the instance that created it.
 */
public class OrderGoodsAllFragment extends Fragment {
    /**
     * Created only when null, so it keeps using the views, adapter and page of the instance that
     * built it until onDestroyView nulls it.
     */
    private static Handler handler;
    public static boolean loading;

    private TextView tvOrderNone;
    private RecyclerView listOrderGoods;
    private SwipeRefreshLayout srAllOrder;

    private OrderListModel model;
    private OrderListItemAdapter adapter;
    private OrderStatusModel statusModel;

    //参数
    private Bundle bundle;
    /**
     * Page sent by the next dataLoading call; 1 makes a list reply replace the rows instead of
     * appending.
     */
    private int page = 1;


    public static Handler getStaticHandler() {
        return handler;
    }

    public static OrderGoodsAllFragment newInstance(Bundle bundle) {
        OrderGoodsAllFragment fragment = new OrderGoodsAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderGoodsAllFragment newInstance() {
        return new OrderGoodsAllFragment();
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
        View viewGroup = inflater.inflate(R.layout.fragment_order_goods_all, container, false);
        initView(viewGroup);

        adapter = new OrderListItemAdapter(this);
        listOrderGoods.setAdapter(adapter);

        srAllOrder.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh reloads from page 1 when signed in; otherwise it shows a sign-in prompt
        // for 2000 ms and stops the spinner itself, because no request is sent.
        srAllOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Account.currentAccount != null) {
                    page = 1;
                    dataLoading();
                } else {
                    Alert.show(getActivity(), getString(R.string.please_login), 2000);
                    srAllOrder.setRefreshing(false);
                }
            }
        });
        if (handler == null) {
            // new Handler() without a Looper binds to the main thread running onCreateView, so the
            // branches below may update views directly.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // The spinner stops on every list reply, whether it succeeded or not.
                        srAllOrder.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            //解析json数据
                            List<OrderListModel> list = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    OrderListModel orderListModel = list.get(i);
                                    // Each order gets a sub-category from getSC, based on its
                                    // status ident, before it reaches the adapter.
                                    orderListModel.setSubCate(getSC(orderListModel.getStatus().getIdent()));
                                    try {
                                        // The return value is not used; an order whose
                                        // getDetailList throws raises its own error dialog but
                                        // stays in the list.
                                        orderListModel.getDetailList();
                                    } catch (Exception ex) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }

                                }
                                if (page == 1) {
                                    adapter.set(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(list);
                                    // Positions are taken after the add: 15 rows plus 5 new gives
                                    // getItemCount 20 and an insert at positions 15 to 19.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                            } else {
                                // An empty page 1 clears the old rows; an empty later page leaves
                                // them as they are.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The empty-state text depends on the adapter's total count, not on
                            // this page's size.
                            if (adapter.getItemCount() > 0) {
                                tvOrderNone.setVisibility(View.GONE);
                            } else {
                                tvOrderNone.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            Alert.show(getActivity(), result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            Alert.show(getActivity(), "订单已取消", 800);
                            // A successful cancel fetches the list again from page 1.
                            page = 1;
                            dataLoading();
                        } else if (result != null) {
                            Alert.show(getActivity(), result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_CONFIRM)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            page = 1;
                            dataLoading();
                            // A successful confirm also sends REFRESH to OrderFragment's static
                            // handler.
                            OrderFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        }
                    }
                }
            };
        }
        // The adapter gets the same shared handler, so anything it posts there is handled by the
        // branches above.
        adapter.setHandler(handler);
        // The first load uses the current page, which is 1 for a new instance.
        dataLoading();
        return viewGroup;
    }

    /**
     * Sends the page as a string with two empty strings for the other arguments; nothing is sent
     * without a signed-in account.
     */
    public void dataLoading() {
        if (Account.currentAccount != null) {
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderList("" + page, "", "");
        }
    }

    /**
     * Returns the first group whose list contains the ident, checked in the order WaitSend,
     * AfterService, SendGoods, WaitEvaluate, WaitInstall, WaitMeasure, WaitPay, so an ident in
     * both WaitSend and WaitPay yields "WaitSend". When there are no status constants or no match,
     * it returns an empty string.
     */
    private String getSC(String ident) {
        if (Account.statusConstModel == null) return "";
        if (Account.statusConstModel.getWaitSend().contains(ident)) {
            return "WaitSend";
        }
        if (Account.statusConstModel.getAfterService().contains(ident)) {
            return "AfterService";
        }
        if (Account.statusConstModel.getSendGoods().contains(ident)) {
            return "SendGoods";
        }
        if (Account.statusConstModel.getWaitEvaluate().contains(ident)) {
            return "WaitEvaluate";
        }
        if (Account.statusConstModel.getWaitInstall().contains(ident)) {
            return "WaitInstall";
        }
        if (Account.statusConstModel.getWaitMeasure().contains(ident)) {
            return "WaitMeasure";
        }
        if (Account.statusConstModel.getWaitPay().contains(ident)) {
            return "WaitPay";
        }
        return "";
    }

    private void initView(View view) {
        tvOrderNone = (TextView) view.findViewById(R.id.tvOrderNone);
        listOrderGoods = (RecyclerView) view.findViewById(R.id.listOrderGoods);
        srAllOrder = (SwipeRefreshLayout) view.findViewById(R.id.srAllOrder);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages and clears the static handler, whichever instance made it, so the
        // next onCreateView builds one bound to its new views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
