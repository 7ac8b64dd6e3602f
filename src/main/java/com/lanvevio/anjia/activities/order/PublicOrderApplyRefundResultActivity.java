/*
 * Shows the after-sales (refund) result for one goods order ("G") or service order ("S"), taken
 * from the "id" and "type" intent extras. onCreate finds the views, wires the buttons and creates
 * messageHandler, then calls requestData. requestData asks Order for the order or service detail
 * and for the refund info. Each reply comes back on messageHandler, is parsed with fastjson into a
 * model field, and calls bindData, which fills whatever the models received so far allow. The
 * dispute buttons send their own requests, and their replies toggle the two buttons in the same
 * handler. The refund button opens a feedback screen for result 203, and the delivery info it
 * returns is stored on the order detail.
 */
package com.lanvevio.anjia.activities.order;

import app.gallery.adapter.MediaListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.OrderRefundModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.account.AccountApi;
import app.dialog.AlertDialogHelper;

import java.util.List;

import app.util.DateUtils;

import adapter.WaitEvaluateAdapter;

public class PublicOrderApplyRefundResultActivity extends MyAppCompatActivity {
    /**
     * Read from the "type" extra. For any value other than "G" or "S", requestData asks only for
     * refund info, and bindData fills only the fields shared by both kinds.
     */
    public String orderType;
    /**
     * Read from the "id" extra and sent with every detail and refund request.
     */
    public String orderId;

    /**
     * Stays null until a refund-info reply with status 1 arrives. bindData draws nothing while it
     * is null, and the refund, dispute-submit and dispute-cancel buttons read it.
     */
    public OrderRefundModel refundModel;
    /**
     * Set by a successful order-detail reply. It also stores the delivery company and id returned
     * from the feedback screen.
     */
    public OrderDetailModel orderDetailModel;
    /**
     * Set by a successful service-detail reply. The worker row ignores clicks while it is null.
     */
    public ServiceOrderDetailModel serviceOrderDetailModel;
    /**
     * Created in onCreate before requestData and passed to every Order call. onDestroy clears its
     * queue and nulls it.
     */
    public Handler messageHandler;

    public WaitEvaluateAdapter goodsOrderAdapter;
    /**
     * Factory image adapter for factoryImgsList. It is created on the first non-empty factory
     * image list, then reused with fresh data on later bindData calls.
     */
    public MediaListAdapter imgAdapter;
    /**
     * User image adapter for imgsList. It is created lazily and reused in the same way as
     * imgAdapter.
     */
    private MediaListAdapter userImgAdapter;
    /**
     * bindData runs several times, and this flag keeps it from showing the dispute dialog more
     * than once per activity instance. A successful dispute submission shows the dialog without
     * checking the flag.
     */
    private boolean disputeDialogShown;
    public ImageButton backButton;
    public View headerDivider;
    public TextView factoryReviewText;
    public TextView resultText;
    public TextView refundTitleText;
    public TextView refundDetailText;
    public TextView workerNickText;
    public TextView orderNameText;
    public TextView refundIdText;
    public TextView refundReasonText;
    public TextView refundTimeText;
    public TextView refundReceiveText;
    public TextView refundMakeText;
    public TextView refundPriceText;
    public TextView refundDescText;
    public TextView noServiceImgsText;
    public TextView stateText;
    public TextView refundAmountText;
    public TextView factoryDescriptionText;
    public TextView noFactoryImgsText;

    public ImageView statusImage;
    public Button refundButton;
    public Button boboButton;
    public Button boboCancelButton;
    public RecyclerView goodsOrderList;
    public RecyclerView imgsList;
    public RecyclerView factoryImgsList;
    public ViewGroup workerLayout;
    public ViewGroup goodsLayout;
    public ViewGroup serviceLayout;
    public ViewGroup refundReceiveLayout;
    public ViewGroup refundMakeLayout;
    public ViewGroup goodsStateLayout;
    public ViewGroup factoryStateLayout;
    public ImageViewEx workerIcon;

