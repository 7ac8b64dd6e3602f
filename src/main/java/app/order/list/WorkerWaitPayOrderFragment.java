/*
 * Lists the signed-in user's service orders that are waiting for payment, one page per request,
 * with pull-to-refresh and an empty-state view. loadData raises pageIndex and asks Order for the
 * "WaitPay" service-order list, and the replies come back to this fragment's Handler. That Handler
 * tags each row, replaces the rows for page 1 or appends them for later pages, and shows the empty
 * layout when no rows remain. A successful cancel opens the success screen, reloads from page 1
 * and sends a REFRESH message to OrderFragment's shared handler when one exists. The Handler is
 * shared with the adapter and lives from onCreateView until onDestroyView, and onResume reloads
 * when KeyValueStore reports a flag for this class.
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

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;
import app.account.AccountApi;
import app.adapters.WorkerOrderListAdapter;
import app.dialog.AlertDialogHelper;
import app.data.KeyValueStore;

import java.util.List;

public class WorkerWaitPayOrderFragment extends Fragment {
    private RecyclerView recyclerView;
    private ViewGroup emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView titleView;
    private WorkerOrderListAdapter adapter;
    private Handler handler;
    /**
     * Page last requested. 0 means none, so the next loadData fetches page 1.
     */
    private int pageIndex = 0;

    public WorkerWaitPayOrderFragment() {
        // Required empty public constructor
    }

    public static WorkerWaitPayOrderFragment newInstance() {
        WorkerWaitPayOrderFragment fragment = new WorkerWaitPayOrderFragment();
        return fragment;
    }

    /**
     * Without an account nothing is sent and pageIndex stays unchanged. Otherwise it goes up
     * first, so the reply handler's check for page 1 refers to this request.
     */
    public void loadData() {
        if(AccountApi.accountModel!=null) {
            pageIndex = pageIndex + 1;
            Order order = new Order(getActivity());
            order.setHandler(handler);
            // The page travels as a decimal string (pageIndex 2 becomes "2") together with the
            // "WaitPay" filter.
            order.getServiceOrderList(pageIndex+"", "", "WaitPay");
        }
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.listOrderWorker);
        titleView = (TextView)view.findViewById(R.id.tvWorkerNone);
        emptyLayout = (ViewGroup) view.findViewById(R.id.layoutNoWorker);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srWorkerNone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_worker_detail, container, false);
        bindViews(view);

        adapter = new WorkerOrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (AccountApi.accountModel != null) {
                            // The reset makes the refresh fetch page 1, and the reply then
                            // replaces the rows.
                            WorkerWaitPayOrderFragment.this.pageIndex = 0;
                            loadData();
                        } else {
                            // No request is made without an account, so the spinner is stopped
                            // here; no reply would stop it.
                            AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                            WorkerWaitPayOrderFragment.this.refreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int code = HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_LIST);
                    if (msg.what == code) {
                        // The spinner stops for every list reply, successful or not.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Status 1 is success. A failing Result shows its message, and a missing
                        // Result shows nothing.
                        if (result != null && result.getStatus() == 1) {
                            List<ServiceOrderListModel> orders = JSON.parseArray(result.getData(), ServiceOrderListModel.class);
                            if (orders != null && orders.size() > 0) {
                                for (int i = 0; i < orders.size(); i++) {
                                    ServiceOrderListModel model = orders.get(i);
                                    // Every row is tagged "WaitPay", because the server filter
                                    // already limits the list to that category.
                                    model.setSubCate("WaitPay");
                                }

                                if (pageIndex == 1) {
                                    adapter.set(orders);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(orders);
                                    // The inserted range starts at the new count minus the page
                                    // size; for example, 15 rows plus 5 new gives start 15 and
                                    // count 5.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - orders.size(),orders.size());
                                }
                                adapter.updateCanLoadMore(orders.size());
                            } else {
                                // An empty first page clears old rows. An empty later page leaves
                                // the list unchanged.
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
                        } else if (result != null) {
                            AlertDialogHelper.showMessage(getActivity(), result.getMessage());
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_CANCEL_ORDER)) {
                        Result result = (Result) msg.obj;
                        // After a successful cancel, the list reloads from page 1 and then the
                        // other order screens are told to refresh.
                        if (result != null && result.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "CancelD");
                            startActivity(intent);
                            pageIndex = 0;
                            loadData();

                            // Message.obtain takes a Message from the shared pool; its what is
                            // REFRESH and its obj is "S".
                            Message msg1 = Message.obtain();
                            msg1.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                            msg1.obj = "S";
                            // The REFRESH message is sent only when OrderFragment has a shared
                            // handler, so no message goes out when none exists.
                            if (OrderFragment.getSharedHandler() != null) {
                                OrderFragment.getSharedHandler().sendMessage(msg1);
                            }
                        } else if (result != null) {
                            // A failed cancel shows the server's message with a 2-second delay.
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // The adapter gets this Handler, so cancel replies for its rows arrive in handleMessage
        // above.
        adapter.setHandler(handler);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Clearing the queue and the field means replies still waiting are not handled after
            // the view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A flag recorded for this class reloads the list from page 1 on resume.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            pageIndex = 0;
            loadData();
        }

        // Clicks on the list are turned back on each time the fragment resumes.
        adapter.setClickable(true);
    }
}
