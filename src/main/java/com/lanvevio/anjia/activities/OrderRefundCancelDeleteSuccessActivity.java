/*
 * Result screen for a completed, refunded or cancelled order, with a list of hot goods below it.
 * The "result" extra selects the mode. "done" with an order id sends a completion request and
 * offers evaluation; "refund" and "CancelD" set their own texts and offer the order button
 * instead. One lazily created handler serves both the completion request and dataLoading(). It
 * appends hot goods to the adapter, and after a successful completion it asks the waiting-setup,
 * waiting-make and evaluate fragments and OrderFragment to refresh. onDestroy removes pending
 * messages and clears the handler.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.HomeListHotContexAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitEvaluateFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitSetupFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitEvaluateFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitMakeFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.List;

//订单评价和退款成功和订单取消成功页面
public class OrderRefundCancelDeleteSuccessActivity extends MyAppCompatActivity {

  private TextView tvTitle, tvDetail;
  private ImageButton btnBack;
  private Button btnHome, btnOrder, btnEvaluate;
  private RecyclerView listHot;
  private HomeListHotContexAdapter adapterHot;

  /**
   * Starts at 0; dataLoading increments it before each request, so the first request asks for page
   * 1.
   */
  private int page = 0;

  /**
   * Mode string from the intent. When it is null, no mode branch runs and the button visibility
   * stays as the layout sets it.
   */
  private String result;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_refund_cancel_delete_success);
    initView();
    result = getIntent().getStringExtra("result");
    final String oId = getIntent().getStringExtra("orderId");
    if (result != null) {
      // "done" without an order id falls into the else branch. Since it is neither "refund" nor
      // "CancelD", no text is set there, but the order button is shown.
      if (result.equals("done") && !StringUtil.isNullOrEmpty(oId)) {
        btnOrder.setVisibility(View.GONE);
        btnEvaluate.setVisibility(View.VISIBLE);

        Order order = new Order(this);
        // getHandler() creates the shared handler on first use, so the completion reply and the
        // hot-goods reply reach the same instance.
        order.setHandler(getHandler());
        // The first character of the id picks the request: "S123" calls getSOrderDone, and "O123"
        // calls putOrderDone. The emptiness check above guarantees the id has a first character
        // here.
        if (oId.substring(0, 1).equals("S")) {
          order.getSOrderDone(oId);
        } else {
          order.putOrderDone(oId);
        }
      } else {
        if (result.equals("refund")) {
          tvTitle.setText(getString(R.string.refund_success));
          tvDetail.setText(getString(R.string.refund_success_detail));
        } else if (result.equals("CancelD")) {
          tvTitle.setText(getString(R.string.cancelled));
          tvDetail.setText(getString(R.string.cancelled_go_buy));
        }

        btnOrder.setVisibility(View.VISIBLE);
        btnEvaluate.setVisibility(View.GONE);
      }
      btnHome.setVisibility(View.VISIBLE);
    }




    adapterHot = new HomeListHotContexAdapter(this);
    listHot.setAdapter(adapterHot);

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // The order button only closes this screen and returns to the previous one.
    btnOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // The home button opens MainActivity and then closes this screen.
    btnHome.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(OrderRefundCancelDeleteSuccessActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
      }
    });

    btnEvaluate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(OrderRefundCancelDeleteSuccessActivity.this, PublicOrderWaitEvaluateActivity.class);
        intent.putExtra("id", oId);
        // The evaluation type is "S" for ids that start with "S" and "G" for all others, so "O123"
        // gives "G".
        String type = oId.substring(0, 1).equals("S") ? "S" : "G";
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
      }
    });

    dataLoading();
  }

  /**
   * Lazily creates the handler and caches it in the field. Every request from this screen uses
   * this handler.
   */
  private Handler getHandler() {
    if (handler == null) {
      handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          int what = msg.what;
          if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT)) {
            final Result result = (Result) msg.obj;
            // Null or empty results are dropped without any message.
            if (result != null && !result.isEmpty()) {
              int status = result.getStatus();
              // Status 1 binds the goods. Status 0 and -1 show the server message, and any other
              // status shows a generic unknown-error text.
              if (status == 1) {
                String json = result.getData();
                try {
                  List<GoodsModel> models = JSON.parseArray(json, GoodsModel.class);
                  if (models != null && models.size() > 0) {
                    int orgSize = adapterHot.getItemCount();
                    adapterHot.add(models);
                    adapterHot.notifyItemRangeInserted(orgSize, models.size());
                    if(page == 1){
                      adapterHot.setList(models);
                      adapterHot.notifyDataSetChanged();
                    }else{
                      adapterHot.add(models);
                      adapterHot.notifyItemRangeInserted(adapterHot.getItemCount() - models.size(), models.size());
                    }
                    adapterHot.setNext(models.size());
                  }
                } catch (Exception ex) {
                  Alert.show(OrderRefundCancelDeleteSuccessActivity.this, R.string.response_format_error, 2000);
                }
              } else if (status == 0) {
                Alert.show(OrderRefundCancelDeleteSuccessActivity.this, result.getMessage(), 2000);
              } else if (status == -1) {
                Alert.show(OrderRefundCancelDeleteSuccessActivity.this, result.getMessage(), 2000);
              } else {
                Alert.show(OrderRefundCancelDeleteSuccessActivity.this, R.string.unknow_error, 2000);
              }
            }
          } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT)) {
            Result result = (Result) msg.obj;
            if (result != null) {
              result.getStatus();
            }
          } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DONE) ||
            what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DONE)) {
            Result result = (Result) msg.obj;
            if (result != null) {
              if (result.getStatus() == 1) {
                tvTitle.setText(getString(R.string.order_done));
                tvDetail.setText(getString(R.string.you_order_done_evaluate));

                // For goods orders, the setup-waiting and evaluate-waiting fragments are refreshed
                // only when their static handlers exist. OrderFragment is then told to refresh
                // with "G".
                if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DONE)) {
                  if (OrderGoodsWaitSetupFragment.getStaticHandler() != null) {
                    OrderGoodsWaitSetupFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                  }
                  if (OrderGoodsWaitEvaluateFragment.getStaticHandler() != null) {
                    OrderGoodsWaitEvaluateFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                  }

                  // The obj field carries "G" here and "S" in the service branch, so
                  // OrderFragment's handler receives the order kind along with REFRESH.
                  Message tmp = Message.obtain();
                  tmp.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                  tmp.obj = "G";
                  OrderFragment.getStaticHandler().sendMessage(tmp);
                } else {
                  // For service orders, the make-waiting and evaluate-waiting worker fragments are
                  // refreshed in the same way.
                  if (OrderWorkerWaitMakeFragment.getStaticHandler() != null) {
                    OrderWorkerWaitMakeFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                  }
                  if (OrderWorkerWaitEvaluateFragment.getStaticHandler() != null) {
                    OrderWorkerWaitEvaluateFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                  }

                  Message tmp = Message.obtain();
                  tmp.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                  tmp.obj = "S";
                  OrderFragment.getStaticHandler().sendMessage(tmp);
                }
              } else {
                // On failure an error title and the server message are shown, evaluation is hidden
                // and the order and home buttons are offered instead.
                tvTitle.setText(getString(R.string.unknow_error));
                tvDetail.setText(result.getMessage());

                btnOrder.setVisibility(View.VISIBLE);
                btnHome.setVisibility(View.VISIBLE);
                btnEvaluate.setVisibility(View.GONE);
              }
            }
          }
        }
      };
    }
    return handler;
  }

  /*数据加载*/
  public void dataLoading() {
    // Incremented before the request, so successive calls ask for pages 1, 2, 3 and so on.
    page++;
    Home home = new Home(this);
    home.setHandler(getHandler());
    home.getHot(page);
  }


  /*初始化组件*/
  private void initView() {
    tvTitle = (TextView) findViewById(R.id.tvTitle);
    tvDetail = (TextView) findViewById(R.id.tvDetail);
    btnBack = (ImageButton) findViewById(R.id.btnBack);
    btnHome = (Button) findViewById(R.id.btnHome);
    btnOrder = (Button) findViewById(R.id.btnOrder);
    btnEvaluate = (Button) findViewById(R.id.btnEvaluate);
    listHot = (RecyclerView) findViewById(R.id.listHot);
  }

  private Handler handler;


  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Removes all pending messages, so no late reply touches the views after destruction.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }
}
