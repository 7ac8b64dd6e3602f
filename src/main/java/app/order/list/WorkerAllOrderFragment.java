/*
 * Shows the signed-in user's service orders of every status in one paged list with
 * pull-to-refresh. loadData raises pageIndex and asks Order for a service-order list with an empty
 * status filter, and the replies come back to this fragment's Handler. The Handler deals with
 * three kinds of message: list pages, order cancellations and rebooks. For list pages,
 * findStatusName turns each row's status ident into a category name. A successful cancel or rebook
 * opens a follow-up screen and reloads the list from page 1. The Handler, which the adapter also
 * uses, is built in onCreateView and cleared in onDestroyView, and onResume reloads when
 * KeyValueStore reports a flag for this class.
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
import com.lanvevio.anjia.activities.order.WorkerOrderWaitMakeActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;
import app.account.AccountApi;
import app.adapters.WorkerOrderListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;

import java.util.List;

/**
 **全部
 */
public class WorkerAllOrderFragment extends Fragment {
    private RecyclerView recyclerView;
    private ViewGroup emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView titleView;
    private WorkerOrderListAdapter adapter;
    private Handler handler;
    /**
     * Page last requested. 0 means none yet, and every reload sets it back to 0 so the next
     * loadData fetches page 1.
     */
    private int pageIndex = 0;
    /**
     * Read when a rebook reply succeeds; the list adapter sets it when it sends the rebook.
     */
    public ServiceOrderListModel selectedItem;

    public WorkerAllOrderFragment() {
        // Required empty public constructor
    }

    public static WorkerAllOrderFragment newInstance() {
        WorkerAllOrderFragment fragment = new WorkerAllOrderFragment();
        return fragment;
    }

    /**
     * Does nothing when no account is signed in. Otherwise pageIndex goes up before the request,
     * so the reply handler's check for page 1 sees the page that was just asked for.
     */
    public void loadData() {
        if(AccountApi.accountModel!=null) {
            pageIndex = pageIndex + 1;
            Order order = new Order(getActivity());
            order.setHandler(handler);
            // The empty third argument means no status filter, unlike the other lists, which pass
            // a category name.
            order.getServiceOrderList(pageIndex+"", "", "");
        }
    }

    /**
     * Checks the status ident against the category lists in AccountApi.statusConstModel in a fixed
     * order, and the first list that contains it wins. For example, an ident found in both the
     * WaitSend and WaitPay lists gives "WaitSend". It returns "" when statusConstModel is null or
     * no list contains the ident.
     */
    private String findStatusName(String status) {
        if(AccountApi.statusConstModel!=null) {
            if (AccountApi.statusConstModel.getWaitSend().contains(status)) {
                return "WaitSend";
            } else if (AccountApi.statusConstModel.getAfterService().contains(status)) {
                return "AfterService";
            } else if (AccountApi.statusConstModel.getSendGoods().contains(status)) {
                return "SendGoods";
            } else if (AccountApi.statusConstModel.getWaitEvaluate().contains(status)) {
                return "WaitEvaluate";
            } else if (AccountApi.statusConstModel.getWaitInstall().contains(status)) {
                return "WaitInstall";
            } else if (AccountApi.statusConstModel.getWaitMeasure().contains(status)) {
                return "WaitMeasure";
            } else if (AccountApi.statusConstModel.getWaitPay().contains(status)) {
                return "WaitPay";
            }
        }
        return "";
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.listOrderWorker);
        titleView = (TextView)view.findViewById(R.id.tvWorkerNone);
        emptyLayout = (ViewGroup) view.findViewById(R.id.layoutNoWorker);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srWorkerNone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_worker_all, container, false);
        bindViews(view);

        adapter = new WorkerOrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (AccountApi.accountModel != null) {
                            // Going back to 0 makes the refresh fetch page 1, which replaces the
                            // rows.
                            WorkerAllOrderFragment.this.pageIndex = 0;
                            loadData();
                        } else {
                            // No request is sent without an account, so the spinner has to be
                            // stopped here.
                            AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                            WorkerAllOrderFragment.this.refreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        // The Handler is built again after each onDestroyView, which sets the field to null.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int code = HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_LIST);
                    if (msg.what == code) {
                        // The spinner stops for every list reply, whether or not it succeeded.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Status 1 is success. A failing Result shows its message, and a reply
                        // with no Result shows nothing.
                        if (result != null && result.getStatus() == 1) {
                            List<ServiceOrderListModel> orders = JSON.parseArray(result.getData(), ServiceOrderListModel.class);
                            if (orders != null && orders.size() > 0) {
                                for (int i = 0; i < orders.size(); i++) {
                                    ServiceOrderListModel model = orders.get(i);
                                    // Each row's category comes from its status ident, and rows
                                    // whose ident matches no list are tagged "".
                                    model.setSubCate(findStatusName(model.getStatus().getIdent()));
                                }

                                if (pageIndex == 1) {
                                    adapter.set(orders);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(orders);
                                    // The inserted range starts at the new count minus the page
                                    // size; for example, 10 rows plus 4 new gives start 10 and
                                    // count 4.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - orders.size(),orders.size());
                                }
                                // The adapter is told how many rows arrived on this page.
                                adapter.updateCanLoadMore(orders.size());
                            } else {
                                // An empty first page clears old rows. An empty later page keeps
                                // what is shown.
                                if(pageIndex==1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The empty layout depends on the adapter's total, so an empty later
                            // page does not show it.
                            if(adapter.getItemCount()>0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessage(getActivity(), result.getMessage());
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_CANCEL_ORDER)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "CancelD");
                            startActivity(intent);
                            pageIndex = 0;
                            loadData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_REBOOK)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WorkerOrderWaitMakeActivity.class);
                            intent.putExtra("id", selectedItem.getId());
                            startActivity(intent);
                            pageIndex = 0;
                            loadData();
                        }
                    }
                }
            };
        }
        // The adapter shares this Handler, and the cancel and rebook replies handled above arrive
        // on it.
        adapter.setHandler(handler);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Emptying the queue and dropping the Handler means replies still waiting are not
            // handled after the view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A flag recorded for this class triggers a reload from page 1 when the fragment becomes
        // visible again.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            pageIndex = 0;
            loadData();
        }

        // Clicks on the list are enabled again on each resume.
        adapter.setClickable(true);
    }
}
