/*
 * Shows the outcome of a refund request for either a goods order (type "G") or a service order
 * (type "S"). onCreate reads the "id" and "type" extras, binds the views and attaches both list
 * adapters. It then uses an Order helper to request two things: the order detail that matches the
 * type, and the refund info. Each reply comes back to one Handler, keyed by its message code. A
 * successful reply is parsed from JSON into a field and then calls refresh. refresh fills the
 * views only once both the order detail and the refund model are present, so the two replies may
 * arrive in either order.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderWaitEvaluateListAdapter;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.OrderRefundModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class PublicOrderApplyRefundResultActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private View view1;
    private TextView tvFactoryReview;

    private TextView tvSuccess;
    private TextView tvRefundTitle;
    private TextView tvRefundDetail;
    private TextView tvWorkerNick;
    private TextView tvOrderName;
    private TextView tvRefundId;
    private TextView tvRefundTime;
    private TextView tvRefundReceive;
    private TextView tvReFundMake;
    private TextView tvRefundPrice;
    private TextView tvRefundDesc;
    private RecyclerView listGoodsOrder;
    private RecyclerView listImgs;
    private ImageView ivImg1;

    private GoodsOrderWaitEvaluateListAdapter goodsAdapter;
    private MediaImgListAdapter imgAdapter;
    private ViewGroup layoutWorker;
    private ViewGroup layoutGoods;
    private ViewGroup layoutService;
    private ImageViewEx ivWorkerIcon;
    /**
     * Goods order detail, parsed from the ORDER_DETAIL reply; it stays null for service orders.
     */
    private OrderDetailModel goodsModel;
    /**
     * Service order detail, parsed from the SERVICE_ORDER_DETAIL reply; it is null until that
     * reply arrives, and it stays null for goods orders.
     */
    private ServiceOrderDetailModel serviceModel;
    /**
     * Refund record, parsed from the ORDER_REFUND_INFO reply; both branches of refresh need it
     * before they show refund fields.
     */
    private OrderRefundModel model;
    /**
     * "G" or "S". It chooses which detail request is sent and which branch of refresh runs; any
     * other value still fetches the refund info, but refresh then shows nothing.
     */
    private String type;

    /**
     * Built lazily in onCreate and handed to Order, so every network reply is delivered here as a
     * Message.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_order_apply_refund_result);
        // The views must be bound before the adapters and listeners below are attached to them.
        initView();
        String id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        goodsAdapter = new GoodsOrderWaitEvaluateListAdapter(this);
        listGoodsOrder.setAdapter(goodsAdapter);
        imgAdapter = new MediaImgListAdapter(this);
        listImgs.setAdapter(imgAdapter);
        layoutWorker.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Taps on the worker area are ignored until the service detail has loaded, which
                // never happens for goods orders.
                if (serviceModel == null) {
                    return;
                }
                intent.setClass(PublicOrderApplyRefundResultActivity.this, WorkerDetailActivity.class);
                intent.putExtra("id",serviceModel.getTakerId());
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // Message codes come from HandlerManager; only these three are handled, and
                    // any other code is ignored.
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result data = (Result) msg.obj;
                        // Any status other than 1, or a missing result, is treated as a failure
                        // and only shows a short Alert.
                        if (data != null && data.getStatus()==1) {
                            goodsModel = JSON.parseObject(data.getData(),OrderDetailModel.class);
                            // refresh runs before the goods list is filled, so the text fields do
                            // not wait on the list step below.
                            refresh();
                            // An exception while reading or binding the detail list shows the
                            // format-error dialog instead of crashing; the JSON parse above sits
                            // outside this try.
                            try {
                                List<GoodsOrderModel> goodsModelList = goodsModel.getDetailList();
                                goodsAdapter.setList(goodsModelList);
                                // Reports every item as newly inserted, starting from position 0.
                                goodsAdapter.notifyItemRangeInserted(0, goodsAdapter.getItemCount());

                            } catch (Exception e) {
                                new SweetAlertDialog(PublicOrderApplyRefundResultActivity.this, SweetAlertDialog.ERROR_TYPE).
                                        setContentText(getResources().getString(R.string.response_format_error)).show();
                            }
                        } else {
                            Alert.show(PublicOrderApplyRefundResultActivity.this, "获取退款详情商品信息错误", 800L);
                        }
                    }
                    /*服务订单*/
                    else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)){
                        Result data = (Result) msg.obj;
                        if (data != null && data.getStatus()==1) {
                            serviceModel = JSON.parseObject(data.getData(),ServiceOrderDetailModel.class);
                            refresh();
                        } else {
                            Alert.show(PublicOrderApplyRefundResultActivity.this, "获取师傅待评价详情错误", 800L);
                        }
                    }
                    else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_REFUND_INFO)){
                        Result data = (Result) msg.obj;
                        if (data != null && data.getStatus()==1) {
                            model = JSON.parseObject(data.getData(),OrderRefundModel.class);
                            refresh();
                        } else {
                            Alert.show(PublicOrderApplyRefundResultActivity.this, "获取退款详情详情错误", 800L);
                        }
                    }
                }
            };
        }

        // The handler has to be set before any request is made, otherwise the replies would have
        // no receiver.
        Order order = new Order(this);
        order.setHandler(handler);
        // With no signed-in account, no request is made and the screen keeps its layout defaults.
        if(Account.currentAccount != null) {
            if(type.equals("G")) {
                order.getOrderDetail(id);
            }
            if(type.equals("S")){
                order.getServiceOrderDetail(id);
            }
            // Refund info is requested for every type, alongside the detail request, and its reply
            // is handled independently.
            order.getOrderRefundInfo(id, type);
        }

    }
    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        view1 = findViewById(R.id.view1);
        tvFactoryReview = (TextView) findViewById(R.id.tvFactoryReview);
        tvSuccess = (TextView) findViewById(R.id.tvSuccess);
        tvRefundTitle = (TextView) findViewById(R.id.tvRefundTitle);
        tvRefundDetail = (TextView) findViewById(R.id.tvRefundDetail);
        tvWorkerNick = (TextView) findViewById(R.id.tvWorkerNick);
        tvOrderName = (TextView) findViewById(R.id.tvOrderName);
        tvRefundId = (TextView) findViewById(R.id.tvRefundId);
        tvRefundTime = (TextView) findViewById(R.id.tvRefundTime);
        tvRefundReceive = (TextView) findViewById(R.id.tvRefundReceive);
        tvReFundMake = (TextView) findViewById(R.id.tvReFundMake);
        tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);
        tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc);
        ivImg1 = (ImageView)findViewById(R.id.ivImg1);
        listGoodsOrder = (RecyclerView) findViewById(R.id.listGoodsOrder);
        listImgs = (RecyclerView) findViewById(R.id.listImgs);
        layoutWorker = (ViewGroup) findViewById(R.id.layoutWorker);
        layoutGoods = (ViewGroup) findViewById(R.id.layoutGoods);
        layoutService = (ViewGroup) findViewById(R.id.layoutService);
        ivWorkerIcon = (ImageViewEx) findViewById(R.id.ivWorkerIcon);
    }
    /**
     * Called after each successful reply; it writes views only once both the needed order detail
     * and the refund model are non-null.
     */
    private void refresh(){
        /*处理商品退货*/
        if(type.equals("G")) {
            // For goods, the labels are set and the service section hidden on every call, even
            // before any data has arrived.
            tvFactoryReview.setText(getString(R.string.factory_review));
            tvRefundTitle.setText(getString(R.string.refund_factory));
            tvRefundDetail.setText(getString(R.string.refund_factory_detail));
            /*商品刷新*/
            layoutService.setVisibility(View.GONE);
            if(goodsModel != null && model != null) {
                tvRefundId.setText(model.getId());
                tvRefundTime.setText(model.getCreateTime());
                // isDone is shown here as received or not received for goods.
                if(model.isDone()){
                    tvRefundReceive.setText("已收货");
                }else{
                    tvRefundReceive.setText("未收货");
                }
                // The amount is in hundredths and is shown with two decimals; for example, 12345
                // becomes "123.45".
                tvRefundPrice.setText("" + String.format("%.2f", (float) ((float) model.getApplyAmount() / (float) 100)));
                // A null note falls back to the refund_no_note string, whereas the service branch
                // passes the note through unchanged.
                tvRefundDesc.setText(model.getNote()!=null?model.getNote():getString(R.string.refund_no_note));
            }

        }
        /*处理服务退货*/
        if(type.equals("S")) {
            // Unlike the goods branch, the service labels and the hiding of the goods section wait
            // until both models are present.
            if(serviceModel != null && model != null) {
                tvFactoryReview.setText(getString(R.string.bobo_review));
                tvRefundTitle.setText(getString(R.string.refund_bobo));
                tvRefundDetail.setText(getString(R.string.refund_bobo_detail));
                layoutGoods.setVisibility(View.GONE);
                // The worker icon URL is built from the taker icon, and the drawable is passed as
                // the default head image.
                ivWorkerIcon.loadImage(RequestPath.getImagePath("anjia", serviceModel.getTakerIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
                tvWorkerNick.setText(serviceModel.getTakerNick());
                tvOrderName.setText(serviceModel.getName());
                // For service orders, isDone is shown as constructed or not constructed.
                if(model.isDone()){
                    tvReFundMake.setText("已施工");
                }else{
                    tvReFundMake.setText("未施工");
                }
                // Same conversion as for goods: hundredths to a two-decimal string, so 5000
                // becomes "50.00".
                tvRefundPrice.setText(""+String.format("%.2f", (float)((float)model.getApplyAmount()/(float)100)));
                tvRefundDesc.setText(model.getNote());
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (handler != null) {
            // Drops any queued replies so that none reach views after the activity is destroyed;
            // the field is then cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
