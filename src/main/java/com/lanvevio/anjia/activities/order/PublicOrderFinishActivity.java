/*
 * Shows a finished order of one of two kinds, chosen by the "type" intent extra: "G" for a goods
 * order or "S" for a service order. Below it sits a paged list of hot goods. onCreate binds the
 * views, relabels and hides sections for the chosen kind, sets up the adapters and click
 * listeners, and then builds a Handler. Order and HomeRepository both receive that handler through
 * setHandler and report back to it by message code. The handler parses the Result JSON into
 * serviceOrder, orderDetail or the hot list and calls the matching show method. onDestroy clears
 * queued messages and the handler, and onResume turns adapter clicks back on.
 */
package com.lanvevio.anjia.activities.order;

import app.gallery.adapter.MediaListAdapter;

import android.content.Intent;
import android.net.Uri;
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
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;

import app.account.AccountApi;
import app.account.HomeRepository;

import app.dialog.AlertDialogHelper;

import java.util.List;

import adapter.GoodsOrderGoodsAdapter;
import adapter.HomeHotGoodsAdapter;

public class PublicOrderFinishActivity extends MyAppCompatActivity {

    /**
     * Shared by every request started from this screen; it is created in onCreate before any
     * request is sent and set to null in onDestroy.
     */
    public Handler handler;

    public ImageButton backButton;
    public ViewGroup phoneButton;

    public ViewGroup descLayout;
    public ViewGroup serviceNoteLayout;
    public ViewGroup workerLayout;
    public ViewGroup imgLayout;
    public ViewGroup depositLayout;
    public ViewGroup lastPriceLayout;
    public ViewGroup billLayout;

    public TextView takerNickText;
    public TextView takerRealNameText;
    public TextView orderNameText;
    public TextView takerLevelDescText;
    public TextView takerLevelText;

    public TextView publicInfoText;
    public TextView publicTotalPriceText;
    public TextView publicDepositText;
    public TextView publicIdText;
    public TextView publicLastPriceText;

    public TextView infoText;
    public TextView appointmentText;
    public TextView totalPriceText;
    public TextView depositText;
    public TextView orderLastPriceText;

    public TextView orderIdText;
    public TextView orderCreateTimeText;
    public TextView orderPayTimeText;
    public TextView orderDealTimeText;
    public TextView descText;
    public TextView noteText;
    public TextView payPriceText;

    public TextView billText;

    public ImageViewEx takerIcon;

    public RecyclerView goodsOrderList;
    public GoodsOrderGoodsAdapter goodsOrderAdapter;
    public TextView noServiceImgsText;
    public RecyclerView imgsList;
    public MediaListAdapter imgAdapter;

    //热门商品
    public HomeHotGoodsAdapter hotAdapter;
    public RecyclerView hotList;
    /**
     * Hot-goods page counter; loadHotGoods increments it before each request, so the first request
     * asks for page 1, and the handler reads it to decide whether a batch replaces the list (page
     * 1) or is appended.
     */
    public int page = 0;

    /**
     * Holds "G", "S" or whatever the intent carried; for any other value, including null, the
     * captions keep their layout defaults and no order detail is requested.
     */
    public String orderType;
    /**
     * Filled only by the SERVICE_ORDER_DETAIL branch of the handler, and read by showServiceOrder
     * and the phone dialog.
     */
    public ServiceOrderDetailModel serviceOrder;
    /**
     * Filled only by the ORDER_DETAIL branch of the handler, and read by showOrderDetail and the
     * phone dialog.
     */
    public OrderDetailModel orderDetail;

    /**
     * 获取hotGoods优品
     */
    public void loadHotGoods() {
        // Advances before the call, so the page the handler compares against is the one just
        // requested.
        page++;
        // A fresh repository per call is handed this screen's handler, so its reply arrives as a
        // HOME_HOT message rather than through a return value.
        HomeRepository repository = new HomeRepository(this);
        repository.setHandler(handler);
        repository.loadHomeHot(page);
    }

