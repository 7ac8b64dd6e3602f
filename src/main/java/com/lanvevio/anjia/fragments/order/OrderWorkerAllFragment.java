/*
 * Lists the worker's service orders with pull-to-refresh and an empty-state label. dataLoading
 * asks Order for the current page, and the handler applies the reply. Each order is tagged with a
 * sub-category from getSC, then the rows either replace the list (page 1) or are appended. The
 * handler is static and exposed through getStaticHandler, and it is also given to the list
 * adapter. Besides list replies, it reacts to cancel success (success screen plus reload), rebook
 * success (open the order's wait-make screen using the static model) and REFRESH (reload).
 */
package com.lanvevio.anjia.fragments.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.WorkerOrderWaitMakeActivity;
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerOrderListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;

import java.util.List;

public class OrderWorkerAllFragment extends Fragment {
    private Bundle bundle;
    /**
     * Static so other classes can reach it through getStaticHandler. It is created in onCreateView
     * only when null and cleared in onDestroyView.
     */
    private static Handler handler;
    /**
     * Page number sent with each list request. Page 1 means the reply replaces the list; any other
     * value means the reply is appended.
     */
    private int page = 1;

    /**
     * Returns null whenever no view is alive, because onDestroyView clears the field; callers
     * posting messages must allow for that.
     */
    public static Handler getStaticHandler() {
        return handler;
    }

    /**
     * The order of the last rebook sent, read when its reply succeeds. Static like the handler, as
     * the list adapter that sends the rebook sets it.
     */
    public static ServiceOrderListModel model;

    private RecyclerView listOrderWorker;
    private WorkerOrderListAdapter adapter;

    private TextView tvWorkerNone;
    private SwipeRefreshLayout srWorkerNone;

    public OrderWorkerAllFragment() {
    }

    public static OrderWorkerAllFragment newInstance(Bundle bundle){
        OrderWorkerAllFragment fragment = new OrderWorkerAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderWorkerAllFragment newInstance(){
        OrderWorkerAllFragment fragment = new OrderWorkerAllFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_worker_all,container,false);

        initView(view);

        adapter = new WorkerOrderListAdapter(getActivity());
        listOrderWorker.setAdapter(adapter);

        srWorkerNone.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A swipe resets to page 1 so the reply replaces the list rather than appending to it.
        srWorkerNone.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Account.currentAccount != null){
                    page = 1;
                    dataLoading();
                }
                else
                {
                    Alert.show(getActivity(),getString(R.string.please_login),2000L);
                    // No request is sent when logged out, so the spinner must be stopped here or
                    // it would keep spinning.
                    srWorkerNone.setRefreshing(false);
                }
            }
        });

        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_LIST)){
                        // The spinner is stopped on every list reply, successful or not.
                        srWorkerNone.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1){
                            List<ServiceOrderListModel> models = JSON.parseArray(result.getData(),ServiceOrderListModel.class);

                            if (models != null && models.size() > 0){
                                // 设置子分类
                                for(int i = 0; i < models.size();i++) {
                                    ServiceOrderListModel m = models.get(i);
                                    String status = m.getStatus().getIdent();
                                    String subCate = getSC(status);
                                    m.setSubCate(subCate);
                                }

                                if (page == 1){
                                    adapter.set(models);
                                    adapter.notifyDataSetChanged();
                                }
                                else {
                                    // The old count is captured before add so the inserted range
                                    // starts at the old end. For example, with 10 rows and 5 new
                                    // ones, items 10 to 14 are notified.
                                    int start = adapter.getItemCount();
                                    adapter.add(models);
                                    adapter.notifyItemRangeInserted(start, models.size());
                                }
                            }
                            else {
                                // An empty reply clears the list only on page 1; on later pages
                                // the rows already shown are kept.
                                if (page == 1){
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // The empty label is driven by the adapter's final count, so it also
                            // covers the case where a later page adds nothing.
                            if (adapter.getItemCount() > 0)
                                tvWorkerNone.setVisibility(View.GONE);
                            else
                                tvWorkerNone.setVisibility(View.VISIBLE);
                        }
                        else if (result != null) {
                            // A null result is ignored silently; only a non-null failure shows its
                            // message.
                            Alert.show(getActivity(),result.getMessage());
                        }
                    }
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_CANCEL_ORDER)){
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1)
                        {
                            // Opens the success screen with result "CancelD", then reloads from
                            // page 1 so the cancelled order's new state is listed.
                            Intent intentCRDS = new Intent();
                            intentCRDS.setClass(getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                            intentCRDS.putExtra("result","CancelD");
                            startActivity(intentCRDS);

                            page = 1;
                            dataLoading();
                        } else if (result != null) {
                            Alert.show(getActivity(),result.getMessage(),2000L);
                        }
                    }
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_REBOOK)) {
                        Result result = (Result) msg.obj;
                        // Uses the static model set before the rebook was sent; a failed rebook
                        // reply does nothing.
                        if (result != null && result.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WorkerOrderWaitMakeActivity.class);
                            intent.putExtra("id", model.getId());
                            startActivity(intent);

                            // Reloads without resetting page, so a page other than 1 would append
                            // rather than replace.
                            dataLoading();
                        }
                    }
                    else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)){
                        // REFRESH, posted from elsewhere through the static handler, reloads the
                        // current page.
                        dataLoading();
                    }
                }
            };
        }
        // Set on every view creation, because a new adapter is built each time even when the
        // handler is reused.
        adapter.setHandler(handler);

        // Initial load on each view creation, using whatever page value the fragment holds.
        dataLoading();

        return view;
    }

    /**
     * Checks the status against the groups in Account.statusConstModel in a fixed order, and the
     * first match wins. A status listed in both WaitSend and WaitPay gets "WaitSend"; a status in
     * no group gets "". Requires statusConstModel to be loaded.
     */
    private String getSC(String status) {
        if (Account.statusConstModel.getWaitSend().contains(status)) {
            return "WaitSend";
        } else if (Account.statusConstModel.getAfterService().contains(status)) {
            return "AfterService";
        } else if (Account.statusConstModel.getSendGoods().contains(status)) {
            return "SendGoods";
        } else if (Account.statusConstModel.getWaitEvaluate().contains(status)) {
            return "WaitEvaluate";
        } else if (Account.statusConstModel.getWaitInstall().contains(status)) {
            return "WaitInstall";
        } else if (Account.statusConstModel.getWaitMeasure().contains(status)) {
            return "WaitMeasure";
        } else if (Account.statusConstModel.getWaitPay().contains(status)) {
            return "WaitPay";
        }
        return "";
    }

    private void initView(View view) {
        listOrderWorker = (RecyclerView)view.findViewById(R.id.listOrderWorker);
        tvWorkerNone = (TextView)view.findViewById(R.id.tvWorkerNone);
        srWorkerNone = (SwipeRefreshLayout)view.findViewById(R.id.srWorkerNone);
    }

    /**
     * Sends the page as a string with both other arguments empty; when no account is logged in it
     * does nothing and no reply arrives.
     */
    private void dataLoading(){
        if (Account.currentAccount != null){
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getServiceOrderList("" + page,"","");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages and clears the static field, so getStaticHandler returns null
        // until the next onCreateView.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
