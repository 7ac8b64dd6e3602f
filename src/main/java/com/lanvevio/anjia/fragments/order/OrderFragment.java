package com.lanvevio.anjia.fragments.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderActivity;
import com.lanvevio.anjia.activities.order.ShopCartActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.OrderBtnControl;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.order.OrderCountModel;
import com.lanvevio.anjia.models.order.ServiceOrderCountModel;
import com.lanvevio.anjia.models.order.StatusConstModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.account.AccountApi;
import app.account.HomeRepository;
import adapter.HomeHotAdapter;
import app.dialog.AlertDialogHelper;

import java.util.List;

/**
 * Order hub screen. It holds goods and worker order shortcut buttons with unread badges, plus a
 * paged hot goods list. Every server reply reaches it through one shared static handler.
 */
public class OrderFragment extends Fragment implements View.OnClickListener{

    /**
     * Static so other classes, for example MainActivity.loadOrders from the login receiver, can
     * post replies to it. It is created in onCreateView and nulled in onDestroyView, so it is null
     * while no view exists.
     */
    public static Handler handler;
    public BroadcastReceiver loginReceiver;
    public BroadcastReceiver logoutReceiver;

    public RecyclerView listHot;
    public HomeHotAdapter listAdapter;
    public OrderBtnControl allOrderBtn;
    public FloatingActionButton shopCartBtn;
    public OrderBtnControl waitPaymentBtn;
    public OrderBtnControl waitMeasureBtn;
    public OrderBtnControl waitSendBtn;
    public OrderBtnControl waitReceiveBtn;
    public OrderBtnControl waitSetupBtn;
    public OrderBtnControl waitEvaluateBtn;
    public OrderBtnControl aftermarketBtn;
    public OrderBtnControl workerAllOrderBtn;
    public OrderBtnControl workerWaitPaymentBtn;
    public OrderBtnControl workerWaitMakeBtn;
    public OrderBtnControl workerWaitEvaluateBtn;

    public OrderCountModel orderCount;
    public ServiceOrderCountModel serviceOrderCount;
    /**
     * Last hot goods page requested. It starts at 0, so the first loadPage asks for page 1, which
     * the handler treats as a full reload.
     */
    public int pageIndex = 0;

    /**
     * Returns the same object as getSharedHandler.
     */
    public static Handler getMessageHandler(){
        return handler;
    }

    /**
     * Static accessors used from inside the anonymous handler to reach this fragment's state.
     */
    public static HomeHotAdapter getListAdapter(OrderFragment fragment) {
        return fragment.listAdapter;
    }

    public static int getPageIndex(OrderFragment fragment) {
        return fragment.pageIndex;
    }

    public static OrderCountModel getOrderCount(OrderFragment fragment) {
        return fragment.orderCount;
    }

    public static OrderCountModel setOrderCount(OrderFragment fragment, OrderCountModel model) {
        return fragment.orderCount = model;
    }

    public static ServiceOrderCountModel setServiceOrderCount(OrderFragment fragment, ServiceOrderCountModel model) {
        return fragment.serviceOrderCount = model;
    }
    public static void refreshUnread(OrderFragment fragment) {fragment.refreshUnreadCounts();}

    public static Handler getSharedHandler(){
        return handler;
    }

    // Requests the next page of the hot goods list
    public void loadPage(){
        // Incremented before the request, so the value sent is the page now loading, and the
        // handler compares against it when the reply arrives.
        pageIndex++;
        HomeRepository repository = new HomeRepository(this.getActivity());
        // The reply comes back as a HOME_HOT message on the shared handler. onCreateView therefore
        // creates the handler before calling this.
        repository.setHandler(handler);
        repository.loadHomeHot(pageIndex);
    }

    /**
     * Must run before any listener, badge or onResume code. Every view field is null until it
     * does.
     */
    public final void bindViews(View view) {
        listHot = view.findViewById(R.id.listHot);
        allOrderBtn = view.findViewById(R.id.btnAllOrder);
        shopCartBtn = view.findViewById(R.id.btnShopCart);
        waitPaymentBtn = view.findViewById(R.id.btnWaitPayment);
        waitMeasureBtn = view.findViewById(R.id.btnWaitMeasure);
        waitSendBtn = view.findViewById(R.id.btnWaitSend);
        waitReceiveBtn = view.findViewById(R.id.btnWaitReceive);
        waitSetupBtn = view.findViewById(R.id.btnWaitSetup);
        waitEvaluateBtn = view.findViewById(R.id.btnWaitEvaluate);
        aftermarketBtn = view.findViewById(R.id.btnAftermarket);
        workerAllOrderBtn = view.findViewById(R.id.btnWorkerAllOrder);
        workerWaitPaymentBtn = view.findViewById(R.id.btnWorkerWaitPayment);
        workerWaitMakeBtn = view.findViewById(R.id.btnWorkerWaitMake);
        workerWaitEvaluateBtn = view.findViewById(R.id.btnWorkerWaitEvaluate);
    }

