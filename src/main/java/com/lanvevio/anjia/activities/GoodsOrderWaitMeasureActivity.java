/*
 * Shows a goods order that is waiting for measurement: status, assigned worker, receiver address,
 * amounts and the ordered goods. From this screen the user can also open a refund request or map
 * navigation to the worker. onCreate binds the views and wires the buttons. It then builds a
 * Handler, and when an account is logged in it requests the order detail with that handler. On a
 * successful reply the handler stores the parsed model, fills the goods adapter and calls refresh.
 * Both click listeners read the model, so they do nothing useful until that reply has arrived.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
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
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderGoodsListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;

import java.util.List;

public class GoodsOrderWaitMeasureActivity extends MyAppCompatActivity {

    private ViewGroup layoutMap;
    /**
     * Null until the detail reply is parsed; the refund and map listeners check it before use.
     */
    private OrderDetailModel model;
    private GoodsOrderGoodsListAdapter adapter;

    //处理接收的消息
    private Handler handler;

    //头布局
    private ImageButton btnBack;
    private RecyclerView listOrder;
    private TextView tvStatusName, tvWorkerNick, tvReceiverName, tvReceiverPhone,
            tvProvince, tvCity, tvRegion, tvReceiverAddress, tvTotalPrice,
            tvPayDeposit, tvNoPayPrice, tvId, tvCreateTime, tvStatus,
            tvPayPriceOne, tvStatusExplanation;
    private Button btnRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_wait_measure);

        initView();


        String orderId = getIntent().getStringExtra("id");
        adapter = new GoodsOrderGoodsListAdapter(this);
        listOrder.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The refund screen gets the order id and the fixed type "G". Taps made before the detail
        // loads are ignored.
        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GoodsOrderWaitMeasureActivity.this, PublicOrderApplyRefundActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("type", "G");
                startActivity(intent);
            }
        });

        layoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs an assigned worker. Without one, the user is asked to wait for
                // a worker to accept the order.
                if (model != null && model.getWorker() != null) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsOrderWaitMeasureActivity.this, WorkerOrderMapNavigationActivity.class);
                    // The array's positions are fixed: worker icon, name, phone, an empty fourth
                    // entry, then worker id.
                    intent.putExtra("map",
                            new String[]{
                                    model.getWorker().getIcon(),
                                    model.getWorker().getWorkerName(),
                                    model.getWorker().getTel(),
                                    "",
                                    model.getWorker().getId()
                            });
                    startActivity(intent);
                } else {
                    Alert.show(GoodsOrderWaitMeasureActivity.this, "请等待师傅接单", 2000);
                }
            }
        });


        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String data = result.getData();
                            model = JSON.parseObject(data, OrderDetailModel.class);
                            // Only filling the goods list is guarded. refresh runs after the try,
                            // so the header is filled even when the list step shows the
                            // format-error dialog.
                            try {
                                List<GoodsOrderModel> list = model.getDetailList();
                                adapter.setList(list);
                                // Reports all items as inserted from position 0, which matches
                                // only if the adapter held no items before this reply.
                                adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                            }catch (Exception e){
                                new SweetAlertDialog(GoodsOrderWaitMeasureActivity.this,SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                            refresh();
                        } else if (result != null) {
                            Alert.show(GoodsOrderWaitMeasureActivity.this, result.getMessage(), 800);
                        }
                    }
                }
            };
        }

        // Without a logged-in account no request is made, the model stays null and both buttons
        // stay inert.
        if (Account.currentAccount != null) {
            Order order = new Order(this);
            order.setHandler(handler);
            order.getOrderDetail(orderId);
        }
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);

        tvStatusName = (TextView) findViewById(R.id.tvStatusName);
        tvWorkerNick = (TextView) findViewById(R.id.tvWorkerNick);
        tvReceiverName = (TextView) findViewById(R.id.tvReceiverName);
        tvReceiverPhone = (TextView) findViewById(R.id.tvReceiverPhone);
        tvProvince = (TextView) findViewById(R.id.tvProvince);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvPayDeposit = (TextView) findViewById(R.id.tvPayDeposit);
        tvNoPayPrice = (TextView) findViewById(R.id.tvNoPayPrice);
        tvId = (TextView) findViewById(R.id.tvId);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvPayPriceOne = (TextView) findViewById(R.id.tvPayPriceOne);
        tvStatusExplanation = (TextView) findViewById(R.id.tvStatusExplanation);
        btnRefund = (Button) findViewById(R.id.btnRefund);

        layoutMap = (ViewGroup) findViewById(R.id.layoutMap);
        listOrder = (RecyclerView) findViewById(R.id.listOrder);
    }

    private void refresh() {
        if (model != null) {
            // Until a worker accepts the order, the nickname field shows a waiting prompt.
            tvWorkerNick.setText(model.getWorker() != null ? model.getWorker().getWorkerName() : "请等待师傅接单");
            tvReceiverName.setText(model.getAddress().getName());
            tvReceiverPhone.setText(model.getAddress().getPhone());
            tvProvince.setText(model.getAddress().getProvince());
            tvCity.setText(model.getAddress().getCity());
            tvRegion.setText(model.getAddress().getRegion());
            tvReceiverAddress.setText(model.getAddress().getDetailAddress());

            // The status name fills both the top status header and the status row further down.
            tvStatusExplanation.setText(model.getStatus().getExplanation());
            tvStatusName.setText(model.getStatus().getName());

            tvId.setText(model.getId());
            tvCreateTime.setText(model.getCreateTime());
            tvStatus.setText(model.getStatus().getName());
            // Amounts are integers in hundredths. With total 50000 and real price 20000, the total
            // shows "500.00", the amount paid "200.00" and the unpaid rest "300.00".
            tvTotalPrice.setText(String.format("%.2f", model.getTotalPrice() / 100f));
            tvPayDeposit.setText(String.format("%.2f", model.getDeposit() / 100f));
            tvNoPayPrice.setText(String.format("%.2f", (model.getTotalPrice() - model.getRealPrice()) / 100f));
            tvPayPriceOne.setText(String.format("%.2f", model.getRealPrice() / 100f));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every queued message and callback so a late reply is not handled after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
