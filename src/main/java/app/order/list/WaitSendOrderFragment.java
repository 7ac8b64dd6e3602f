/*
 * Lists the signed-in user's orders in the "WaitSend" category, one page per request, with
 * pull-to-refresh and an empty-state view. loadData raises pageIndex and sends an order-list
 * request through Order, which reports to this fragment's Handler. handleMessage reads the
 * ORDER_LIST reply: it tags each OrderListModel, replaces the rows for page 1 or appends them for
 * later pages, and switches the empty layout on or off. The Handler lives from onCreateView until
 * onDestroyView, and onResume reloads from page 1 when KeyValueStore reports a flag for this
 * class.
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

/**
 * 待发货
 */
public class WaitSendOrderFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView titleText;
    private ViewGroup emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    private Handler handler;
    private Bundle args;
    /**
     * Page last asked for. 0 means nothing has been requested yet, so the next loadData fetches
     * page 1.
     */
    private int pageIndex = 0;

    public WaitSendOrderFragment() {
        // Required empty public constructor
    }

    public static WaitSendOrderFragment newInstance() {
        WaitSendOrderFragment fragment = new WaitSendOrderFragment();
        return fragment;
    }

    /**
     * Does nothing without an account. Otherwise it raises the counter first, so the value the
     * reply handler checks is the page just requested, for example 0 then 1 on a reload.
     */
    public void loadData() {
        if (AccountApi.accountModel != null) {
            pageIndex = pageIndex + 1;
            Order order = new Order(getActivity());
            order.setHandler(handler);
            // The page number is sent as a string, so pageIndex 2 becomes "2".
            order.getOrderList(pageIndex+"", "", "WaitSend");
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.listOrderGoods);
        titleText = view.findViewById(R.id.tvOrderSend);
        emptyLayout = view.findViewById(R.id.layoutNoSend);
        refreshLayout = view.findViewById(R.id.srOrderSend);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are stored only when present; args is otherwise left null.
        if (getArguments() != null) {
            args = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_wait_send, container, false);
        bindViews(view);
        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (AccountApi.accountModel != null) {
                            // Going back to 0 makes the refresh fetch page 1 and replace the rows.
                            WaitSendOrderFragment.this.pageIndex = 0;
                            loadData();
                        } else {
                            // Nothing is sent without an account, so the spinner is stopped here;
                            // otherwise no reply would ever stop it.
                            AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000L);
                            WaitSendOrderFragment.this.refreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        // A new Handler is made whenever the view is rebuilt, because onDestroyView sets the field
        // to null.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int orderListCode = HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST);
                    if(msg.what == orderListCode) {
                        // The spinner stops on every reply with this code, whether or not it
                        // succeeded.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result)msg.obj;
                        // Status 1 is success. Otherwise the Result's message is shown, or a
                        // format-error text when no Result came back.
                        if (result!=null && result.getStatus() == 1) {
                            List<OrderListModel> orderModels = JSON.parseArray(result.getData(), OrderListModel.class);
                            if (orderModels != null && orderModels.size() > 0) {
                                for (int i = 0; i < orderModels.size(); i++) {
                                    OrderListModel orderListModel = orderModels.get(i);
                                    // Each row is tagged "WaitSend". getDetailList is called only
                                    // as a check, and any exception shows an error dialog for that
                                    // row without stopping the loop.
                                    orderListModel.setSubCate("WaitSend");
                                    try {
                                        orderListModel.getDetailList();
                                    } catch (Exception e) {
                                        new SweetAlertDialog(WaitSendOrderFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(WaitSendOrderFragment.this.getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                if (WaitSendOrderFragment.this.pageIndex == 1) {
                                    adapter.set(orderModels);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(orderModels);
                                    // The inserted range starts at the new count minus the page
                                    // size; for example, 20 rows plus 10 new gives start 20 and
                                    // count 10.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - orderModels.size(),orderModels.size());
                                }
                                // The adapter is told how many rows this page brought.
                                adapter.updateCanLoadMore(orderModels.size());
                            } else {
                                // An empty first page removes old rows. An empty later page leaves
                                // the list unchanged.
                                if(WaitSendOrderFragment.this.pageIndex==1) {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The empty layout follows the adapter's total count, not the size of
                            // this page.
                            if(adapter.getItemCount()>0) {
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
        adapter.setHandler(handler);
        // The counter is reset before the first load, so a view rebuilt on the same fragment
        // starts again at page 1 instead of going on from the old count.
        pageIndex = 0;
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removing queued messages and dropping the Handler means replies already queued are
            // not handled after the view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A flag recorded for this class causes a reload from page 1 on resume.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            pageIndex = 0;
            loadData();
        }
        // Clicks are enabled again for this adapter and for GoodsListAdapter's shared switch each
        // time the fragment resumes.
        adapter.setClickable(true);
        GoodsListAdapter.setClickEnabled(true);
    }
}
