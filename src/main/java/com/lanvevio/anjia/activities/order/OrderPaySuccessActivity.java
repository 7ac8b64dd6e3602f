/*
 * Checks a payment after checkout and points the user to the matching order list. onCreate takes
 * the "orderId" extra and picks the order type from its first character: "S" for service, anything
 * else "G". It then asks Order.verifyPay for the result, passing the handler from createHandler.
 * When the PAY_VERIFY reply has status 1, the handler shows the success image and marks the
 * affected order-list fragments with "REFRESH" in KeyValueStore. It also posts a REFRESH message
 * carrying the type to OrderFragment's shared handler. The order button later uses orderType and
 * orderId to choose the order screen and its tab index.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;

import app.data.KeyValueStore;
import app.order.list.WaitPayOrderFragment;
import app.order.list.WorkerAllOrderFragment;
import app.order.list.WorkerWaitPayOrderFragment;

import app.util.DateUtils;

public class OrderPaySuccessActivity extends MyAppCompatActivity {

    public Button homeButton;
    public Button orderButton;
    public ImageView payStatusImage;
    public TextView payStatusText;
    /**
     * Stays null when no order id came in; the order button then does nothing.
     */
    public String  orderType; // G - 商品订单， S - 服务订单
    public String  orderId;
    public Handler handler;

    /*
     * 验证支付状态
     * */
    public final Handler createHandler() {
        // Reacts only to the PAY_VERIFY code. Status 1 means paid; any other status, or a null
        // Result, shows the attention icon with the server message or, for null, a loading-error
        // text.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PAY_VERIFY)) {
                    Result result = (Result) msg.obj;
                    if (result != null && result.getStatus() == 1) {
                        payStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.pay_success_128));
                        // For goods orders only the waiting-for-payment list is flagged; for
                        // service orders both the worker all-orders and worker waiting-payment
                        // lists are flagged.
                        if (orderType.equals("G")) {
                            KeyValueStore.putByName(WaitPayOrderFragment.class.getCanonicalName(), "REFRESH");
                            sendGoodsRefresh();
                        }
                        if (orderType.equals("S")) {
                            KeyValueStore.putByName(WorkerAllOrderFragment.class.getCanonicalName(), "REFRESH");
                            KeyValueStore.putByName(WorkerWaitPayOrderFragment.class.getCanonicalName(), "REFRESH");
                            sendServiceRefresh();
                        }
                    }
                    else {
                        payStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_common_attention_icon_128px));
                        payStatusText.setText(result != null ? result.getMessage() : getString(R.string.data_loading_exception));
                    }
                }
            }
        };
    }

    public final void findViews() {
        homeButton = (Button) findViewById(R.id.btnHome);
        orderButton = (Button) findViewById(R.id.btnOrder);
        payStatusImage = (ImageView) findViewById(R.id.img_Payed_Status);
        payStatusText = (TextView) findViewById(R.id.tvPay_Status);
    }

    /**
     * The "G" payload tells OrderFragment's shared handler which order group to reload;
     * sendServiceRefresh sends "S" the same way.
     */
    public final void sendGoodsRefresh() {
        Message msg = Message.obtain();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
        msg.obj = "G";
        OrderFragment.getSharedHandler().sendMessage(msg);
    }

    public final void sendServiceRefresh() {
        Message msg = Message.obtain();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
        msg.obj = "S";
        OrderFragment.getSharedHandler().sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_success);

        findViews();

        Intent intent = getIntent();
        String payOrderId = intent.getStringExtra("orderId");
        orderId = payOrderId;

        // A blank id skips verification, leaving orderType null and the status views as laid out.
        if (!DateUtils.isBlank(payOrderId)) {
            Order order = new Order(this);
            // Only the first character decides the type: "S2001" gives "S", and "A2001" gives "G".
            String typePrefix = payOrderId.substring(0, 1);
            if (typePrefix.equals("S")) {
                orderType = "S";
            }
            else {
                orderType = "G";
            }
            // The handler must be set on the Order before verifyPay so the reply reaches this
            // screen.
            if (handler == null) {
                handler = createHandler();
            }
            order.setHandler(handler);
            order.verifyPay(payOrderId);
        }

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before a type is known does nothing.
                if (orderType == null) {
                    return;
                }
                Intent intent = new Intent();
                // For service orders the tab follows markers in the id: an id containing "S1"
                // opens index 1, one containing "S2" opens index 2, and any other opens index 3.
                // "S1" is checked first, so "S1S2" gives 1.
                if (orderType.contains("S")) {
                    intent.setClass(OrderPaySuccessActivity.this, WorkerOrderActivity.class);
                    if (orderId != null && !orderId.equals("")) {
                        if (orderId.contains("S1")) {
                            intent.putExtra("index", 1);
                        }
                        else if (orderId.contains("S2") || orderId.contains("S1")) {
                            intent.putExtra("index", 2);
                        }
                        else {
                            intent.putExtra("index", 3);
                        }
                    }
                    else {
                        intent.putExtra("index", 0);
                    }
                }
                else if (orderType.contains("G")) {
                    // For goods orders an id containing "P" opens index 1, one containing "A2"
                    // opens index 2, and any other opens index 3. "P" is checked first, so "PA2"
                    // gives 1.
                    intent.setClass(OrderPaySuccessActivity.this, GoodsOrderActivity.class);
                    if (orderId != null && !orderId.equals("")) {
                        if (orderId.contains("P")) {
                            intent.putExtra("index", 1);
                        }
                        else if (orderId.contains("A2")) {
                            intent.putExtra("index", 2);
                        }
                        else {
                            intent.putExtra("index", 3);
                        }
                    }
                }
                // Closing this screen after opening the list keeps the back button from returning
                // here.
                startActivity(intent);
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