    /**
     * Logged out clears every badge regardless of cached counts. Logged in updates each group only
     * when its count model has arrived, so a missing model leaves the earlier badge values. The
     * two "all orders" buttons never show a badge.
     */
    public final void refreshUnreadCounts() {
        if(AccountApi.accountModel == null) {
            waitPaymentBtn.setUnread(0);
            waitMeasureBtn.setUnread(0);
            waitSendBtn.setUnread(0);
            waitReceiveBtn.setUnread(0);
            waitSetupBtn.setUnread(0);
            waitEvaluateBtn.setUnread(0);
            aftermarketBtn.setUnread(0);
            workerWaitPaymentBtn.setUnread(0);
            workerWaitMakeBtn.setUnread(0);
            workerWaitEvaluateBtn.setUnread(0);
        }
        else {
            if (orderCount != null) {
                waitPaymentBtn.setUnread(orderCount.getWaitForPay());
                waitMeasureBtn.setUnread(orderCount.getWaitForMeasure());
                waitSendBtn.setUnread(orderCount.getWaitSend());
                // The wait-receive badge shows the sent-goods count.
                waitReceiveBtn.setUnread(orderCount.getSendGoods());
                waitSetupBtn.setUnread(orderCount.getWaitForInstall());
                waitEvaluateBtn.setUnread(orderCount.getWaitForEvaluate());
                aftermarketBtn.setUnread(orderCount.getAfterService());
            }
            if (serviceOrderCount != null) {
                workerWaitPaymentBtn.setUnread(serviceOrderCount.getWaitForPay());
                // The worker wait-make badge shows the wait-for-install count.
                workerWaitMakeBtn.setUnread(serviceOrderCount.getWaitForInstall());
                workerWaitEvaluateBtn.setUnread(serviceOrderCount.getWaitForEvaluate());
            }
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Opens GoodsOrderActivity with no "index" extra and no login check.
     */
    @Override
    public void onClick(View v){
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsOrderActivity.class);

        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order,container, false);

        bindViews(view);

        // Logout only redraws badges. Because accountModel is null at that point, every badge
        // drops to zero.
        IntentFilter filter = new IntentFilter("COM.BOBO.ANJIA.LOGIN.LOGOUT");
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUnread(OrderFragment.this);
            }
        };
        // Registered per view. onDestroyView unregisters both receivers, so they must be created
        // here every time the view is built.
        getActivity().registerReceiver(logoutReceiver, filter);
        // Login reloads the order counts. The replies arrive on the shared handler, which stores
        // them and redraws the badges.
        filter = new IntentFilter("COM.BOBO.ANJIA.LOGIN.LOGIN");
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MainActivity.loadOrders(context, getMessageHandler());
            }
        };
        getActivity().registerReceiver(loginReceiver, filter);

        listAdapter = new HomeHotAdapter(this);
        listHot.setAdapter(listAdapter);

        shopCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on click to block repeated launches. onResume enables it again. Every
                // shortcut button follows the same pattern.
                v.setEnabled(false);
                Intent intent = new Intent();
                // Without a logged-in account, every shortcut opens password login instead of its
                // target.
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else
                    intent.setClass(OrderFragment.this.getActivity(), ShopCartActivity.class);
                OrderFragment.this.getActivity().startActivity(intent);
            }
        });

        allOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    // Goods buttons send index 0 to 7 in this order: all, payment, measure, send,
                    // receive, setup, evaluate, aftermarket.
                    intent.putExtra("index", 0);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        waitPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 1);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        waitMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 2);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        waitSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 3);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        waitReceiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 4);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        waitSetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 5);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        waitEvaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 6);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        aftermarketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), GoodsOrderActivity.class);
                    intent.putExtra("index", 7);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        workerAllOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    // Worker buttons send index 0 to 3 in this order: all, payment, make,
                    // evaluate.
                    intent.setClass(OrderFragment.this.getActivity(), WorkerOrderActivity.class);
                    intent.putExtra("index", 0);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        workerWaitPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), WorkerOrderActivity.class);
                    intent.putExtra("index", 1);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        workerWaitMakeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), WorkerOrderActivity.class);
                    intent.putExtra("index", 2);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        workerWaitEvaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                if(AccountApi.accountModel == null)
                    intent.setClass(OrderFragment.this.getActivity(), PwdLoginActivity.class);
                else {
                    intent.setClass(OrderFragment.this.getActivity(), WorkerOrderActivity.class);
                    intent.putExtra("index", 3);
                }
                OrderFragment.this.startActivity(intent);
            }
        });

        // A new handler is built only when none exists. onDestroyView nulls it, so each new view
        // gets a handler bound to the current fragment instance through OrderFragment.this.
        if(handler == null) {

            // The no-argument Handler uses the looper of the creating thread, the main thread
            // here, so handleMessage may touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // HOME_HOT. Status 1 parses the data into goods, and an empty or null list
                    // changes nothing. Status 0 and -1 show the server message. Any other status
                    // shows a generic error.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        if (result != null && !result.isEmpty()) {
                            if (result.getStatus() == 1) {
                                String data = result.getData();
                                try {
                                    List<GoodsModel> models = JSON.parseArray(data, GoodsModel.class);
                                    if (models != null && models.size() > 0) {
                                        // Page 1 replaces the adapter list; later pages append to
                                        // it.
                                        if(getPageIndex(OrderFragment.this) == 1){
                                            getListAdapter(OrderFragment.this).setList(models);
                                            getListAdapter(OrderFragment.this).notifyDataSetChanged();
                                        }
                                        else {
                                            getListAdapter(OrderFragment.this).add(models);
                                            getListAdapter(OrderFragment.this).notifyItemRangeInserted(getListAdapter(OrderFragment.this).getItemCount() - models.size(), models.size());
                                        }
                                        // Receives the number of goods in this page only, not the
                                        // running total.
                                        getListAdapter(OrderFragment.this).updateLoadMore(models.size());
                                    }
                                } catch(Exception ex){
                                    // Any exception from parsing or from updating the adapter
                                    // lands here and shows the format error after 2000 ms.
                                    AlertDialogHelper.showResMessageDelayed(OrderFragment.this.getActivity(), R.string.response_format_error, 2000L);
                                }
                            }
                            else if (result.getStatus() == 0) {
                                AlertDialogHelper.showMessageDelayed(OrderFragment.this.getActivity(), result.getMessage(), 2000L);
                            }
                            else if (result.getStatus() == -1) {
                                AlertDialogHelper.showMessageDelayed(OrderFragment.this.getActivity(), result.getMessage(), 2000L);
                            }
                            else {
                                AlertDialogHelper.showResMessageDelayed(OrderFragment.this.getActivity(),R.string.unknow_error,2000L);
                            }
                        }
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_COUNT)){
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1){
                            // Stores the goods counts, copies their sum onto the account, then
                            // redraws the badges, in that order, so the badges read the new model.
                            setOrderCount(OrderFragment.this, JSON.parseObject(result.getData(), OrderCountModel.class));
                            AccountApi.accountModel.setOrdercount(getOrderCount(OrderFragment.this).getSum());
                            refreshUnread(OrderFragment.this);
                        }
                        else if(result != null){
                            AlertDialogHelper.showMessageDelayed(OrderFragment.this.getActivity(), result.getMessage(), 2000L);
                        }
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_COUNT)){
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1) {
                            // Service counts update only the worker badges. The goods counts are
                            // left as they were.
                            setServiceOrderCount(OrderFragment.this, JSON.parseObject(result.getData(), ServiceOrderCountModel.class));
                            refreshUnread(OrderFragment.this);
                        }
                        else if(result != null)
                            AlertDialogHelper.showMessageDelayed(OrderFragment.this.getActivity(), result.getMessage(), 2000L);
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.STATUS_CONST)){
                        Result result = (Result) msg.obj;
                        if(result!=null && result.getStatus() == 1){
                            // Status constants are kept globally on AccountApi. A failed reply is
                            // ignored without a message.
                            AccountApi.statusConstModel = JSON.parseObject(result.getData(), StatusConstModel.class);
                        }
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)){
                        // "G" refreshes goods orders, "S" service orders, anything else both
                        String action_type = (String) msg.obj;
                        // Counts are requested with this same handler, which then receives the
                        // ORDER_COUNT and SERVICE_ORDER_COUNT messages handled above.
                        Order order = new Order(OrderFragment.this.getActivity());
                        // msg.obj must be a String for this message.
                        if(action_type.equals("G")){
                            order.getOrderCount(getMessageHandler());
                        }
                        else if(action_type.equals("S")){
                            order.getServiceOrderCount(getMessageHandler());
                        }
                        else{
                            order.getOrderCount(getMessageHandler());
                            order.getServiceOrderCount(getMessageHandler());
                        }
                    }
                }
            };

        }

        // pageIndex is not reset here, so a recreated view keeps counting from the previous page
        // while the fragment instance lives.
        loadPage();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are removed before nulling the handler, so queued replies never reach a
        // view that has been destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Pairs with the two registrations in onCreateView. Both receivers are unregistered on
        // every view teardown.
        getActivity().unregisterReceiver(logoutReceiver);
        getActivity().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges are redrawn on every return, which picks up login or logout changes made in other
        // screens.
        refreshUnreadCounts();

        // Undoes the disabling done by the click listeners, so the list and every shortcut work
        // again after returning from a launched activity.
        listAdapter.setClickable(true);

        shopCartBtn.setEnabled(true);
        allOrderBtn.setEnabled(true);
        waitPaymentBtn.setEnabled(true);
        waitMeasureBtn.setEnabled(true);
        waitSendBtn.setEnabled(true);
        waitReceiveBtn.setEnabled(true);
        waitSetupBtn.setEnabled(true);
        waitEvaluateBtn.setEnabled(true);
        aftermarketBtn.setEnabled(true);
        workerAllOrderBtn.setEnabled(true);
        workerWaitPaymentBtn.setEnabled(true);
        workerWaitMakeBtn.setEnabled(true);
        workerWaitEvaluateBtn.setEnabled(true);
    }
}
