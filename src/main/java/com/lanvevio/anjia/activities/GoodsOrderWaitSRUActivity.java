/*
 * Shows the detail screen for one goods order in one of three waiting states, chosen by the SRU
 * intent extra, which sets the header image and texts and hides the buttons or map rows that do
 * not apply. onCreate looks up the views, installs the click listeners, then creates a Handler and
 * passes it to an Order request for the detail of the intent's id. The Handler's reply fills
 * model, the goods list and the text fields through refresh, while each listener that needs order
 * data does nothing or shows an alert until model is set. Confirming receipt goes through the same
 * Handler, asks the order list fragments to refresh, and closes the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderGoodsListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitReceiveFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitSetupFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class GoodsOrderWaitSRUActivity extends MyAppCompatActivity {

    private ViewGroup layoutWorkerMap, layoutExpressMap;
    private ImageView ivTitle;
    private TextView tvTitle, tvStatusName, tvStatusDetail, tvWorkerNick, tvWorkerNick2, tvReceiverName, tvReceiverPhone, tvAddress,
            tvReceiverAddress, tvTotalPrice, tvPaidDeposit, tvLastPrice, tvId, tvCreateTime, tvStatus, tvRealPrice, tvStatusExplanation, tvStatusDTime;
    private RecyclerView listOrder;
    private ImageButton btnBack;
    private Button btnConfirm, btnRefund, btnComplete;

    private ImageViewEx btnPhone;

    private GoodsOrderGoodsListAdapter adapter;
    /**
     * Holds the parsed order detail and stays null until a successful ORDER_DETAIL reply, so
     * listeners check it before reading it.
     */
    private OrderDetailModel model;
    /**
     * Holds the raw extra; a missing value, or any value other than "S", "R" or "U", matches no
     * branch and leaves the layout's own texts and visibility.
     */
    private String SRU;
    private Handler handler;
    private View view1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the SRU branch and the listener setup, because both read view
        // fields that are null until findViewById fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_wait_sru);

        initView();
        String id = getIntent().getStringExtra("id");
        SRU = getIntent().getStringExtra("SRU");
        // The "S" branch hides both map rows, the confirm and complete buttons and view1, so only
        // the refund button is left.
        if (SRU != null && SRU.equals("S")) {
            ivTitle.setImageDrawable(getDrawable(R.drawable.order_wait_send_512px));
            tvTitle.setText(getString(R.string.wait_send));
            tvStatusName.setText(getString(R.string.wait_send));
            tvStatusDetail.setText(getString(R.string.please_exam_worker_measure));
            layoutWorkerMap.setVisibility(View.GONE);
            layoutExpressMap.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            btnComplete.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);

        } else if (SRU != null && SRU.equals("R")) {
            ivTitle.setImageDrawable(getDrawable(R.drawable.order_wait_receive_512px));
            tvTitle.setText(getString(R.string.wait_receive));
            tvStatusName.setText(getString(R.string.wait_receive));
            tvStatusDetail.setText(getString(R.string.order_state));
            layoutWorkerMap.setVisibility(View.GONE);
            btnComplete.setVisibility(View.GONE);

        } else if (SRU != null && SRU.equals("U")) {
            ivTitle.setImageDrawable(getDrawable(R.drawable.order_wait_install_512px));
            tvTitle.setText(getString(R.string.wait_setup));
            tvStatusName.setText(getString(R.string.wait_setup));
            tvStatusDetail.setText(getString(R.string.please_exam_worker_setup));
            btnConfirm.setVisibility(View.GONE);
        }

        // The adapter is attached before the detail request is sent, so the reply always has a
        // list to fill.
        adapter = new GoodsOrderGoodsListAdapter(this);
        listOrder.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SweetAlertDialog dialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("是否呼叫师傅");
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmText(getResources().getString(R.string.confirm));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        //调用系统拨号
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The check runs only after the dialog is confirmed, so the dialog still
                        // appears before a worker is assigned, but no dialer is opened without
                        // one.
                        if (model == null || model.getWorker() == null) {
                            Alert.show(GoodsOrderWaitSRUActivity.this, "请等待师傅接单", 2000);
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed. The number is the worker's phone.
                        Uri data = Uri.parse("tel:" + model.getWorker().getTel());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });

        layoutWorkerMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }
                if (model.getWorker() != null) {
                    Intent i = new Intent();
                    i.setClass(GoodsOrderWaitSRUActivity.this, WorkerOrderMapNavigationActivity.class);
                    // Builds a fixed-position array: icon, name, phone, an empty slot, then the
                    // worker id.
                    String m[] = {model.getWorker().getIcon(), model.getWorker().getWorkerName(), model.getWorker().getTel(), "", model.getWorker().getId()};
                    i.putExtra("map", m);
                    startActivity(i);
                } else {
                    Alert.show(GoodsOrderWaitSRUActivity.this, "请等待师傅接单", 2000);
                }
            }
        });

        layoutExpressMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(GoodsOrderWaitSRUActivity.this, GoodsOrderMapNavigationActivity.class);
                // Only the order id is passed; the map screen gets no worker data from here.
                i.putExtra("id", model.getId());
                startActivity(i);
            }
        });

        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(GoodsOrderWaitSRUActivity.this, PublicOrderApplyRefundActivity.class);
                i.putExtra("id", model.getId());
                // Sends type "G" with the id so the refund screen receives a goods-order marker.
                i.putExtra("type", "G");
                startActivity(i);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog dialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("为保证您的合法权益，请收到商品检查无误后再确认收货");
                dialog.setCancelText("取消");
                dialog.setConfirmButton("确认收货", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Uses the intent's id rather than model, so receipt can be confirmed
                        // before the detail reply arrives. handler is read at tap time, after the
                        // later part of onCreate has assigned it, and the result comes back as
                        // ORDER_CONFIRM.
                        Order o = new Order(GoodsOrderWaitSRUActivity.this);
                        o.setHandler(handler);
                        o.putOrderConfirm(id);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog dialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setContentText("您购买的商品已经完成了，感谢您的参与");
                dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // With no detail loaded, this returns without dismissing the dialog, so
                        // nothing happens and the dialog stays open.
                        if (model == null) {
                            return;
                        }
                        Intent i = new Intent();
                        i.setClass(GoodsOrderWaitSRUActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                        i.putExtra("result", "done");
                        i.putExtra("orderId", model.getId());
                        startActivity(i);
                        dialog.dismiss();
                        // Finishes after starting the success screen, so going back does not
                        // return to this order.
                        finish();
                    }
                });
                dialog.show();
            }
        });

        // The Handler must exist before the detail request below is sent, because the request is
        // given this field. On a new activity the field is always null, so it is always created
        // here.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Replies are told apart by the message code that HandlerManager.getWhat maps
                    // from each MsgWhat.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result r = (Result) msg.obj;
                        // A status of 1 counts as success. Any other status shows the server
                        // message for 800 ms, and a null result is ignored.
                        if (r != null && r.getStatus() == 1) {
                            model = JSON.parseObject(r.getData(), OrderDetailModel.class);
                            if (model != null) {
                                try {
                                    List<GoodsOrderModel> list = model.getDetailList();
                                    adapter.setList(list);
                                    // Reports every row as inserted starting at position 0.
                                    adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                                } catch (Exception e) {
                                    // Any exception while setting the list shows a format-error
                                    // dialog, but refresh still runs afterwards with the parsed
                                    // model.
                                    new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getResources()
                                            .getString(R.string.response_format_error)).show();
                                }
                                refresh();
                            }
                        } else if (r != null) {
                            Alert.show(GoodsOrderWaitSRUActivity.this, r.getMessage(), 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_CONFIRM)) {
                        Result r = (Result) msg.obj;
                        if (r != null && r.getStatus() == 1) {
                            // Each fragment's static handler is null-checked, so a refresh is only
                            // sent to lists that currently have a handler.
                            if (OrderGoodsWaitReceiveFragment.getStaticHandler() != null) {
                                OrderGoodsWaitReceiveFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                            }
                            if (OrderGoodsWaitSetupFragment.getStaticHandler() != null) {
                                OrderGoodsWaitSetupFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                            }
                            // Sent only when OrderFragment's static handler is alive, like the two above.
                            if (OrderFragment.getStaticHandler() != null) {
                                Message mx = Message.obtain();
                                mx.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                                // The "G" payload is sent with REFRESH, so OrderFragment receives
                                // a goods marker that the two plain refreshes above do not carry.
                                mx.obj = "G";
                                OrderFragment.getStaticHandler().sendMessage(mx);
                            }
                            // Closes only on success. A failed confirm leaves the screen open with
                            // no message.
                            finish();
                        }
                    }
                }
            };
        }

        // Without a current account no request is sent, so model stays null and the data-dependent
        // listeners stay inactive.
        if (Account.currentAccount != null) {
            Order order = new Order(GoodsOrderWaitSRUActivity.this);
            order.setHandler(handler);
            order.getOrderDetail(id);
        }
    }

    private void initView() {
        view1 = (View) findViewById(R.id.view1);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnRefund = (Button) findViewById(R.id.btnRefund);
        btnComplete = (Button) findViewById(R.id.btnComplete);

        btnPhone = (ImageViewEx) findViewById(R.id.btnPhone);

        layoutExpressMap = (ViewGroup) findViewById(R.id.layoutExpressMap);
        layoutWorkerMap = (ViewGroup) findViewById(R.id.layoutWorkerMap);

        ivTitle = (ImageView) findViewById(R.id.ivTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvStatusName = (TextView) findViewById(R.id.tvStatusName);
        tvStatusDetail = (TextView) findViewById(R.id.tvStatusDetail);
        tvWorkerNick = (TextView) findViewById(R.id.tvWorkerNick);
        tvWorkerNick2 = (TextView) findViewById(R.id.tvWorkerNick2);

        tvReceiverName = (TextView) findViewById(R.id.tvReceiverName);
        tvReceiverPhone = (TextView) findViewById(R.id.tvReceiverPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);

        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvPaidDeposit = (TextView) findViewById(R.id.tvPaidDeposit);
        tvLastPrice = (TextView) findViewById(R.id.tvLastPrice);

        tvId = (TextView) findViewById(R.id.tvId);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvRealPrice = (TextView) findViewById(R.id.tvRealPrice);
        tvStatusExplanation = (TextView) findViewById(R.id.tvStatusExplanation);
        tvStatusDTime = (TextView) findViewById(R.id.tvStatusDTime);

        listOrder = (RecyclerView) findViewById(R.id.listOrder);
    }

    /**
     * Called only from the ORDER_DETAIL success path after model has been checked for null; it
     * copies the detail fields into the text views.
     */
    private void refresh() {
        tvStatusName.setText(model.getStatus().getName());

        if (model.getAddress() != null) {
            tvReceiverName.setText(model.getAddress().getName());
            tvReceiverPhone.setText(model.getAddress().getPhone());
            // Joins province, city and region with no separator.
            tvAddress.setText(model.getAddress().getProvince() + model.getAddress().getCity() + model.getAddress().getRegion());
            tvReceiverAddress.setText(model.getAddress().getDetailAddress());
        }

        // An unassigned worker leaves the nickname empty instead of keeping the layout's default
        // text.
        tvWorkerNick2.setText(model.getWorker() != null ? model.getWorker().getWorkerName() : "");
        tvId.setText(model.getId());
        tvCreateTime.setText(model.getCreateTime());
        tvStatus.setText(model.getStatus().getName());
        // Prices are stored in hundredths and shown with two decimals, e.g. a total of 12345 is
        // shown as "123.45".
        tvTotalPrice.setText(String.format("%.2f", model.getTotalPrice() / 100f));
        tvPaidDeposit.setText(String.format("%.2f", model.getDeposit() / 100f));
        // The remaining balance is the total minus the deposit. For example, a total of 12345 and
        // a deposit of 2000 gives 10345, shown as "103.45".
        tvLastPrice.setText(String.format("%.2f", (model.getTotalPrice() - model.getDeposit()) / 100f));
        tvRealPrice.setText(String.format("%.2f", model.getRealPrice() / 100f));
        tvStatusExplanation.setText(model.getStatus().getExplanation());
        tvStatusDTime.setText(model.getStatus().getDTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message and callback, so a reply that arrives
            // after destruction is never handled against destroyed views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
