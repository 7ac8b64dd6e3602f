package com.lanvevio.anjia.activities.order;

import app.gallery.adapter.MediaListAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.OrderStatus;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.util.OrderStatusLoader;

/**
 * Order detail screen for a service order waiting to be carried out. It loads the order by the
 * "id" extra and lets the user call or view the worker, request a refund, or confirm the work is
 * finished.
 */
public class WorkerOrderWaitMakeActivity extends MyAppCompatActivity {
    private ImageButton backButton;
    private Button finishMakeButton;
    private ViewGroup phoneButton;
    private Button refundButton;

    private TextView orderNameNoText;
    private TextView workerNickText;
    private TextView workerRealNameText;
    private TextView orderNameText;
    private TextView workerTripText;
    private TextView slnTimeText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView provinceText;
    private TextView cityText;
    private TextView regionText;
    private TextView detailAddressText;
    private TextView appointmentText;
    private TextView totalPriceText;
    private TextView serviceDepositText;
    private TextView lastPriceText;
    private TextView orderIdText;
    private TextView orderCreateTimeText;
    private TextView descText;
    private TextView noteText;
    private TextView levelText;
    private TextView noServiceImgsText;
    private TextView noMasterImgsText;
    private ImageViewEx takerIconView;
    private ViewGroup noMasterLayout;
    private ViewGroup masterLayout;
    private ViewGroup mapLayout;
    private TextView payPriceText;

    private RecyclerView imgsList;
    private RecyclerView masterImgsList;

    private ServiceOrderDetailModel orderDetail;

    private Handler messageHandler;

    private MediaListAdapter imageAdapter;

