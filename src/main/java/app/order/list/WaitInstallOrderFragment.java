/*
 * Shows the signed-in user's orders in the "WaitInstall" category as a paged list with
 * pull-to-refresh. loadData moves pageIndex forward and asks Order for that page, passing in this
 * fragment's Handler. The reply arrives in handleMessage as an ORDER_LIST message whose Result
 * holds a JSON array of OrderListModel. Page 1 replaces the adapter's rows and later pages are
 * appended to them, and the empty-state layout is shown whenever the adapter has no items. The
 * Handler is built in onCreateView, shared with the adapter and dropped in onDestroyView, and
 * onResume reloads from page 1 when KeyValueStore reports a flag for this class.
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
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.OrderListModel;
import app.account.AccountApi;
import app.adapters.GoodsListAdapter;
import app.adapters.OrderListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class WaitInstallOrderFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView titleText;
    private ViewGroup emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    private Handler handler;
    private Bundle args;
    /**
     * Last page requested. 0 means none yet, so the next loadData asks for page 1, and every
     * reload from the top first sets it back to 0.
     */
    private int pageIndex = 0;
    public WaitInstallOrderFragment() {
        // Required empty public constructor
    }

    public static WaitInstallOrderFragment newInstance() {
        WaitInstallOrderFragment fragment = new WaitInstallOrderFragment();
        return fragment;
    }

    /**
     * The counter is raised before the request goes out, so when the reply arrives pageIndex
     * already names the page it answers; for example, after a reset the request and the check in
     * handleMessage both see 1. With no account nothing is sent and pageIndex stays unchanged.
     */
    public void loadData() {
        if(AccountApi.accountModel!=null) {
            pageIndex = pageIndex + 1;
            Order order = new Order(getActivity());
            order.setHandler(handler);
            // The page goes out as a decimal string, so pageIndex 3 becomes "3".
            order.getOrderList(pageIndex+"", "", "WaitInstall");
        }
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.listOrderGoods);
        titleText = (TextView) view.findViewById(R.id.tvOrderSetup);
        emptyLayout = (ViewGroup) view.findViewById(R.id.layoutNoSetup);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srOrderSetup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is kept only when one was supplied; otherwise args stays null.
        if (getArguments() != null) {
            args = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_wait_setup, container, false);
        bindViews(view);
        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (AccountApi.accountModel != null) {
                            // A reset to 0 makes loadData request page 1, so the reply replaces
                            // the list instead of adding to it.
                            WaitInstallOrderFragment.this.pageIndex = 0;
                            loadData();
                        } else {
                            // No request is sent here, so no reply will ever stop the spinner; it
                            // has to be turned off at this point.
                            AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                            WaitInstallOrderFragment.this.refreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        // The Handler is rebuilt after onDestroyView sets it to null, so each new view gets a
        // fresh one.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Messages with any other what code are ignored.
                    int orderListCode = HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST);
                    if(msg.what == orderListCode) {
                        // The spinner is stopped before the status check, so it stops on failure
                        // as well as on success.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result)msg.obj;
                        // Only status 1 counts as success. In any other case the server's message
                        // is shown, or a format-error text when the message carried no Result.
                        if (result!=null && result.getStatus() == 1) {
                            List<OrderListModel> orderModels = JSON.parseArray(result.getData(), OrderListModel.class);
                            if(orderModels!=null && orderModels.size()>0) {
                                for(int i=0; i<orderModels.size(); i++) {
                                    OrderListModel orderListModel = orderModels.get(i);
                                    // Each row is tagged "WaitInstall". getDetailList is called
                                    // only to see whether it throws, and a failing row shows its
                                    // own error dialog while the loop goes on with the rest.
                                    orderListModel.setSubCate("WaitInstall");
                                    try {
                                        orderListModel.getDetailList();
                                    } catch (Exception e) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                if (pageIndex == 1) {
                                    adapter.set(orderModels);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(orderModels);
                                    // The inserted range starts at the new count minus the page
                                    // size: 10 rows already shown plus 5 new ones gives start 10
                                    // and count 5.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - orderModels.size(),orderModels.size());
                                }
                                // The adapter is given the size of the page that just arrived.
                                adapter.updateCanLoadMore(orderModels.size());
                            } else {
                                // An empty first page clears old rows. An empty later page leaves
                                // the list as it is.
                                if(pageIndex==1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (adapter.getItemCount() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            AlertDialogHelper.showMessage(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error));
                        }
                    }

                }
            };
        }
        // The adapter gets the same Handler that the order requests report to.
        adapter.setHandler(handler);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the queue and the field means the destroyed view no longer handles replies that
        // are still waiting in the queue.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A flag recorded for this class triggers a reload from page 1 when the fragment comes
        // back into view.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            pageIndex = 0;
            loadData();
        }
        // Clicks are turned back on for this list and for GoodsListAdapter's shared switch on
        // every resume.
        adapter.setClickable(true);
        GoodsListAdapter.setClickEnabled(true);
    }
}
