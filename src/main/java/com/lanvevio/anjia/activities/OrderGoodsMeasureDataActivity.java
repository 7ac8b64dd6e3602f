/*
 * Shows the details of one door-size measurement record. onCreate reads the "sizeId" extra,
 * attaches the list adapter and, only when an account is signed in, asks Account for the detail
 * with this activity's handler attached. The handler gets the ACCOUNT_DOOR_SIZE_DETAIL reply on
 * the main thread, parses its data into the model field, fills the parameter list and then calls
 * refresh() to put the title, address and note into the text views. onDestroy drops pending
 * messages and clears the handler, so no reply is handled after the screen is gone.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.OrderGoodsMeasureDataListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.ParameterModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;

import java.util.List;

public class OrderGoodsMeasureDataActivity extends MyAppCompatActivity {
  private TextView tvSizeName, tvSizeAddr, tvSizeNote;
  private ImageButton btnBack;
  private RecyclerView listSize;

  private SizeDetailModel model;
  private OrderGoodsMeasureDataListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_goods_measure_data);
    initView();
    // sizeId is null when the extra is missing; it is passed to getDoorSizeDetail as it is.
    String sizeId = getIntent().getStringExtra("sizeId");
    adapter = new OrderGoodsMeasureDataListAdapter(this);
    listSize.setAdapter(adapter);

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // The handler must exist before the request below is sent, because the request carries it and
    // the reply is delivered to it.
    if (handler == null) {
      handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          // Messages with any other what code are ignored.
          if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_DOOR_SIZE_DETAIL)) {
            Result result = (Result) msg.obj;
            // Status 1 counts as success. Any other status with a non-null result shows the server
            // message through Alert with a duration of 2000. A null result is ignored.
            if (result != null && result.getStatus() == 1) {
              model = JSON.parseObject(result.getData(), SizeDetailModel.class);
              // If binding the parameter list throws, the format-error dialog is shown instead;
              // refresh() still runs afterwards when a model was parsed.
              try {
                List<ParameterModel> ps = model.getParameter();
                adapter.setList(ps);
                adapter.notifyDataSetChanged();
              } catch (Exception ex) {
                SweetAlertDialog dialog = new SweetAlertDialog(OrderGoodsMeasureDataActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setContentText(getResources().getString(R.string.response_format_error));
                dialog.show();
              }
              if (model != null) {
                refresh();
              }
            } else if (result != null) {
              Alert.show(OrderGoodsMeasureDataActivity.this, result.getMessage(), 2000);
            }
          }
        }
      };
    }

    // With no current account no request is made, and the views keep their layout defaults.
    if (Account.currentAccount != null) {
      Account act = new Account(this);
      act.setHandler(handler);
      act.getDoorSizeDetail(sizeId);
    }
  }

  private void initView() {
    btnBack = (ImageButton) findViewById(R.id.btnBack);
    tvSizeName = (TextView) findViewById(R.id.tvSizeName);
    tvSizeAddr = (TextView) findViewById(R.id.tvSizeAddr);
    tvSizeNote = (TextView) findViewById(R.id.tvSizeNote);
    listSize = (RecyclerView) findViewById(R.id.listSize);
  }

  /**
   * Needs model and its address to be non-null. The four address parts are joined with no
   * separator, so "A", "B", "C" and "D" give "ABCD".
   */
  private void refresh() {
    tvSizeName.setText(model.getTitle());
    tvSizeAddr.setText(model.getAddress().getProvince() + model.getAddress().getCity() +
      model.getAddress().getRegion() + model.getAddress().getDetailAddress());
    tvSizeNote.setText(model.getNote());
  }


  /**
   * The handler is shared by onCreate, which creates it and hands it to Account, and onDestroy,
   * which tears it down.
   */
  private Handler handler;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Passing null removes every pending callback and message for this handler.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

}
