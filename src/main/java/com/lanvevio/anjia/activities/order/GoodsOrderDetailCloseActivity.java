/*
 * Shows a closed goods order and, below it, a paged list of hot goods. One handler serves two
 * requests: `Order.getOrderDetail`, sent only when `AccountApi.accountModel` is non-null, and
 * `HomeRepository.loadHomeHot`. Replies are told apart by `msg.what`. A detail reply is parsed
 * into `OrderDetailModel`, which fills the text fields and the goods list. A hot-goods reply
 * replaces the list on page 1 and appends on later pages. The handler is created before either
 * request and cleared in `onDestroy`.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;

import app.account.AccountApi;
import app.account.HomeRepository;
import app.dialog.AlertDialogHelper;

import adapter.HomeHotGoodsAdapter;
import adapter.WaitEvaluateAdapter;

import java.util.List;

public class GoodsOrderDetailCloseActivity extends MyAppCompatActivity  {
    public TextView orderIdText;
    public TextView createTimeText;
    public TextView totalPriceText;
    public TextView depositText;
    public TextView masterText;
    public TextView timeText;
    public ImageButton backButton;
    public RecyclerView goodsRecyclerView;
    public WaitEvaluateAdapter goodsAdapter;
    public RecyclerView hotRecyclerView;
    public HomeHotGoodsAdapter hotAdapter;


    /**
     * Stays null until a status-1 detail reply parses, and `bindOrderDetail` does nothing while it
     * is null.
     */
    public OrderDetailModel orderDetail;
    public Handler handler;

    public ViewGroup masterLayout;
    public ViewGroup timeLayout;
    /**
     * Starts at 0 and is raised before each request, so the first request asks for page 1. The
     * handler tests for 1 to choose between replacing and appending.
     */
    public int pageIndex = 0;

    /**
     * Raises the page number and then requests that page. The reply arrives on `handler` as
     * `HOME_HOT`, so `handler` must already exist when this runs.
     */
    public void loadHotGoods(){
        pageIndex ++;
        HomeRepository homeRepository = new HomeRepository(GoodsOrderDetailCloseActivity.this);
        homeRepository.setHandler(handler);
        homeRepository.loadHomeHot(pageIndex);
    }

    public final void initViews(){
        backButton = findViewById(R.id.btnBack);
        masterText = findViewById(R.id.tvOCAMaster);
        timeText = findViewById(R.id.tvOCATime);

        totalPriceText = findViewById(R.id.tvOCTotalPrice);
        depositText = findViewById(R.id.tvOCDeposit);
        orderIdText = findViewById(R.id.tvOCOrderId);
        createTimeText = findViewById(R.id.tvOCOrderCreateTime);
        goodsRecyclerView = findViewById(R.id.listOrderGoods);


        hotRecyclerView = findViewById(R.id.listHot);
        masterLayout = findViewById(R.id.layoutOCAMaster);
        timeLayout = findViewById(R.id.layoutOCATime);
    }

    /**
     * With no worker, the whole master row is hidden. With no appointment, the time row shows
     * `accept_other_appointment` instead of a range.
     */
    public final void bindOrderDetail(){
        if(orderDetail != null){

            if(orderDetail.getWorker() != null){
                masterText.setText(orderDetail.getWorker().getWorkerName());
            }else{
                masterLayout.setVisibility(View.GONE);
            }
            if(orderDetail.getAppointment() != null){
                // The range is shown as the start time, a line break, then the end time, so it
                // spans two lines.
                timeText.setText(orderDetail.getAppointment() != null ? orderDetail.getAppointment().getStart() + "\n 至 " + orderDetail.getAppointment().getEnd(): "");
            }else{
                timeText.setText(R.string.accept_other_appointment);
            }

            // prices are stored in cents
            totalPriceText.setText("" + String.format("%.2f", orderDetail.getTotalPrice()/100.0f));
            // For example, a deposit of 12345 becomes 123.45. Dividing by 100.0f forces
            // floating-point division, so the cents are kept and not truncated.
            depositText.setText("" + String.format("%.2f", orderDetail.getDeposit()/100.0f));
            orderIdText.setText(orderDetail.getId());
            createTimeText.setText(orderDetail.getCreateTime());

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail_close);

        initViews();

        Intent intent  = getIntent();
        String orderId = intent.getStringExtra("id");
        goodsAdapter = new WaitEvaluateAdapter(GoodsOrderDetailCloseActivity.this);
        goodsRecyclerView.setAdapter(goodsAdapter);

        hotAdapter = new HomeHotGoodsAdapter(GoodsOrderDetailCloseActivity.this);
        hotRecyclerView.setAdapter(hotAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsOrderDetailCloseActivity.this.finish();
            }
        });

        // Must be created before `setHandler` is called below, because each repository receives
        // the current value of this field.
        if(handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // A null result or any status other than 1 shows a fixed error text and
                        // leaves the fields at their layout defaults.
                        if (result != null && result.getStatus() == 1) {

                            try {
                                // Any exception while parsing or binding, including a missing
                                // detail list, is caught and shown as a format-error dialog.
                                orderDetail = JSON.parseObject(result.getData(),OrderDetailModel.class);
                                bindOrderDetail();
                                List<GoodsOrderModel> list = orderDetail.getDetailList();
                                goodsAdapter.setList(list);
                                // Reports every item as inserted from position 0, which matches
                                // the goods list being empty before this one detail load.
                                goodsAdapter.notifyItemRangeInserted(0, goodsAdapter.getItemCount());
                            } catch (Exception ex) {
                                new SweetAlertDialog(GoodsOrderDetailCloseActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(GoodsOrderDetailCloseActivity.this.getResources().getString(R.string.response_format_error)).show();
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(GoodsOrderDetailCloseActivity.this, "获取商品关闭商品信息错误", 800);
                        }
                    }else if(what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        // A null or empty result is ignored, with no message and no change to the
                        // list.
                        if(result != null && !result.isEmpty()) {
                            int status = result.getStatus();
                            if (status == 1) {
                                String obj = result.getData();
                                try {
                                    List<GoodsModel> list = JSON.parseArray(obj, GoodsModel.class);
                                    // An empty page changes nothing, including the "has more"
                                    // state.
                                    if (list != null && list.size() > 0) {
                                        if(pageIndex == 1){
                                            hotAdapter.setList(list);
                                            hotAdapter.notifyDataSetChanged();
                                        }else{
                                            hotAdapter.add(list);
                                            // The range starts where the old items end. For
                                            // example, 10 items plus a page of 5 gives 15, so it
                                            // notifies positions 10 to 14.
                                            hotAdapter.notifyItemRangeInserted(hotAdapter.getItemCount() - list.size(), list.size());
                                        }
                                        // Passes the size of the page just received to
                                        // `updateHasMore`.
                                        hotAdapter.updateHasMore(list.size());
                                    }


                                } catch (Exception ex) {
                                    AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailCloseActivity.this, R.string.response_format_error, 2000);
                                }

                            } else if(status == 0){
                                // Statuses 0 and -1 both show the server's own message. Any other
                                // status falls through to the generic `unknow_error` text.
                                AlertDialogHelper.showMessageDelayed(GoodsOrderDetailCloseActivity.this, result.getMessage(), 2000);
                            }else if(status == -1){
                                AlertDialogHelper.showMessageDelayed(GoodsOrderDetailCloseActivity.this,  result.getMessage(), 2000);
                            }else{
                                AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailCloseActivity.this,R.string.unknow_error, 2000);
                            }
                        }
                    }
                }
            };
        }
        // Without an account model, no detail request is sent, and only the hot goods load.
        if(AccountApi.accountModel != null) {
            Order order = new Order(this);
            order.setHandler(handler);

            order.getOrderDetail(orderId);
        }
        loadHotGoods();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued message so that a reply arriving after destruction never reaches this
        // activity's views.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables hot-goods clicks each time the screen comes back to the front.
        hotAdapter.setClickable(true);
    }
}
