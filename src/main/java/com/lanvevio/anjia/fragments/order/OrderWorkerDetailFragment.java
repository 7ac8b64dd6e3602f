/*
 * Lists the worker's service orders filtered to "WaitPay", with pull-to-refresh and an empty-state
 * label. dataLoading requests the current page with that filter. The static handler tags every
 * returned row as "WaitPay" and replaces or appends rows depending on page. On a successful cancel
 * it shows the success screen, reloads page 1, and posts REFRESH to OrderFragment's static
 * handler. The handler is exposed through getStaticHandler and given to the list adapter.
 * onDestroyView removes its queued messages and clears it.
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
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerOrderListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;

import java.util.List;

public class OrderWorkerDetailFragment extends Fragment {
    /**
     * Static and reachable through getStaticHandler; it exists only between onCreateView and
     * onDestroyView.
     */
    private static Handler handler;
    public static Handler getStaticHandler() {
        return handler;
    }
    /**
     * Page number sent with each request. Page 1 makes the reply replace the list, and other
     * values append.
     */
    private int page = 1;

    private ServiceOrderListModel model;

    private RecyclerView listOrderWorker;
    private WorkerOrderListAdapter adapter;

    private TextView tvWorkerNone;
    private SwipeRefreshLayout srWorkerNone;

    public OrderWorkerDetailFragment() {
    }

    public static OrderWorkerDetailFragment newInstance(Bundle bundle){
        OrderWorkerDetailFragment fragment = new OrderWorkerDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderWorkerDetailFragment newInstance(){
        OrderWorkerDetailFragment fragment = new OrderWorkerDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_worker_detail,container,false);

        initView(view);

        adapter = new WorkerOrderListAdapter(getActivity());
        listOrderWorker.setAdapter(adapter);

        srWorkerNone.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srWorkerNone.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 before loading so a swipe replaces the list.
                if (Account.currentAccount != null){
                    page = 1;
                    dataLoading();
                }
                else
                {
                    Alert.show(getActivity(),getString(R.string.please_login),2000L);
                    // Stops the spinner by hand since no request, and so no reply, will follow.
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
                        // The spinner is stopped on every list reply regardless of its status.
                        srWorkerNone.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1){
                            List<ServiceOrderListModel> models = JSON.parseArray(result.getData(),ServiceOrderListModel.class);

                            if (models != null && models.size() > 0){

                                // Every row is tagged "WaitPay", matching the filter this fragment
                                // requests, rather than being classified from its own status.
                                for(int i = 0;i<models.size();i++)
                                {
                                    ServiceOrderListModel s = models.get(i);
                                    s.setSubCate("WaitPay");
                                }

                                if (page == 1){
                                    adapter.set(models);
                                    adapter.notifyDataSetChanged();
                                }
                                else {
                                    adapter.add(models);
                                    // The range is computed after add, so its start is the new
                                    // count minus the added rows. For example, 15 rows after
                                    // adding 5 gives a start of 10 and a length of 5.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - models.size(), models.size());
                                }
                            }
                            else {
                                // An empty reply clears the list only on page 1; later pages leave
                                // existing rows in place.
                                if (page == 1){
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // The empty label follows the adapter's final count after the update.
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
                            // Opens the success screen with result "CancelD", then reloads this
                            // list from page 1.
                            Intent intentCRDS = new Intent();
                            intentCRDS.setClass(getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                            intentCRDS.putExtra("result","CancelD");
                            startActivity(intentCRDS);

                            page = 1;
                            dataLoading();

                            // Also tells OrderFragment's handler to refresh (REFRESH, obj "S"), so
                            // the parent screen updates along with this list.
                            Message m = Message.obtain();
                            m.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                            m.obj = "S";
                            OrderFragment.getStaticHandler().sendMessage(m);
                        } else if (result != null) {
                            Alert.show(getActivity(),result.getMessage(),2000L);
                        }
                    }
                    else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)){
                        // REFRESH reloads the current page; page is not reset here.
                        dataLoading();
                    }
                }
            };
        }
        // Set each time because the adapter is rebuilt on every view creation while the handler
        // may be reused.
        adapter.setHandler(handler);

        dataLoading();

        return view;
    }

    private void initView(View view) {
        listOrderWorker = (RecyclerView)view.findViewById(R.id.listOrderWorker);
        tvWorkerNone = (TextView)view.findViewById(R.id.tvWorkerNone);
        srWorkerNone = (SwipeRefreshLayout)view.findViewById(R.id.srWorkerNone);
    }

    /**
     * Public so other code can trigger a reload. It requests the current page with the "WaitPay"
     * filter in the third argument, and does nothing when no account is logged in.
     */
    public void dataLoading(){
        if (Account.currentAccount != null){
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getServiceOrderList("" + page,"","WaitPay");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes queued messages and clears the static field, so getStaticHandler returns null
        // until a new view is created.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
