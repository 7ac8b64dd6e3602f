/*
 * Shows the signed-in user's orders of every status in a paged list with pull-to-refresh.
 * loadOrders advances the page counter and asks Order for that page. The answer arrives as an
 * ORDER_LIST message on this fragment's Handler, which tags each order with a status group from
 * mapStatus, replaces or appends the adapter rows and toggles the empty layout. The adapter holds
 * the same Handler; cancel and confirm results handled there reset page to 0 and reload. The page
 * field is the only paging state, so the refresh, handler and onResume reloads set it to 0 first
 * and the next answer counts as page 1.
 */
package app.order.list;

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

public class AllOrderFragment extends Fragment {

    public Bundle args;
    public Handler handler;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ViewGroup noGoodsLayout;
    public SwipeRefreshLayout refreshLayout;

    public OrderListAdapter adapter;
    /**
     * Number of the last page requested. loadOrders increments it before sending, so 0 means
     * nothing is pending and the answer to the first request sees page == 1.
     */
    public int page = 0;


    // Required empty public constructor
    public AllOrderFragment() {

    }

    public static AllOrderFragment newInstance() {
        return new AllOrderFragment();
    }

    /**
     * Does nothing when no account is loaded, and page then stays unchanged. The page number goes
     * out as a string with both filters empty; for example, from page 0 it requests "1".
     */
    public void loadOrders(){
        if (AccountApi.accountModel != null){
            page += 1;
            Order dataOrder = new Order(getActivity());
            // The reply is posted to whatever handler holds now, so it lands in the handleMessage
            // built in onCreateView.
            dataOrder.setHandler(handler);
            dataOrder.getOrderList(page + "", "", "");
        }
    }

    /**
     * Returns the first group whose id list contains ident, checked in the fixed order below, so
     * an ident listed under both WaitSend and WaitPay maps to "WaitSend". Returns "" when the
     * status lists are not loaded yet or nothing matches.
     */
    public static String mapStatus(String ident){

        if (AccountApi.statusConstModel == null) {
            return "";
        }

        if (AccountApi.statusConstModel.getWaitSend().contains(ident)) {
            return "WaitSend";
        }
        if (AccountApi.statusConstModel.getAfterService().contains(ident)) {
            return "AfterService";
        }

        if (AccountApi.statusConstModel.getSendGoods().contains(ident)) {
            return "SendGoods";
        }

        if (AccountApi.statusConstModel.getWaitEvaluate().contains(ident)) {
            return "WaitEvaluate";
        }

        if (AccountApi.statusConstModel.getWaitInstall().contains(ident)) {
            return "WaitInstall";
        }

        if (AccountApi.statusConstModel.getWaitMeasure().contains(ident)) {
            return "WaitMeasure";
        }

        if (AccountApi.statusConstModel.getWaitPay().contains(ident)) {
            return "WaitPay";
        }
        return "";
    }

    public final void bindViews(View view) {
        emptyText = view.findViewById(R.id.tvOrderNone);
        noGoodsLayout = view.findViewById(R.id.layoutNoGoods);

        recyclerView = view.findViewById(R.id.listOrderGoods);
        refreshLayout = view.findViewById(R.id.srAllOrder);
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

        View view = inflater.inflate(R.layout.fragment_order_goods_all, container, false);

        bindViews(view);

        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears rows at once and restarts at 0 so loadOrders asks for page 1. Without an
                // account the spinner is stopped here, because no ORDER_LIST reply will come to
                // stop it.
                if (AccountApi.accountModel != null){
                    adapter.clearOrders();
                    page = 0;
                    loadOrders();
                }
                else {
                    AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Built only when absent. onDestroyView nulls it, so a recreated view gets a fresh Handler
        // that refers to the current refreshLayout and adapter.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Every ORDER_LIST reply, successful or not, first stops the refresh spinner.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST)) {
                        //订单列表
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> orderList = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderList != null && orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    OrderListModel order = orderList.get(i);
                                    // getStatus() must be non-null here; the ident picks the group
                                    // through mapStatus.
                                    order.setSubCate(mapStatus(order.getStatus().getIdent()));

                                    // getDetailList is only probed to see whether the detail data
                                    // can be read. Each order that throws shows its own error
                                    // dialog and the loop goes on, so that order is still listed.
                                    try {
                                        order.getDetailList();
                                    } catch (Exception err) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }

                                // page already holds the number of this answer, so 1 means a fresh
                                // load that replaces all rows.
                                if (page == 1) {
                                    adapter.set(orderList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(orderList);
                                    // The range start is computed after add. With 20 rows before
                                    // and 10 new ones, getItemCount is 30 and rows 20 to 29 are
                                    // announced.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - orderList.size(), orderList.size());
                                }
                                // Receives the batch size; this call is skipped for empty batches.
                                adapter.updateCanLoadMore(orderList.size());
                            }
                            else {
                                // An empty later page leaves the shown rows untouched, while page
                                // stays advanced.
                                if (page == 1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // The empty layout follows the adapter's final row count, not the size
                            // of this batch.
                            if (adapter.getItemCount() > 0) {
                                noGoodsLayout.setVisibility(View.GONE);
                            } else {
                                noGoodsLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On failure the server message is shown after 2 seconds, or the
                            // format-error text when no Result arrived.
                            AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)) {
                        //取消订单
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // After the cancel notice the list restarts from page 1, so the
                            // replaced rows reflect the new order states.
                            AlertDialogHelper.showMessageDelayed(getActivity(), "订单已取消", 800L);
                            page = 0;
                            loadOrders();
                        } else {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error), 2000L);
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CONFIRM)) {
                        //确认订单
                        Result result = (Result) msg.obj;
                        // A failed confirm is ignored here: no message is shown and nothing
                        // reloads.
                        if (result != null && result.getStatus() == 1) {
                            page = 0;
                            loadOrders();

                            OrderFragment.getSharedHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                        }
                    }
                }
            };
        }
        // The adapter gets the same handler, so anything it posts lands in handleMessage above.
        adapter.setHandler(handler);

        // Uses the current page value; on first creation that is 0, so page 1 is requested.
        loadOrders();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages so none touch views of the destroyed layout, and nulls the field
        // so the next onCreateView builds a new handler.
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

        // Clicks are re-enabled on each resume, both on this adapter and through the static switch
        // on GoodsListAdapter.
        adapter.setClickable(true);
        GoodsListAdapter.setClickEnabled(true);
    }
}