    /**
     * 绑定控件
     */
    public final void bindViews() {
        backButton = findViewById(R.id.btnBack);
        phoneButton = findViewById(R.id.btnPhone);

        descLayout = findViewById(R.id.layoutDesc);
        serviceNoteLayout = findViewById(R.id.layoutServiceNote);
        workerLayout = findViewById(R.id.layoutWorker);
        imgLayout = findViewById(R.id.layoutImg);
        depositLayout = findViewById(R.id.layoutDeposit);
        lastPriceLayout = findViewById(R.id.layoutLastPrice);
        billLayout = findViewById(R.id.layoutBill);

        takerNickText = findViewById(R.id.tvTakerNick);
        takerRealNameText = findViewById(R.id.tvTakerRealName);
        orderNameText = findViewById(R.id.tvOrderName);
        takerLevelDescText = findViewById(R.id.tvTakerLevelDesc);
        takerLevelText = findViewById(R.id.tvTakerLevel);

        publicInfoText = findViewById(R.id.tvPublicInfo);
        publicTotalPriceText = findViewById(R.id.tvPublicTPrice);
        publicDepositText = findViewById(R.id.tvPublicDeposit);
        publicIdText = findViewById(R.id.tvPublicId);
        publicLastPriceText = findViewById(R.id.tvPublicLastPrice);

        infoText = findViewById(R.id.tvInfo);
        appointmentText = findViewById(R.id.tvAppointment);
        totalPriceText = findViewById(R.id.tvTotalPrice);
        depositText = findViewById(R.id.tvDeposit);
        orderLastPriceText = findViewById(R.id.tvOrderLastPrice);

        orderIdText = findViewById(R.id.tvOrderId);
        orderCreateTimeText = findViewById(R.id.tvOrderCreateTime);
        orderPayTimeText = findViewById(R.id.tvOrderPayTime);
        orderDealTimeText = findViewById(R.id.tvOrderDealTime);
        descText = findViewById(R.id.tvDesc);
        noteText = findViewById(R.id.tvNote);
        noServiceImgsText = findViewById(R.id.tvNoServiceImgs);

        payPriceText = findViewById(R.id.tvPayPrice);
        billText = findViewById(R.id.tvBill);

        takerIcon = findViewById(R.id.ivTakerIcon);

        goodsOrderList = findViewById(R.id.listGoodsOrder);
        imgsList = findViewById(R.id.listImgs);
        hotList = findViewById(R.id.listHot);
    }

