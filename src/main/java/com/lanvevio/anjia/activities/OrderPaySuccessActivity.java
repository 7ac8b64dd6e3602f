/*
 * Shows the result of a payment. onCreate takes a single verify model from the "payVerify" extra
 * and a list stored in DataHolder under "payVerifyS". For each one present it sends a pay-verify
 * request and an order-count request; the order-count reply goes to OrderFragment's static
 * handler. The handler from getHandler() turns the PAY_VERIFY reply into the status icon and text,
 * and it stores the next order status in orderStatus. The order button then reads orderType and
 * orderStatus to choose which order list and tab index to open. The home button only closes this
 * screen.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;

import java.util.List;

public class OrderPaySuccessActivity extends MyAppCompatActivity {
  private Button btnHome, btnOrder;
  private ImageView payStatus;
  private TextView tvPayStatus;
  /**
   * orderType comes from the intent. orderStatus stays null until a PAY_VERIFY reply with parsable
   * data arrives.
   */
  private String orderType, orderStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_pay_success);
    initView();
    Intent intent = getIntent();
    Order.payVerifyModel payVerifyModel = (Order.payVerifyModel) intent.getSerializableExtra("payVerify");
    List payVerifyModels = (List) DataHolder.getInstance().getData("payVerifyS");
    // The list is removed right after it is read, so a later visit to this screen does not pick up
    // the same list again.
    DataHolder.getInstance().removeData("payVerifyS");
    orderType = intent.getStringExtra("orderType");

    // If both a single model and a list are present, both requests go out and share the same
    // handler, because the second block reuses the field.
    if (payVerifyModel != null) {
      if (handler == null) {
        handler = getHandler();
      }
      Order order = new Order(this);
      order.setHandler(handler);
      order.getPayVerify(payVerifyModel);
      // The order-count reply is routed to OrderFragment's static handler, not to this activity.
      order.getOrderCount(OrderFragment.getStaticHandler());
    }

    if (payVerifyModels != null) {
      if (handler == null) {
        handler = getHandler();
      }
      Order order = new Order(this);
      order.setHandler(handler);
      order.getPayVerify(payVerifyModels);
      order.getOrderCount(OrderFragment.getStaticHandler());
    }

    btnOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // Service order tab index: a status containing "S1" gives 1, one containing "S2" gives 2,
        // any other non-empty status gives 3, and a null or empty status gives 0. For example,
        // "S2" gives 2 and "S3" gives 3.
        if (orderType.contains("S")) {  //服务订单
          intent.setClass(OrderPaySuccessActivity.this, WorkerOrderActivity.class);
          if (orderStatus != null && !orderStatus.isEmpty()) {
            if (orderStatus.contains("S1")) {
              intent.putExtra("index", 1);
            } else if (orderStatus.contains("S2") || orderStatus.contains("S1")) {
              intent.putExtra("index", 2);
            } else {
              intent.putExtra("index", 3);
            }
          } else {
            intent.putExtra("index", 0);
          }
        } else if (orderType.contains("O")) {  //商品订单
          intent.setClass(OrderPaySuccessActivity.this, GoodsOrderActivity.class);
          if (orderStatus != null && !orderStatus.isEmpty()) {
            if (orderStatus.contains("P")) {
              intent.putExtra("index", 1);
            } else if (orderStatus.contains("A2")) {
              intent.putExtra("index", 2);
            } else {
              intent.putExtra("index", 3);
            }
          }
        }
      // Finishing after the start keeps this result screen out of the back stack.
      startActivity(intent);
      finish();
      }
    });

    btnHome.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Each call builds a new handler; onCreate creates one only when the field is still null.
   */
  private Handler getHandler() {
    return new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.PAY_VERIFY)) {
          Result result = (Result) msg.obj;
          if (result != null && result.getStatus() == 1) {
            Order.VerifyResult verifyResult = JSON.parseObject(result.getData(), Order.VerifyResult.class); //返回数据的data字段
            if (verifyResult != null) {
              // Only payResult 1 gets the success icon; every other value gets the attention icon.
              // The verify message is shown in both cases.
              if(verifyResult.getPayResult() == 1) { //支付成功
                payStatus.setImageDrawable(getResources().getDrawable(R.drawable.pay_success_128));
              }else { //支付失败
                payStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_common_attention_icon_128px));
              }
              tvPayStatus.setText(verifyResult.getMessage());

              // Stored for the order button, which uses it to pick the tab index.
              orderStatus = verifyResult.getNextStatus();
            } else {
              payStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_common_attention_icon_128px));
              tvPayStatus.setText(result.getMessage());
            }
          } else {
            payStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_common_attention_icon_128px));
            // A null result leaves the text empty and shows the attention icon.
            tvPayStatus.setText(result != null ? result.getMessage() : null);
          }
        }
      }
    };
  }

  private void initView() {
    btnHome = (Button) findViewById(R.id.btnHome);
    btnOrder = (Button) findViewById(R.id.btnOrder);
    payStatus = (ImageView) findViewById(R.id.img_Payed_Status);
    tvPayStatus = (TextView) findViewById(R.id.tvPay_Status);
  }

  /**
   * Set in onCreate when a verify request is sent, and cleared in onDestroy.
   */
  private Handler handler;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }
}
