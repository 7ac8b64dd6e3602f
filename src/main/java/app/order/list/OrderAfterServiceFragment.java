/*
 * Shows the signed-in user's after-service orders in a pull-to-refresh list and pages through
 * them. loadData advances a page counter and asks the Order helper for that page. The reply
 * arrives as a message on this fragment's Handler, which tags each order with a sub-category, then
 * either replaces the adapter rows (page 1) or appends them, and shows or hides the empty-state
 * layout. The same handler reacts to cancel, confirm and refresh messages by restarting from page
 * 1, so the page counter is the state all these paths share.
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
import com.lanvevio.anjia.models.order.StatusConstModel;

import app.account.AccountApi;
import app.adapters.OrderListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class OrderAfterServiceFragment extends Fragment {
    private RecyclerView goodsList;
    private TextView tipView;
    private ViewGroup emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    private Handler handler;
    /**
     * Last page requested, 1-based once a request has been sent. Callers set it to 0 before
     * loadData so that the next request is page 1, which the handler reads as "replace the list".
     */
    private int page = 0;

    /**
     * 初始化Fragment实例
     */
    public static OrderAfterServiceFragment newInstance() {
        OrderAfterServiceFragment fragment = new OrderAfterServiceFragment();
        return fragment;
    }

    /**
     * Does nothing when no account is signed in, so page only advances for requests actually sent.
     * The counter is incremented before the request: after a reset to 0 this asks for page "1",
     * and the next call asks for "2".
     */
    public void loadData() {
        if (AccountApi.accountModel != null) {
            page += 1;
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderList(page + "", "", "AfterService");
        }
    }

    /**
     * Returns the name of the first category list that contains the status ident, checked in the
     * order below. A code found in both the WaitSend and AfterService lists yields "WaitSend".
     * Returns "" when the status table is not loaded or when no list contains the code.
     */
    private String statusOf(String code) {
        String subCategory = "";
        StatusConstModel statusConstModel = AccountApi.statusConstModel;

        if (statusConstModel == null) {
            return subCategory;
        }

        if (statusConstModel.getWaitSend().contains(code)) subCategory = "WaitSend";
        else if (statusConstModel.getAfterService().contains(code))
            subCategory = "AfterService";
        else if (statusConstModel.getSendGoods().contains(code)) subCategory = "SendGoods";
        else if (statusConstModel.getWaitEvaluate().contains(code))
            subCategory = "WaitEvaluate";
        else if (statusConstModel.getWaitInstall().contains(code)) subCategory = "WaitInstall";
        else if (statusConstModel.getWaitMeasure().contains(code)) subCategory = "WaitMeasure";
        else if (statusConstModel.getWaitPay().contains(code)) subCategory = "WaitPay";

        return subCategory;
    }

    /**
     * bind layout views
     *
     * @param layout view
     */
    private void bindViews(View layout) {
        goodsList = layout.findViewById(R.id.listOrderGoods);
        tipView = layout.findViewById(R.id.tvOrderNoneSale);
        refreshLayout = layout.findViewById(R.id.srOrderNoneSale);
        emptyLayout = layout.findViewById(R.id.layoutNoGoods);
    }

    /**
     * Fragment 创建回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_order_goods_sale_service, container, false);
        bindViews(layout);
        // The adapter is created before the handler exists and only receives it once the handler
        // block has run.
        adapter = new OrderListAdapter(this);
        goodsList.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When signed in, a pull restarts from page 1. Otherwise it shows a login prompt
                // and stops the spinner here, because no ORDER_LIST reply will arrive to stop it.
                if (AccountApi.accountModel != null) {
                    page = 0;
                    loadData();
                } else {
                    AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // A handler that already exists is reused when the view is recreated. onDestroy clears
        // this field, so a new handler is built only on first creation or after that.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // The spinner is stopped for every ORDER_LIST reply, whether it succeeded
                        // or not.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> orderListModels = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderListModels != null && orderListModels.size() > 0) {
                                //设置商品的子分类编码
                                for (int i = 0; i < orderListModels.size(); i++) {
                                    OrderListModel orderListModel = orderListModels.get(i);
                                    String code = orderListModel.getStatus().getIdent();
                                    // Unlike the other order tabs, the tag comes from each order's
                                    // own status rather than from a fixed value, so one list can
                                    // hold orders with different sub-categories.
                                    String subCategory = statusOf(code);

                                    orderListModel.setSubCate(subCategory);

                                    // The return value of getDetailList is discarded. If the call
                                    // throws, an error dialog is shown for that order and the loop
                                    // continues, so each failing order raises its own dialog.
                                    try {
                                        orderListModel.getDetailList();
                                    } catch (Exception ex) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                // page == 1 means this reply answers the first request since a
                                // reset, so the rows are replaced; later pages are appended. The
                                // insert position is computed after add: with 10 rows and 10 new
                                // orders the count becomes 20, and the range starts at 20 - 10 =
                                // 10.
                                if (page == 1) {
                                    adapter.set(orderListModels);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(orderListModels);
                                    adapter.notifyItemRangeInserted(
                                            adapter.getItemCount() - orderListModels.size(),
                                            orderListModels.size()
                                    );
                                }
                                // Receives the size of the page just loaded, and is reached only
                                // when that page was non-empty.
                                adapter.updateCanLoadMore(orderListModels.size());
                            } else {
                                // An empty first page clears the list. An empty later page leaves
                                // the rows and the load-more state unchanged.
                                if (page == 1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // After every successful reply, including an empty one, the
                            // empty-state layout follows the adapter's row count.
                            if(adapter.getItemCount() > 0){
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            // A failed reply that carries a message shows it for 2 seconds; a null
                            // result shows nothing.
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // A successful cancellation shows a short notice and reloads from page
                            // 1; a failure shows the server message.
                            AlertDialogHelper.showMessageDelayed(getActivity(), "订单已取消", 800L);
                            page = 0;
                            loadData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CONFIRM)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) { // 确认收货成功
                                page = 0;
                                loadData();
                                // After a successful receipt confirmation, this list reloads and
                                // the parent order screen's shared handler is sent REFRESH as
                                // well. A failed confirmation is ignored.
                                Handler orderHandler = OrderFragment.getSharedHandler();
                                orderHandler.sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        page = 0;
                        loadData();
                    }
                }
            };
        }
        // The adapter shares the handler that Order requests report to. The first load runs after
        // the handler field is set, because loadData passes that field to Order.
        adapter.setHandler(handler);
        loadData();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued callbacks and messages keeps late replies from reaching this
            // destroyed fragment. Nulling the field makes a later onCreateView build a fresh
            // handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If a flag is stored under this class, the list reloads from page 1 on return. The check
        // runs on every resume.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            page = 0;
            loadData();
        }

        // Item clicks are turned back on for this adapter and for the shared GoodsListAdapter
        // switch each time the fragment resumes.
        adapter.setClickable(true);
        app.adapters.GoodsListAdapter.setClickEnabled(true);
    }
}