    /**
     * Must run right after setContentView and before any listener is attached, since every field
     * below is used by onCreate and bindOrderDetail.
     */
    private void bindViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);
        finishMakeButton = (Button)findViewById(R.id.btnFinishMake);
        phoneButton = (ViewGroup)findViewById(R.id.btnPhone);
        refundButton = (Button)findViewById(R.id.btnRefund);

        orderNameNoText = (TextView)findViewById(R.id.tvOrderNameNo);
        workerNickText = (TextView)findViewById(R.id.tvWorkerNick);
        workerRealNameText = (TextView)findViewById(R.id.tvWorkerRealName);
        orderNameText = (TextView)findViewById(R.id.tvOrderName);
        levelText = (TextView)findViewById(R.id.tvLevel);
        workerTripText = (TextView)findViewById(R.id.tvWorkerTrip);
        slnTimeText = (TextView)findViewById(R.id.tvSLNTime);
        receiverNameText = (TextView)findViewById(R.id.tvReceiverName);
        receiverPhoneText = (TextView)findViewById(R.id.tvReceiverPhone);
        provinceText = (TextView)findViewById(R.id.tvProvince);
        cityText = (TextView)findViewById(R.id.tvCity);
        regionText = (TextView)findViewById(R.id.tvRegion);
        detailAddressText = (TextView)findViewById(R.id.tvDetailAddress);
        appointmentText = (TextView)findViewById(R.id.tvAppointment);
        totalPriceText = (TextView)findViewById(R.id.tvTotalPrice);
        serviceDepositText = (TextView)findViewById(R.id.tvServiceDeposit);
        lastPriceText = (TextView)findViewById(R.id.tvLastPrice);
        orderIdText = (TextView)findViewById(R.id.tvOrderId);
        orderCreateTimeText = (TextView)findViewById(R.id.tvOrderCreateTime);
        descText = (TextView)findViewById(R.id.tvDesc);
        noteText = (TextView)findViewById(R.id.tvNote);
        noServiceImgsText = (TextView)findViewById(R.id.tvNoServiceImgs);
        noMasterImgsText = (TextView)findViewById(R.id.tvNoMasterImgs);
        payPriceText = (TextView)findViewById(R.id.tvPayPrice);

        takerIconView = (ImageViewEx) findViewById(R.id.ivTakerIcon);

        noMasterLayout = (ViewGroup)findViewById(R.id.layoutNoMaster);
        masterLayout = (ViewGroup)findViewById(R.id.layoutMaster);
        mapLayout = (ViewGroup)findViewById(R.id.layoutMap);

        imgsList = (RecyclerView)findViewById(R.id.listImgs);
        masterImgsList = (RecyclerView)findViewById(R.id.listMasterImgs);
    }

    /**
     * Fills the screen from orderDetail. Does nothing while the detail has not arrived, so it is
     * only useful after a successful load.
     */
    private void bindOrderDetail(){
        if (orderDetail != null){
            // A taker id of "0" takes the no-worker branch: the worker panel is hidden and a
            // waiting message is shown instead.
            if (!orderDetail.getTakerId().equals("0")) {
                noMasterLayout.setVisibility(View.GONE);
                masterLayout.setVisibility(View.VISIBLE);
                takerIconView.loadImage(ApiEndpoints.buildUrl("anjia", orderDetail.getTakerIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
                workerNickText.setText(orderDetail.getTakerNick() != null ? orderDetail.getTakerNick() : getString(R.string.no_worker_nick));
                slnTimeText.setText(orderDetail.getTakerNick() != null ? orderDetail.getTakerNick() : getString(R.string.no_worker_nick));
                // Shows only the first character of the real name followed by the master suffix.
                // With no name, or an empty one, the bare suffix is shown.
                workerRealNameText.setText(orderDetail.getTakerName() != null && !orderDetail.getTakerName().isEmpty() ? (orderDetail.getTakerName().charAt(0) + "师傅") : "师傅");
                orderNameText.setText(orderDetail.getName());
                levelText.setText(orderDetail.getTakerLevel() + "");
            }
            else{
                noMasterLayout.setVisibility(View.VISIBLE);
                masterLayout.setVisibility(View.GONE);
                orderNameNoText.setText(orderDetail.getName());
                slnTimeText.setText(getString(R.string.wait_worker_order));
            }
            receiverNameText.setText(orderDetail.getAddress().getName());
            receiverPhoneText.setText(orderDetail.getAddress().getPhone());
            provinceText.setText(orderDetail.getAddress().getProvince());
            cityText.setText(orderDetail.getAddress().getCity());
            regionText.setText(orderDetail.getAddress().getRegion());
            detailAddressText.setText(orderDetail.getAddress().getDetailAddress());
            // With an appointment, start and end go on two lines. Without one, a fixed message is
            // shown instead.
            if (orderDetail.getAppointment() != null){
                appointmentText.setText(orderDetail.getAppointment().getStart() + "\n" + orderDetail.getAppointment().getEnd());
            }
            else{
                appointmentText.setText(R.string.accept_other_appointment);
            }
            orderIdText.setText(orderDetail.getId());
            orderCreateTimeText.setText(orderDetail.getCreateTime());
            descText.setText(orderDetail.getDesc() != null ? orderDetail.getDesc() : getString(R.string.no_desc));
            // A missing note shows as blank rather than a placeholder.
            noteText.setText(orderDetail.getNote() != null ? orderDetail.getNote() : "");
            // Amounts arrive in cents and are shown with two decimals. For example, a payable of
            // 12345 and a deposit of 2000 show as 123.45 and 20.00, and the remaining price as
            // 103.45.
            totalPriceText.setText(String.format("%.2f", (float)orderDetail.getPayable()/100));
            serviceDepositText.setText(String.format("%.2f", (float)orderDetail.getDeposit()/100));
            lastPriceText.setText(String.format("%.2f", (float)(orderDetail.getPayable()-orderDetail.getDeposit())/100));

            // The confirm button is only changed when the order's status ident appears in the
            // confirm list. In that case it is shown with the cancel-style background and
            // disabled. Otherwise it keeps its layout state.
            OrderStatus status = OrderStatusLoader.getOrderStatus(this);
            if (status.getConfirm() != null){
                // The ident is turned into a string because the confirm list is matched as text.
                if (status.getConfirm().contains(orderDetail.getStatus().getIdent() + "")){
                    finishMakeButton.setVisibility(View.VISIBLE);
                    finishMakeButton.setBackground(getDrawable(R.drawable.goods_order_cancel_btn));
                    finishMakeButton.setEnabled(false);
                }
            }
            payPriceText.setText(String.format("%.2f", (float)orderDetail.getRealPrice()/100));
            if (orderDetail.getImgs() != null && orderDetail.getImgs().size() > 0){
                // The adapter is created once and reused, so a repeated load only swaps its data.
                if (imageAdapter == null) {
                    imageAdapter = new MediaListAdapter(WorkerOrderWaitMakeActivity.this);
                    imgsList.setAdapter(imageAdapter);
                }
                imageAdapter.set(orderDetail.getImgs());
                imageAdapter.notifyDataSetChanged();
            }
            else{
                // An empty or missing image list shows the no-images text instead of the list.
                noServiceImgsText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_wait_make);

        bindViews();
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("id");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) { return; }
                // Disabled on click so a second tap cannot open the refund screen twice. onResume
                // enables it again on return.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(WorkerOrderWaitMakeActivity.this, PublicOrderApplyRefundActivity.class);
                intent.putExtra("id", orderDetail.getId());
                intent.putExtra("type", "S");
                startActivity(intent);
            }
        });
        finishMakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) { return; }
                SweetAlertDialog alertDialog = new SweetAlertDialog(WorkerOrderWaitMakeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setContentText("请确认师傅已经完成实施内容，感谢您的参与");
                alertDialog.setCancelText(getString(R.string.cancel));
                alertDialog.setConfirmButton(R.string.confirm,new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Blocks repeat taps while the success screen is opened and this one
                        // closes.
                        finishMakeButton.setClickable(false);
                        Intent data = new Intent();
                        data.setClass(WorkerOrderWaitMakeActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                        data.putExtra("result", "done");
                        // The success screen gets the id of the loaded order, not the raw intent
                        // extra.
                        data.putExtra("orderId", orderDetail.getId());
                        alertDialog.dismiss();
                        startActivity(data);
                        finish();
                    }
                });
                alertDialog.show();
            }
        });
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) { return; }
                SweetAlertDialog alertDialog = new SweetAlertDialog(WorkerOrderWaitMakeActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setContentText(getString(R.string.call_master_or_not));
                alertDialog.setCancelText(getResources().getString(R.string.cancel));
                alertDialog.setConfirmText(getResources().getString(R.string.confirm));
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        if (orderDetail.getTakerTel() != null) {
                            // ACTION_DIAL only opens the dialer with the number filled in. It does
                            // not place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + orderDetail.getTakerTel()));
                            startActivity(intent);
                        } else {
                            // Without a worker number, a message is shown for 2000 ms instead of
                            // opening the dialer.
                            AlertDialogHelper.showResMessageDelayed(WorkerOrderWaitMakeActivity.this, R.string.master_no_tel_to_bobo, 2000L);
                        }
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) { return; }
                // Disabled on click against double launch. onResume enables it again.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(WorkerOrderWaitMakeActivity.this, WorkerOrderMapNavigationActivity.class);
                // The receiver reads these by position, so the order icon, nick, tel, real name,
                // id must be kept.
                String[] map = new String[5];
                map[0] = orderDetail.getTakerIcon(); //icon
                map[1] = orderDetail.getTakerNick(); //nick
                map[2] = orderDetail.getTakerTel(); //tel
                map[3] = orderDetail.getTakerName(); //realName
                map[4] = orderDetail.getTakerId(); //id
                intent.putExtra("map", map);
                startActivity(intent);
            }
        });

        masterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) { return; }
                // Disabled on click against double launch. onResume enables it again.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(WorkerOrderWaitMakeActivity.this, WorkerDetailActivity.class);
                intent.putExtra("id", orderDetail.getTakerId());
                startActivity(intent);
            }
        });

        // Created only once, so every detail request posts its reply to the same handler.
        if (messageHandler == null) {
            messageHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL) ){
                        Result rs = (Result) msg.obj;
                        // Only status 1 counts as success. Its data is parsed as JSON into the
                        // detail model and bound to the views.
                        if (rs != null && rs.getStatus() == 1) {
                            orderDetail = JSON.parseObject(rs.getData(), ServiceOrderDetailModel.class);
                            bindOrderDetail();
                        }
                        else if (rs != null) {
                            // Any other result shows its server message after an 800 ms delay.
                            AlertDialogHelper.showMessageDelayed(WorkerOrderWaitMakeActivity.this, rs.getMessage(), 800L);
                        }
                    }
                }
            };
        }
        // The detail is only requested while an account is signed in. Without one, the screen
        // stays unfilled.
        if (AccountApi.accountModel != null){
            Order orderApi = new Order(this);
            orderApi.setHandler(messageHandler);
            orderApi.getServiceOrderDetail(orderId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late detail reply is not bound after the activity is gone.
        if (messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * Enables the views that disable themselves on click again when the user comes back from the
     * screen they opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        refundButton.setEnabled(true);
        mapLayout.setEnabled(true);
        masterLayout.setEnabled(true);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);
    }
}
