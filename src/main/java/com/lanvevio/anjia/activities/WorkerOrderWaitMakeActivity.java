/*
 * Shows the details of one service order, named by the "id" intent extra, and lets the customer
 * finish it, ask for a refund, call the worker or open the worker's map. onCreate wires the
 * buttons and then, only when an account is signed in, asks Order for the detail through a
 * Handler. The Handler parses a successful Result into model and calls refresh, which fills the
 * views. model is the state the click handlers read, so the refund, phone and map taps do nothing
 * until the reply arrives. onDestroy clears the Handler's queue.
 */
package com.lanvevio.anjia.activities;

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
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.OrderStatus;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.AssetsUtil;
import com.lanvevio.anjia.views.ImageViewEx;

public class WorkerOrderWaitMakeActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private Button btnFinishMake;
    private ViewGroup btnPhone;
    private Button btnRefund;
    private TextView tvOrderName, tvOrderNameNo, tvLevel, tvWorkerTrip, tvSLNTime;
    private TextView tvReceiverName, tvReceiverPhone, tvProvince, tvCity, tvRegion, tvDetailAddress, tvAppointment;
    private TextView tvOrderId, tvOrderCreateTime, tvDesc, tvNote, tvPayPrice, tvNoServiceImgs;
    private TextView tvTotalPrice, tvServiceDeposit, tvWorkerNick, tvWorkerRealName;
    private ViewGroup layoutNoMaster, layoutMaster, layoutMap;
    private RecyclerView listImgs;
    private ImageViewEx ivTakerIcon;

    /**
     * Stays null until the first successful detail response. The refund, phone and map handlers
     * ignore taps while it is null; the finish handler assumes the detail has loaded.
     */
    private ServiceOrderDetailModel model;
    private MediaImgListAdapter adapter;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_wait_make);
        this.initView();

        // The adapter is attached before any data arrives, so refresh only has to hand it the
        // image list.
        adapter = new MediaImgListAdapter(WorkerOrderWaitMakeActivity.this);
        listImgs.setAdapter(adapter);

        // Read once here and used only for the detail request; the click handlers take the id from
        // model instead.
        final String orderId = getIntent().getStringExtra("id");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });

        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) { return; }
                final Intent intent = new Intent();
                intent.setClass(WorkerOrderWaitMakeActivity.this, PublicOrderApplyRefundActivity.class);
                intent.putExtra("id", model.getId());
                // "S" goes in the type extra next to the order id, and the refund screen receives
                // both.
                intent.putExtra("type", "S");
                startActivity(intent);
            }
        });

        btnFinishMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only opens a confirmation dialog; nothing else happens until its confirm
                // button is pressed.
                final SweetAlertDialog dialog = new SweetAlertDialog(WorkerOrderWaitMakeActivity.this, SweetAlertDialog.SUCCESS_TYPE);

                dialog.setContentText("请确认师傅已经完成实施内容，感谢您的参与");

                dialog.setCancelText(getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Makes the button ignore further taps while the success screen is
                        // launched.
                        btnFinishMake.setClickable(false);

                        Intent intent = new Intent();
                        intent.setClass(WorkerOrderWaitMakeActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                        intent.putExtra("result", "done");
                        // The success screen gets "done" as its result and the order id under
                        // "orderId", not under "id" as the refund screen does.
                        intent.putExtra("orderId", model.getId());
                        // The dialog is dismissed before the next screen starts, and finish() then
                        // removes this screen so Back does not return to it.
                        dialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();
            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) { return; }
                final SweetAlertDialog dialog = new SweetAlertDialog(WorkerOrderWaitMakeActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("是否呼叫师傅");
                dialog.setConfirmText(getResources().getString(R.string.confirm));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Dials the taker's phone.
                        // ACTION_DIAL only pre-fills the dialer, and the user still places the
                        // call.
                        Uri data = Uri.parse("tel:" + model.getTakerTel());
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.show();
            }
        });

        layoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) { return; }
                final Intent intent = new Intent();
                intent.setClass(WorkerOrderWaitMakeActivity.this, WorkerOrderMapNavigationActivity.class);
                // The five taker values travel by position in one String array, not as named
                // extras, so their order here must match what the navigation screen reads.
                intent.putExtra("map", new String[] {
                        model.getTakerIcon(),
                        model.getTakerNick(),
                        model.getTakerTel(),
                        model.getTakerName(),
                        model.getTakerId()
                });
                startActivity(intent);
            }
        });

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so handleMessage may touch views directly.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);

                    // Only SERVICE_ORDER_DETAIL messages are handled, and a status of 1 marks
                    // success.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        final Result result = (Result) msg.obj;
                        // A null Result is dropped silently; any other status shows the server's
                        // message and leaves model as it was, so the screen keeps its layout
                        // defaults.
                        if (result == null || result.getStatus() != 1) {
                            if (result != null) {
                                Alert.show(WorkerOrderWaitMakeActivity.this, result.getMessage(), 800);
                            }
                        } else {
                            // result.getData() is a JSON string parsed straight into the detail
                            // model, replacing any earlier one before refresh redraws.
                            model = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            refresh();
                        }
                    }
                }
            };
        }

        // With no signed-in account no request is sent, model stays null and the refund, phone and
        // map taps stay inert.
        if (Account.currentAccount != null) {
            final Order order = new Order(this);
            order.setHandler(handler);
            order.getServiceOrderDetail(orderId);
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);

    }

    /**
     * Looks up every view once; all later code uses these fields, so this must run right after
     * setContentView.
     */
    private void initView() {
        this.btnBack = (ImageButton) findViewById(R.id.btnBack);
        this.btnFinishMake = (Button) findViewById(R.id.btnFinishMake);
        this.btnPhone = (ViewGroup) findViewById(R.id.btnPhone);
        this.btnRefund = (Button) findViewById(R.id.btnRefund);
        this.tvOrderNameNo = (TextView) findViewById(R.id.tvOrderNameNo);
        this.tvWorkerNick = (TextView) findViewById(R.id.tvWorkerNick);
        this.tvWorkerRealName = (TextView) findViewById(R.id.tvWorkerRealName);
        this.tvOrderName = (TextView) findViewById(R.id.tvOrderName);
        this.tvLevel = (TextView) findViewById(R.id.tvLevel);
        this.tvWorkerTrip = (TextView) findViewById(R.id.tvWorkerTrip);
        this.tvSLNTime = (TextView) findViewById(R.id.tvSLNTime);
        this.tvReceiverName = (TextView) findViewById(R.id.tvReceiverName);
        this.tvReceiverPhone = (TextView) findViewById(R.id.tvReceiverPhone);
        this.tvProvince = (TextView) findViewById(R.id.tvProvince);
        this.tvCity = (TextView) findViewById(R.id.tvCity);
        this.tvRegion = (TextView) findViewById(R.id.tvRegion);
        this.tvDetailAddress = (TextView) findViewById(R.id.tvDetailAddress);
        this.tvAppointment = (TextView) findViewById(R.id.tvAppointment);
        this.tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        this.tvServiceDeposit = (TextView) findViewById(R.id.tvServiceDeposit);
        this.tvOrderId = (TextView) findViewById(R.id.tvOrderId);
        this.tvOrderCreateTime = (TextView) findViewById(R.id.tvOrderCreateTime);
        this.tvDesc = (TextView) findViewById(R.id.tvDesc);
        this.tvNote = (TextView) findViewById(R.id.tvNote);
        this.tvNoServiceImgs = (TextView) findViewById(R.id.tvNoServiceImgs);
        this.tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        this.ivTakerIcon = (ImageViewEx) findViewById(R.id.ivTakerIcon);
        this.layoutNoMaster = findViewById(R.id.layoutNoMaster);
        this.layoutMaster = findViewById(R.id.layoutMaster);
        this.layoutMap = findViewById(R.id.layoutMap);
        this.listImgs = (RecyclerView) findViewById(R.id.listImgs);  //图片列表
    }

    /**
     * Copies model into the views; it returns at once while model is null and expects
     * model.getAddress() to be non-null.
     */
    private void refresh() {
        if (model != null) {
            // A taker id of "0" selects the unassigned layout with only the order name; any other
            // id hides it and shows the worker card with icon, names and level.
            if (!model.getTakerId().equals("0")) {  //已派单
                this.layoutNoMaster.setVisibility(View.GONE);
                this.layoutMaster.setVisibility(View.VISIBLE);

                // The icon path is built by RequestPath with the "!worker_head" style, and the
                // default head drawable is passed as the fallback image.
                this.ivTakerIcon.loadImage(
                        RequestPath.getImagePath("anjia",model.getTakerIcon(),"!worker_head"),
                        "worker_head", R.drawable.ctrl_default_head_128px);
                this.tvWorkerNick.setText(model.getTakerNick());
                this.tvWorkerRealName.setText(model.getTakerName());
                this.tvOrderName.setText(model.getName());
                // Joining with "" turns the level into text; passing an int to setText would make
                // Android read it as a string resource id.
                this.tvLevel.setText("" + model.getTakerLevel());
            } else {
                this.layoutNoMaster.setVisibility(View.VISIBLE);
                this.layoutMaster.setVisibility(View.GONE);
                this.tvOrderNameNo.setText(model.getName());
            }

            this.tvReceiverName.setText(model.getAddress().getName());
            this.tvReceiverPhone.setText(model.getAddress().getPhone());
            this.tvProvince.setText(model.getAddress().getProvince());
            this.tvCity.setText(model.getAddress().getCity());
            this.tvRegion.setText(model.getAddress().getRegion());
            this.tvDetailAddress.setText(model.getAddress().getDetailAddress());


            if (model.getAppointment() != null) {
                // Start and end of the appointment window go on two lines; with no appointment a
                // fixed string resource is shown.
                this.tvAppointment.setText(model.getAppointment().getStart() + "\n" + model.getAppointment().getEnd());
            } else {
                this.tvAppointment.setText(R.string.accept_other_appointment);
            }

            this.tvOrderId.setText(model.getId());
            this.tvOrderCreateTime.setText(model.getCreateTime());
            this.tvDesc.setText(model.getDesc());
            this.tvNote.setText(model.getNote());
            // Amounts are divided by 100 and shown with two decimals, e.g. a payable of 12345
            // shows as 123.45; the decimal mark follows the device's default locale.
            this.tvTotalPrice.setText(String.format("%.2f", model.getPayable() / 100f));
            this.tvServiceDeposit.setText(String.format("%.2f",model.getDeposit() / 100f));

            // Status groups come from AssetsUtil; if the order's status ident is in the confirm
            // group, the finish button is made visible with the cancel-style background but
            // disabled.
            OrderStatus orderStatusAssets = AssetsUtil.getStatusAssets(this);

            if (orderStatusAssets.getConfirm() != null && orderStatusAssets.getConfirm().contains(model.getStatus().getIdent())) {
                this.btnFinishMake.setVisibility(View.VISIBLE);
                this.btnFinishMake.setBackground(getDrawable(R.drawable.goods_order_cancel_btn));
                this.btnFinishMake.setEnabled(false);
            }

            // The paid price uses the same divide-by-100, two-decimal format as the totals above.
            this.tvPayPrice.setText(String.format("%.2f", model.getRealPrice() / 100f));

            // A null or empty image list leaves the adapter untouched and shows the no-images
            // label instead.
            if (model.getImgs() != null && model.getImgs().size() > 0) {
                if (adapter == null) { adapter = new MediaImgListAdapter(WorkerOrderWaitMakeActivity.this); }
                adapter.set(model.getImgs());
                adapter.notifyDataSetChanged();
            } else {
                this.tvNoServiceImgs.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // A null token removes every callback and message queued for this Handler, and
            // clearing the field releases it.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
