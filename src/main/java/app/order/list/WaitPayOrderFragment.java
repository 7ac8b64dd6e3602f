/*
 * Shows only orders awaiting payment in a paged, pull-to-refresh list, asking Order for each page
 * with the "WaitPay" filter. Answers arrive as ORDER_LIST messages on this fragment's Handler. The
 * Handler marks every order "WaitPay", replaces rows on page 1 or appends them otherwise, and
 * shows the empty layout when no rows remain. A successful cancel reported to the same Handler,
 * which the adapter also holds, opens a success screen, tells the parent OrderFragment to refresh
 * and reloads from page 1. loadOrders increments page before each request, and every reload sets
 * page to 0 first.
 */
package app.order.list;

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
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.OrderListModel;

import java.util.List;

import app.account.AccountApi;
import app.adapters.GoodsListAdapter;
import app.adapters.OrderListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;

public class WaitPayOrderFragment extends Fragment {

    public Bundle args;
    public Handler handler;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ViewGroup noGoodsLayout;
    public SwipeRefreshLayout refreshLayout;

    public OrderListAdapter adapter;
    /**
     * Last page number requested; 0 means the next answer will be treated as page 1.
     */
    public int page = 0;

    public final int requestCode = 0x10;


    // Required empty public constructor
    public WaitPayOrderFragment() {

    }

    public static WaitPayOrderFragment newInstance() {
        return new WaitPayOrderFragment();
    }

    /**
     * Does nothing without an account. The third argument limits results to WaitPay; after a reset
     * to 0 it sends page "1".
     */
    public void loadOrders(){
        if (AccountApi.accountModel != null){
            page += 1;
            Order dataOrder = new Order(getActivity());
            dataOrder.setHandler(handler);
            dataOrder.getOrderList(page + "", "", "WaitPay");
        }
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.listOrderGoods);
        emptyText = view.findViewById(R.id.tvOrderNone);
        noGoodsLayout = view.findViewById(R.id.layoutNoGoods);
        refreshLayout = view.findViewById(R.id.srAllOrder);
    }

    public final void sendRefreshMessage(){
        // Message.obtain takes a pooled Message. The obj "G" travels with the REFRESH code to the
        // parent's shared handler for the receiver to read.
        Message msg = Message.obtain();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
        msg.obj = "G";
        OrderFragment.getSharedHandler().sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            args = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_goods_detail, container, false);

        bindViews(view);

        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are not cleared first; they stay visible until the page-1 answer replaces
                // them through adapter.set.
                if (AccountApi.accountModel != null){
                    page = 0;
                    loadOrders();
                }
                else {
                    AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST)) {
                        //订单列表
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> orderList = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderList != null && orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    OrderListModel order = orderList.get(i);
                                    // Every row is fixed to "WaitPay" rather than mapped, since
                                    // the request was already filtered to that status.
                                    order.setSubCate("WaitPay");

                                    // Only probes whether the details can be read. A failing order
                                    // shows its own error dialog and is still listed.
                                    try {
                                        order.getDetailList();
                                    } catch (Exception err) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }

                                // page == 1 marks a fresh load, which replaces all rows.
                                if (page == 1) {
                                    adapter.set(orderList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // start is read before add, so with 20 rows and 10 new ones
                                    // the range 20 to 29 is announced.
                                    int start = adapter.getItemCount();
                                    adapter.add(orderList);
                                    adapter.notifyItemRangeInserted(start, orderList.size());
                                }
                                adapter.updateCanLoadMore(orderList.size());
                            }
                            else {
                                // An empty later page leaves existing rows as they are.
                                if (page == 1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            if (adapter.getItemCount() > 0) {
                                noGoodsLayout.setVisibility(View.GONE);
                            } else {
                                noGoodsLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Only a non-null Result produces a message; a null one gives no
                            // feedback apart from the stopped spinner.
                            if (result != null) {
                                AlertDialogHelper.showMessage(getActivity(), result.getMessage());
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)) {
                        //取消订单
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {

                            // Opens the success screen with the "CancelD" result extra, then asks
                            // the parent to refresh and reloads page 1.
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "CancelD");
                            startActivity(intent);

                            sendRefreshMessage();

                            page = 0;
                            loadOrders();
                        } else {
                            // A failed cancel with no Result shows nothing.
                            if (result != null) {
                                AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                            }
                        }
                    }
                }
            };

        }
        // The adapter gets the same handler, so anything it posts reaches handleMessage above.
        adapter.setHandler(handler);

        // Resetting here makes a rebuilt view start from page 1 and replace rows instead of
        // appending them.
        page = 0;
        loadOrders();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops pending messages so none reach the destroyed views; a new handler is built with
        // the next view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the store reports a flag for this class, the list reloads from page 1.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            page = 0;
            loadOrders();
        }

        // Re-enables row clicks on this adapter and the global GoodsListAdapter switch on every
        // resume.
        adapter.setClickable(true);
        GoodsListAdapter.setClickEnabled(true);
    }
}