    /**
     * With no logged-in account nothing is requested and the screen stays unfilled. The detail
     * request and the refund request are independent, so their replies may arrive in either order.
     */
    public final void requestData() {
        Order order = new Order(this);
        order.setHandler(messageHandler);
        if (AccountApi.accountModel != null) {//订单数据、售后数据都需要
            if (orderType.equals("G")) {
                order.getOrderDetail(orderId);
            }
            if (orderType.equals("S")) {
                order.getServiceOrderDetail(orderId);
            }
            order.getRefundInfo(orderId, orderType);
        }
    }

    /**
     * Warning dialog titled with bobo_refund whose confirm button only dismisses it. It is shown
     * by bindData when the refund already has a dispute, and by the reply to a successful dispute
     * submission.
     */
    public final void showRefundDialog() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText(getString(R.string.bobo_refund));
        alertDialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Must run after setContentView and before the rest of onCreate, because adapters and
     * listeners are attached to these fields right afterwards.
     */
    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        headerDivider = findViewById(R.id.view1);
        factoryReviewText = findViewById(R.id.tvFactoryReview);
        resultText = findViewById(R.id.tvResult);
        refundTitleText = findViewById(R.id.tvRefundTitle);
        refundDetailText = findViewById(R.id.tvRefundDetail);
        workerNickText = findViewById(R.id.tvWorkerNick);
        orderNameText = findViewById(R.id.tvOrderName);
        refundIdText = findViewById(R.id.tvRefundId);
        refundReasonText = findViewById(R.id.tvRefundReason);
        refundTimeText = findViewById(R.id.tvRefundTime);
        refundReceiveText = findViewById(R.id.tvRefundReceive);
        refundMakeText = findViewById(R.id.tvReFundMake);
        refundPriceText = findViewById(R.id.tvRefundPrice);
        refundDescText = findViewById(R.id.tvRefundDesc);
        noServiceImgsText = findViewById(R.id.tvNoServiceImgs);
        stateText = findViewById(R.id.tvState);
        refundAmountText = findViewById(R.id.tvRefundAmount);
        factoryDescriptionText = findViewById(R.id.tvBus);
        noFactoryImgsText = findViewById(R.id.tvNoFactoryImgs);

