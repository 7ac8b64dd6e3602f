/*
 * Lists the signed-in user's shipped orders that are waiting to be received, with pull-to-refresh,
 * paging and receipt confirmation. loadData advances the page counter and requests that page with
 * the category "SendGoods". Replies arrive on this fragment's Handler. An ORDER_LIST reply tags
 * the orders, replaces or appends rows and toggles the empty-state layout. A successful
 * ORDER_CONFIRM reply restarts this list from page 1 and tells the parent order screen to refresh.
 * The page counter is reset to 0 before every reload so that the reply is treated as page 1.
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

import app.account.AccountApi;
import app.adapters.GoodsListAdapter;
import app.adapters.OrderListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class OrderReceiveFragment extends Fragment {
    private RecyclerView goodsList;
    private TextView tipView;
    private ViewGroup emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    private Handler handler;
    private Bundle args;
    /**
     * Last page requested. A reset to 0 before loadData makes the next reply count as page 1,
     * which replaces the rows.
     */
    private int page = 0;

    /**
     * 初始化Fragment实例
     */
    public static OrderReceiveFragment newInstance() {
        OrderReceiveFragment fragment = new OrderReceiveFragment();
        return fragment;
    }

    /**
     * Sends nothing without a signed-in account. Incrementing before the request means that after
     * a reset the request is for page "1".
     */
    public void loadData() {
        if (AccountApi.accountModel != null) {
            page += 1;
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderList(page + "", "", "SendGoods");
        }
    }

    /**
     * bind layout views
     *
     * @param layout view
     */
    private void bindViews(View layout) {
        goodsList = layout.findViewById(R.id.listOrderGoods);
        tipView = layout.findViewById(R.id.tvOrderReceive);
        emptyLayout = layout.findViewById(R.id.layoutNoReceive);
        refreshLayout = layout.findViewById(R.id.srOrderReceive);
    }

    /**
     * Fragment 创建回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.args = getArguments();
        }
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_order_goods_wait_receive, container, false);
        bindViews(layout);
        adapter = new OrderListAdapter(this);
        goodsList.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a signed-in account, a login prompt is shown and the spinner is stopped
                // directly, since no reply will come.
                if (AccountApi.accountModel != null) {
                    page = 0;
                    loadData();
                } else {
                    AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // onDestroyView nulls this field, so each new view gets a fresh handler.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST)) {
                        // The spinner is stopped for every list reply, successful or not.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<OrderListModel> orderListModels = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderListModels != null && orderListModels.size() > 0) {
                                for (int i = 0; i < orderListModels.size(); i++) {
                                    OrderListModel orderListModel = orderListModels.get(i);
                                    // Every order here is tagged "SendGoods" regardless of its own
                                    // status.
                                    orderListModel.setSubCate("SendGoods");
                                    // The value of getDetailList is discarded. An exception raises
                                    // an error dialog for that order, and the loop goes on to the
                                    // next.
                                    try {
                                        orderListModel.getDetailList();
                                    } catch (Exception ex) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                if (page == 1) {
                                    adapter.set(orderListModels);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // The start index is taken before add. With 10 rows shown and
                                    // 10 received, the range announced is rows 10 to 19.
                                    int start = adapter.getItemCount();
                                    adapter.add(orderListModels);
                                    adapter.notifyItemRangeInserted(
                                            start,
                                            orderListModels.size()
                                    );
                                }
                                // Reached only when the page had orders, with that page's size.
                                adapter.updateCanLoadMore(orderListModels.size());
                            } else {
                                // An empty first page clears the list. An empty later page leaves
                                // the rows and the load-more state unchanged.
                                if (page == 1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // After each successful reply, the empty-state layout is visible only
                            // when the adapter holds no rows.
                            if(adapter.getItemCount() > 0){
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Every failure shows a message: the server's own message, or the
                            // format-error text when the result is null.
                            AlertDialogHelper.showMessage(getActivity(), result != null
                                    ? result.getMessage()
                                    : getString(R.string.response_format_error));
                        }
                    } else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CONFIRM)){
                        Result result = (Result) msg.obj;
                        if(result != null){
                            if(result.getStatus() == 1){ // 确认收货成功
                                // After a confirmed receipt, this list reloads from page 1.
                                page = 0;
                                loadData();
                                // The parent order screen's shared handler is sent a REFRESH
                                // message whose object is the string "G".
                                Message m = Message.obtain();
                                m.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                                m.obj = "G";
                                OrderFragment.getSharedHandler().sendMessage(m);
                            }
                        }
                    }
                }
            };
        }
        adapter.setHandler(handler);
        loadData();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Queued replies are removed when the view is destroyed, so none reaches views that no
            // longer exist.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If a flag is stored under this class, the list reloads from page 1. The check runs on
        // every resume.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            page = 0;
            loadData();
        }

        // Each resume re-enables item clicks on this adapter and on the shared GoodsListAdapter
        // switch.
        adapter.setClickable(true);
        GoodsListAdapter.setClickEnabled(true);
    }
}