    /**
     * 设置数据
     */
    public final void showServiceOrder() {
        // Guards against a response that parsed to null; the handler calls this right after
        // parsing.
        if (serviceOrder != null) {
            takerIcon.loadImage(ApiEndpoints.buildUrl("anjia", serviceOrder.getTakerIcon(), "!worker_head"),
                    "worker_head", R.drawable.ic_work_detail_repair_1_512px);

            takerNickText.setText(serviceOrder.getTakerNick());
            // Shows the first character of the taker's name followed by the suffix, or the suffix
            // alone when the name is null or empty.
            takerRealNameText.setText(serviceOrder.getTakerName() != null && !serviceOrder.getTakerName().isEmpty() ? serviceOrder.getTakerName().charAt(0) + "师傅" : "师傅");
            orderNameText.setText(serviceOrder.getName());
            takerLevelText.setText(serviceOrder.getTakerLevel() + "");

            // Joins the contact name and phone with full-width commas, then appends province,
            // city, region and detail address with no separator between them.
            infoText.setText(serviceOrder.getAddress().getName() + "，" + serviceOrder.getAddress().getPhone() + "，" +
                    serviceOrder.getAddress().getProvince() + serviceOrder.getAddress().getCity() + serviceOrder.getAddress().getRegion() +
                    serviceOrder.getAddress().getDetailAddress());
            // Without an appointment, a fixed string is shown instead of the start and end times,
            // which otherwise appear on two lines.
            if (serviceOrder.getAppointment() != null) {
                appointmentText.setText(serviceOrder.getAppointment().getStart() + "\n" + serviceOrder.getAppointment().getEnd());
            } else {
                appointmentText.setText(R.string.accept_other_appointment);
            }

            // Amounts are integers in hundredths, shown with two decimals. For example, a deposit
            // of 5000 and payable of 12000 show deposit "50.00" and remainder (12000 - 5000) / 100
            // = "70.00". A zero deposit hides both the deposit row and the remainder row.
            if (serviceOrder.getDeposit() != 0) {
                depositText.setVisibility(View.VISIBLE);
                orderLastPriceText.setVisibility(View.VISIBLE);
                depositText.setText(String.format("%.2f", (float) serviceOrder.getDeposit() / 100f) + "");
                orderLastPriceText.setText(String.format("%.2f", (float) (serviceOrder.getPayable() - serviceOrder.getDeposit()) / 100f) + "");
            } else {
                depositLayout.setVisibility(View.GONE);
                lastPriceLayout.setVisibility(View.GONE);
            }
            // The total comes from getPayable, while the amount actually paid, shown next, comes
            // from getRealPrice.
            totalPriceText.setText(String.format("%.2f", (float) serviceOrder.getPayable() / 100f) + "");
            payPriceText.setText(String.format("%.2f", (float) serviceOrder.getRealPrice() / 100f) + "");

            orderIdText.setText(serviceOrder.getId());
            descText.setText(serviceOrder.getDesc());
            noteText.setText(serviceOrder.getNote());
            orderCreateTimeText.setText(serviceOrder.getCreateTime());
            orderPayTimeText.setText(serviceOrder.getPaymentTime());
            orderDealTimeText.setText(serviceOrder.getMakespan());

            // A null or empty image list leaves the adapter untouched and reveals the "no images"
            // text instead; the adapter built in onCreate normally makes the null branch below
            // unnecessary.
            if (serviceOrder.getImgs() != null && serviceOrder.getImgs().size() > 0) {
                if (imgAdapter == null) {
                    imgAdapter = new MediaListAdapter(PublicOrderFinishActivity.this);
                }
                imgAdapter.set(serviceOrder.getImgs());
                imgAdapter.notifyDataSetChanged();
            } else {
                noServiceImgsText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the same views for a goods order. Unlike the service version, it hides the worker
     * block when no worker is attached, computes the remainder from getTotalPrice minus the
     * deposit, shows getPayable as the paid amount, and falls back to an empty real-name string.
     */
    public final void showOrderDetail() {
        if (orderDetail != null) {
            if (orderDetail.getWorker() != null) {
                workerLayout.setVisibility(View.VISIBLE);
                takerIcon.loadImage(ApiEndpoints.buildUrl("anjia", orderDetail.getWorker().getIcon(), "!worker_head"),
                        "worker_head", R.drawable.ic_work_detail_repair_1_512px);
                takerNickText.setText(orderDetail.getWorker().getWorkerName());
                takerRealNameText.setText(orderDetail.getWorker().getRealName() != null && !orderDetail.getWorker().getRealName().isEmpty() ? orderDetail.getWorker().getRealName().substring(0, 1) + "师傅" : "");
            } else {
                workerLayout.setVisibility(View.GONE);
            }

            infoText.setText(orderDetail.getAddress().getName() + "，" + orderDetail.getAddress().getPhone() + "，" +
                    orderDetail.getAddress().getProvince() + orderDetail.getAddress().getCity() + orderDetail.getAddress().getRegion() +
                    orderDetail.getAddress().getDetailAddress());
            if (orderDetail.getAppointment() != null) {
                appointmentText.setText(orderDetail.getAppointment().getStart() + "\n" + orderDetail.getAppointment().getEnd());
            } else {
                appointmentText.setText(R.string.accept_other_appointment);
            }

            if (orderDetail.getDeposit() != 0) {
                depositText.setVisibility(View.VISIBLE);
                orderLastPriceText.setVisibility(View.VISIBLE);
                depositText.setText(String.format("%.2f", (float) orderDetail.getDeposit() / 100f) + "");
                orderLastPriceText.setText(String.format("%.2f",
                        (float) (orderDetail.getTotalPrice() - orderDetail.getDeposit()) / 100f) + "");
            } else {
                depositLayout.setVisibility(View.GONE);
                lastPriceLayout.setVisibility(View.GONE);
            }
            totalPriceText.setText(String.format("%.2f", (float) orderDetail.getTotalPrice() / 100f) + "");
            payPriceText.setText(String.format("%.2f", (float) orderDetail.getPayable() / 100f) + "");
            orderIdText.setText(orderDetail.getId());

            orderCreateTimeText.setText(orderDetail.getCreateTime());
            orderPayTimeText.setText(orderDetail.getPaymentTime());
            orderDealTimeText.setText(orderDetail.getMakespan());
            // Shows the invoice header when a bill exists, and the no-invoice string otherwise.
            billText.setText(orderDetail.getBill() != null ? orderDetail.getBill().getHeader() : getString(R.string.no_invoice));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_order_finish);

        bindViews();
        // The "type" extra selects the layout setup below, the phone number source and which
        // detail request is sent.
        orderType = getIntent().getStringExtra("type");

        // Goods setup relabels the captions, hides the description, note, image and taker-level
        // parts, and shows the bill row. The goods adapter is created only in this branch, and the
        // ORDER_DETAIL reply that fills it is requested only for "G", so the handler can rely on
        // it.
        if (orderType != null && orderType.equals("G")) { // goods
            publicInfoText.setText(getString(R.string.order_info));
            publicTotalPriceText.setText(getString(R.string.order_total_price));
            publicDepositText.setText(getString(R.string.cancel_order_deposit));
            publicLastPriceText.setText(getString(R.string.order_last_price));
            publicIdText.setText(getString(R.string.order_number));

            descLayout.setVisibility(View.GONE);
            serviceNoteLayout.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);

            takerLevelDescText.setVisibility(View.GONE);
            orderNameText.setVisibility(View.GONE);
            takerLevelText.setVisibility(View.GONE);

            goodsOrderAdapter = new GoodsOrderGoodsAdapter(PublicOrderFinishActivity.this);
            goodsOrderList.setAdapter(goodsOrderAdapter);
            billLayout.setVisibility(View.VISIBLE);
        } else if (orderType != null && orderType.equals("S")) { // service
            goodsOrderList.setVisibility(View.GONE);

            publicInfoText.setText(getString(R.string.service_order_info));
            publicTotalPriceText.setText(getString(R.string.service_total_price));
            publicDepositText.setText(getString(R.string.service_deposit));
            publicLastPriceText.setText(getString(R.string.service_last_price));
            publicIdText.setText(getString(R.string.service_Id));

            billLayout.setVisibility(View.GONE);
        }

        // Created for every type, so showServiceOrder finds an adapter already attached to
        // imgsList.
        imgAdapter = new MediaListAdapter(PublicOrderFinishActivity.this);
        imgsList.setAdapter(imgAdapter);

        hotAdapter = new HomeHotGoodsAdapter(PublicOrderFinishActivity.this);
        hotList.setAdapter(hotAdapter);

        // Order id sent with the detail request further down.
        String id = getIntent().getStringExtra("id");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before opening the dialer.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PublicOrderFinishActivity.this,
                        SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText(getString(R.string.call_master_or_not));
                sweetAlertDialog.setConfirmText(getResources().getString(R.string.confirm));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call. The number is the loaded order's address
                        // phone. If the order is not loaded yet, no data is set and the dialer
                        // opens empty.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        if (orderType != null && orderType.equals("S") && serviceOrder != null) {
                            intent.setData(Uri.parse("tel:" + serviceOrder.getAddress().getPhone()));
                        } else if (orderType != null && orderType.equals("G") && orderDetail != null) {
                            intent.setData(Uri.parse("tel:" + orderDetail.getAddress().getPhone()));
                        }
                        startActivity(intent);

                        // Dismisses the dialog after the dialer has been started.
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.setCancelText(getResources().getString(R.string.cancel));
                sweetAlertDialog.show();
            }
        });

        // A new handler is built only when none exists; it must exist before Order and
        // HomeRepository are given it below.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message codes come from HandlerManager, so the branches match the codes the
                    // repositories send.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // Status 1 marks success; any other status, or a null result, shows a
                        // delayed error message and leaves serviceOrder unchanged.
                        if (result != null && result.getStatus() == 1) {
                            serviceOrder = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            showServiceOrder();
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderFinishActivity.this, "获取数据详情错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            orderDetail = JSON.parseObject(result.getData(), OrderDetailModel.class);
                            showOrderDetail();
                            // Reached only when parsing produced an object; its detail list fills
                            // the goods adapter.
                            if (orderDetail != null) {
                                try {
                                    List<GoodsOrderModel> goodsOrderModelList = orderDetail.getDetailList();
                                    goodsOrderAdapter.setList(goodsOrderModelList);
                                    // Reports the whole list as newly inserted from position 0,
                                    // matching a first fill of an empty adapter.
                                    goodsOrderAdapter.notifyItemRangeInserted(0, goodsOrderAdapter.getItemCount());
                                } catch (Exception e) {
                                    new SweetAlertDialog(PublicOrderFinishActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderFinishActivity.this, "获取待评价详情错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        // A null or empty result is ignored without any message.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        if (result.getStatus() == 1) {
                            String data = result.getData();
                            try {
                                List<GoodsModel> goodsModelList = JSON.parseArray(data, GoodsModel.class);
                                // An empty or null batch changes nothing, including the has-more
                                // state.
                                if (goodsModelList != null && goodsModelList.size() > 0) {
                                    // Page 1 replaces the list and redraws it all; later pages
                                    // append. With 10 items present and 10 added, getItemCount is
                                    // 20, so the inserted range starts at 20 - 10 = 10 and spans
                                    // 10 items.
                                    if (page == 1) {
                                        hotAdapter.setList(goodsModelList);
                                        hotAdapter.notifyDataSetChanged();
                                    } else {
                                        hotAdapter.add(goodsModelList);
                                        hotAdapter.notifyItemRangeInserted(hotAdapter.getItemCount() - goodsModelList.size(), goodsModelList.size());
                                    }
                                    // The adapter is given the batch size, from which it updates
                                    // its has-more state.
                                    hotAdapter.updateHasMore(goodsModelList.size());
                                }
                            } catch (Exception e) {
                                AlertDialogHelper.showResMessageDelayed(PublicOrderFinishActivity.this, R.string.response_format_error, 2000);
                            }
                        } else if (result.getStatus() == 0) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderFinishActivity.this, result.getMessage(), 2000);
                        } else if (result.getStatus() == -1) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderFinishActivity.this, result.getMessage(), 2000);
                        } else {
                            AlertDialogHelper.showResMessageDelayed(PublicOrderFinishActivity.this, R.string.unknow_error, 2000);
                        }
                    }
                }
            };
        }
        // Order detail is fetched only when an account model is present, while hot goods load
        // either way.
        if (AccountApi.accountModel != null) {
            Order order = new Order(this);
            order.setHandler(handler);
            // Only "S" or "G" triggers a request, matching the two handler branches that parse a
            // detail.
            if ("S".equals(orderType)) {
                order.getServiceOrderDetail(id);
            }
            if ("G".equals(orderType)) {
                order.getOrderDetail(id);
            }
        }

        // Starts the first hot-goods page, which uses page 1 because the counter begins at 0.
        loadHotGoods();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes queued messages so that replies arriving after destruction are never handled,
        // then drops the handler reference.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //按钮复位
        if (goodsOrderAdapter != null) {
            goodsOrderAdapter.setClickable(true);
        }
        if (hotAdapter != null) {
            hotAdapter.setClickable(true);
        }
    }
}