        statusImage = findViewById(R.id.ivImg1);
        goodsOrderList = findViewById(R.id.listGoodsOrder);
        imgsList = findViewById(R.id.listImgs);
        factoryImgsList = findViewById(R.id.listFactoryImgs);
        workerLayout = findViewById(R.id.layoutWorker);
        goodsLayout = findViewById(R.id.layoutGoods);
        serviceLayout = findViewById(R.id.layoutService);
        refundReceiveLayout = findViewById(R.id.layoutRefundReceive);
        refundMakeLayout = findViewById(R.id.layoutRefundMake);
        goodsStateLayout = findViewById(R.id.layoutGoodsState);
        factoryStateLayout = findViewById(R.id.layoutFactoryState);
        workerIcon = findViewById(R.id.ivWorkerIcon);
        refundButton = findViewById(R.id.btnRefund);
        boboButton = findViewById(R.id.btnBobo);
        boboCancelButton = findViewById(R.id.btnBoboCancel);
    }

    /**
     * Does nothing until the refund response has arrived. It runs after the refund response and
     * after the order or service detail response, so the header fills whichever arrives last.
     */
    public final void bindData() {
        if (refundModel != null) {
            // Goods branch. The header texts and the received state wait for the order detail, but
            // the factory-result part below needs only refundModel.
            if (orderType.equals("G")) {
                if (orderDetailModel != null) {
                    factoryReviewText.setText(getString(R.string.factory_review));
                    refundTitleText.setText(getString(R.string.refund_factory));
                    refundDetailText.setText(getString(R.string.refund_factory_detail));

                    serviceLayout.setVisibility(View.GONE);
                    refundReceiveLayout.setVisibility(View.VISIBLE);
                    refundMakeLayout.setVisibility(View.GONE);
                    // The same isDone flag shows here as received or not received, and in the
                    // service branch as work or no work.
                    if(refundModel.isDone()){
                        refundReceiveText.setText("已收货");
                    }else{
                        refundReceiveText.setText("未收货");
                    }
                }
                goodsStateLayout.setVisibility(View.GONE);
                // refundResult 0 means no result yet, so the factory state stays hidden and the
                // return button is offered. Any other value shows the factory review and hides the
                // button.
                if (refundModel.getRefundResult()==0) {
                    factoryStateLayout.setVisibility(View.GONE);
                    refundButton.setVisibility(View.VISIBLE);
                } else {
                    refundButton.setVisibility(View.GONE);
                    factoryStateLayout.setVisibility(View.VISIBLE);
                    refundTitleText.setText(getString(R.string.refund_factory_result));
                    headerDivider.setAlpha(1.0f);
                    statusImage.setAlpha(1.0f);
                    resultText.setAlpha(1.0f);

                    // A null factory description falls back to seller_no_feedback.
                    factoryDescriptionText.setText(refundModel.getFactoryDescription() != null ? refundModel.getFactoryDescription() : getString(R.string.seller_no_feedback));
                    // factoryResult codes -1 to 3 each choose a state string. Any other value
                    // leaves stateText as it was.
                    switch (refundModel.getFactoryResult()) {
                        case -1:
                            stateText.setText(R.string.no_agree_refund);
                            break;
                        case 0:
                            stateText.setText(R.string.unhandled_refund);
                            break;
                        case 1:
                            stateText.setText(R.string.agree_refund);
                            break;
                        case 2:
                            stateText.setText(R.string.refund_after_return);
                            break;
                        case 3:
                            stateText.setText(R.string.no_refund_after_return);
                            break;
                    }
                    // A non-empty factory image list fills the lazily created adapter. A null or
                    // empty list shows the no-images text instead.
                    if (refundModel.getfImgs()!=null&&refundModel.getfImgs().size()>0) {
                        if (imgAdapter == null) {
                            imgAdapter = new MediaListAdapter(this);
                            factoryImgsList.setAdapter(imgAdapter);
                        }
                        imgAdapter.set(refundModel.getfImgs());
                        imgAdapter.notifyDataSetChanged();
                    } else {
                        noFactoryImgsText.setVisibility(View.VISIBLE);
                    }
                    // Only refundResult 1 counts as success. The refund amount is in cents, so
                    // 12345 becomes 123.45 with two decimals. Any other non-zero value shows the
                    // fork icon and the failed detail text, and leaves the amount unset.
                    if (refundModel.getRefundResult()==1) {
                        statusImage.setImageDrawable(getDrawable(R.drawable.vector_baseline_check_circle_24dp));
                        refundAmountText.setText("" + String.format("%.2f", refundModel.getRefundAmount() / 100f));
                        refundDetailText.setText(getString(R.string.refund_factory_detail_result));
                    } else {
                        statusImage.setImageDrawable(getDrawable(R.drawable.vector_baseline_check_circle_fork_24dp));
                        refundDetailText.setText(getString(R.string.refund_factory_detail_result_failed));
                    }
                }


            }
            // Service branch. Until the service detail arrives, only the shared fields below are
            // filled.
            if (orderType.equals("S") && serviceOrderDetailModel != null) {
                factoryReviewText.setText(getString(R.string.bobo_review));
                refundTitleText.setText(getString(R.string.refund_bobo));
                refundDetailText.setText(getString(R.string.refund_bobo_detail));

                goodsLayout.setVisibility(View.GONE);
                // The icon URL is built by ApiEndpoints.buildUrl from the taker's icon path with
                // the "!worker_head" suffix. The default head drawable is used in its place.
                workerIcon.loadImage(ApiEndpoints.buildUrl("anjia", serviceOrderDetailModel.getTakerIcon(), "!worker_head"),
                        "worker_head",
                        R.drawable.ctrl_default_head_128px);
                workerNickText.setText(serviceOrderDetailModel.getTakerNick());
                orderNameText.setText(serviceOrderDetailModel.getName());

                refundMakeLayout.setVisibility(View.VISIBLE);
                refundReceiveLayout.setVisibility(View.GONE);
                if(refundModel.isDone()){
                    refundMakeText.setText(R.string.work);
                }else{
                    refundMakeText.setText(R.string.no_work);
                }
                // Service refunds never offer the return button or show the goods or factory
                // state.
                refundButton.setVisibility(View.GONE);
                goodsStateLayout.setVisibility(View.GONE);
                factoryStateLayout.setVisibility(View.GONE);

            }
            // Shared fields, filled on every call once refundModel exists, whether or not either
            // detail has arrived.
            refundIdText.setText(refundModel.getId());
            refundTimeText.setText(refundModel.getCreateTime());

            refundReasonText.setText(refundModel.getRefundReason() != null ? refundModel.getRefundReason() : "");
            // The applied amount is in cents. For example, 5000 / 100f gives 50.00, shown after
            // the money code and a space.
            refundPriceText.setText(getString(R.string.money_code) + " " + String.format("%.2f", refundModel.getApplyAmount() / 100f));
            refundDescText.setText(refundModel.getNote() != null ? refundModel.getNote() : getString(R.string.refund_no_note));
            // User-uploaded images follow the same rule as the factory images: the adapter is
            // created once and refilled, and the no-images text is shown otherwise.
            if (refundModel.getuImgs()!=null&&refundModel.getuImgs().size()>0) {
                if (userImgAdapter == null) {
                    userImgAdapter = new MediaListAdapter(this);
                    imgsList.setAdapter(userImgAdapter);
                }
                userImgAdapter.set(refundModel.getuImgs());
                userImgAdapter.notifyDataSetChanged();
            } else {
                noServiceImgsText.setVisibility(View.VISIBLE);
            }

            // A blank dispute id or "0" means no dispute is open, so only the submit button shows.
            // Any other id shows the cancel button and, once per instance, the dispute dialog.
            if (DateUtils.isBlank(refundModel.getDisputesId()) || refundModel.getDisputesId().equals("0")) {
                boboButton.setVisibility(View.VISIBLE);
                boboCancelButton.setVisibility(View.GONE);
            } else {
                boboButton.setVisibility(View.GONE);
                boboCancelButton.setVisibility(View.VISIBLE);
                if (!disputeDialogShown) {
                    disputeDialogShown = true;
                    showRefundDialog();
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the request code used by the refund button. The returned delivery company and id
        // are copied into the order's return info when it exists. The next launch of that screen
        // receives them as extras.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String deliveryCompany = data.getStringExtra("deliveryCompany");
                String deliveryId = data.getStringExtra("deliveryId");
                if (orderDetailModel != null && orderDetailModel.getReturnInfo() != null) {
                    orderDetailModel.getReturnInfo().setDeliveryCompany(deliveryCompany);
                    orderDetailModel.getReturnInfo().setDeliveryId(deliveryId);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_order_apply_refund_result);

        initViews();

        // The extras must be read before requestData, which runs at the end of onCreate and sends
        // both values.
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");

        // The goods list adapter is attached once here and filled later by the order-detail reply.
        goodsOrderAdapter = new WaitEvaluateAdapter(this);
        goodsOrderList.setAdapter(goodsOrderAdapter);

        // Disables itself before launching WorkerDetailActivity so a second tap does not open it
        // twice. onResume enables it again.
        workerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceOrderDetailModel == null) {
                    return;
                }
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PublicOrderApplyRefundResultActivity.this, WorkerDetailActivity.class);
                intent.putExtra("id", serviceOrderDetailModel.getTakerId());
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the refund's order id and any delivery info stored from an earlier feedback
        // result. Request code 203 must match the check in onActivityResult.
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PublicOrderApplyRefundResultActivity.this, PublicOrderApplyRefundResultFeedBackGoodsActivity.class);
                intent.putExtra("orderId", refundModel.getOrderId());
                if(orderDetailModel!=null&&orderDetailModel.getReturnInfo()!=null){
                    intent.putExtra("deliveryCompany", orderDetailModel.getReturnInfo().getDeliveryCompany());
                    intent.putExtra("deliveryId", orderDetailModel.getReturnInfo().getDeliveryId());
                }
                startActivityForResult(intent, 203);
            }
        });
        // Opens a dispute on this refund with type "R". The reply is handled under ORDER_DISPUTES.
        boboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = new Order(PublicOrderApplyRefundResultActivity.this);
                order.setHandler(messageHandler);
                order.submitDispute(refundModel.getId(), "R");
            }
        });
        // Cancels the dispute whose id came from the refund info or from the submit reply. The
        // reply is handled under ORDER_DISPUTES_CANCEL.
        boboCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = new Order(PublicOrderApplyRefundResultActivity.this);
                order.setHandler(messageHandler);
                order.cancelDispute(refundModel.getDisputesId());
            }
        });

        // The no-argument Handler is bound to the looper of the thread running onCreate, so these
        // replies update the views on the main thread. Each message is matched against
        // HandlerManager codes, and only status 1 counts as success. Null results are ignored.
        if (messageHandler == null)
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    /**
                     * 订单总信息
                     */
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // bindData runs before the goods list is filled. An exception while
                            // reading the detail list into the adapter shows a response-format
                            // error dialog instead of crashing.
                            orderDetailModel = JSON.parseObject(result.getData(), OrderDetailModel.class);
                            bindData();
                            try {
                                List<GoodsOrderModel> goodsOrderModelList = orderDetailModel.getDetailList();
                                goodsOrderAdapter.setList(goodsOrderModelList);
                                // Reports every item as newly inserted, starting at position 0.
                                goodsOrderAdapter.notifyItemRangeInserted(0, goodsOrderAdapter.getItemCount());
                            } catch (Exception e) {
                                new SweetAlertDialog(PublicOrderApplyRefundResultActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        } else if (result != null) {
                            // A failed reply shows its message after 800 ms and leaves the model
                            // as it was.
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundResultActivity.this, result.getMessage(), 800L);
                        }
                    }
                    /**
                     * 服务订单信息
                     */
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Whichever of this and the refund reply comes second completes the
                            // service header in bindData.
                            serviceOrderDetailModel = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            bindData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundResultActivity.this, result.getMessage(), 800L);
                        }
                    }
                    /**
                     * 售后信息
                     */
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_REFUND_INFO)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // This is the reply that lets bindData draw. Any detail that arrived
                            // earlier is drawn now as well.
                            refundModel = JSON.parseObject(result.getData(), OrderRefundModel.class);
                            bindData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundResultActivity.this, result.getMessage(), 800L);
                        }
                    }


                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DISPUTES)) {
                        Result result = (Result) msg.obj;
                        // On success the buttons swap and the dialog shows. The server message is
                        // shown for 2 seconds whether the call succeeded or not.
                        if (result != null && result.getStatus() == 1) {
                            // the new dispute's id, which the cancel button sends
                            refundModel.setDisputesId(result.getData());
                            boboButton.setVisibility(View.GONE);
                            boboCancelButton.setVisibility(View.VISIBLE);
                            showRefundDialog();
                        }
                        if (result != null) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundResultActivity.this, result.getMessage(), 2000L);
                        }
                    }
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DISPUTES_CANCEL)) {
                        Result result = (Result) msg.obj;
                        // On success the submit button comes back.
                        if (result != null && result.getStatus() == 1) {
                            boboButton.setVisibility(View.VISIBLE);
                            boboCancelButton.setVisibility(View.GONE);
                        }
                        if (result != null) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundResultActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };


        // Called last, so messageHandler already exists when Order posts its replies.
        requestData();
    }

    /**
     * Drops messages already queued for this handler, so handleMessage does not touch views after
     * the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * Re-enables the worker row after returning from WorkerDetailActivity, and makes the goods
     * list clickable again.
     */
    @Override
    public void onResume() {
        super.onResume();
        goodsOrderAdapter.setClickable(true);
        workerLayout.setEnabled(true);
    }


}
