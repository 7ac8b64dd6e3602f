/*
 * Shows one measurement record's details for an order. onCreate binds the views and reads the
 * "sizeId" extra. Only when AccountApi.accountModel is set does it ask AccountApi for that record,
 * passing this screen's handler. The handler receives the reply as a Result, parses its data into
 * sizeDetail, gives the parameter list to the RecyclerView adapter and then fills the header text
 * views through fillDetailViews. A missing reply or a status other than 1 shows a delayed notice
 * instead. onDestroy clears the handler's queue and drops the handler, so replies that arrive
 * later are discarded.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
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
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.ParameterModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;

import java.util.List;

import adapter.GoodsMeasureAdapter;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;

public class OrderGoodsMeasureDataActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public TextView sizeNameView;
    public TextView addressView;
    public TextView noteView;
    public TextView floorView;
    public TextView sidingView;
    public TextView otherView;
    public RecyclerView sizeList;
    public GoodsMeasureAdapter adapter;

    /**
     * Holds the last parsed detail and stays null until a status-1 reply arrives; fillDetailViews
     * needs it set.
     */
    public SizeDetailModel sizeDetail;
    public Handler handler;

    public final void findViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        sizeNameView = (TextView) findViewById(R.id.tvSizeName);
        addressView = (TextView) findViewById(R.id.tvSizeAddr);
        noteView = (TextView) findViewById(R.id.tvSizeNote);
        sizeList = (RecyclerView) findViewById(R.id.listSize);
        floorView = (TextView) findViewById(R.id.tvFloor);
        sidingView = (TextView) findViewById(R.id.tvSiding);
        otherView = (TextView) findViewById(R.id.tvOther);
    }

    /**
     * Copies sizeDetail into the text views, so it must run only after sizeDetail is non-null. The
     * address line joins province, city, region and detail address with no separator: parts "A",
     * "B", "C", "12" show as "ABC12".
     */
    public final void fillDetailViews() {
        sizeNameView.setText(sizeDetail.getTitle());
        addressView.setText(
                sizeDetail.getAddress().getProvince() +
                sizeDetail.getAddress().getCity() +
                sizeDetail.getAddress().getRegion() +
                sizeDetail.getAddress().getDetailAddress());
        noteView.setText(sizeDetail.getNote());
        floorView.setText(sizeDetail.getFloor());
        sidingView.setText(sizeDetail.getSiding());
        otherView.setText(sizeDetail.getOther());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_measure_data);

        // Views must be bound before the adapter is attached and the listeners below are set.
        findViews();

        Intent intent = getIntent();
        String sizeId = intent.getStringExtra("sizeId");

        adapter = new GoodsMeasureAdapter(this);
        sizeList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The handler is created once per instance; the null check keeps an existing one.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only replies tagged with the door-size-detail code are handled; every other
                    // message falls through untouched.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_DOOR_SIZE_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // A null Result or any status other than 1 is treated as a record not yet
                        // measured, and the notice stays for 2000 ms.
                        if (result == null || result.getStatus() != 1) {
                            AlertDialogHelper.showMessageDelayed(
                                    OrderGoodsMeasureDataActivity.this, "师傅还未开始测量工作", 2000L);
                        }
                        else {
                            // fastjson maps the reply's data string onto SizeDetailModel.
                            sizeDetail = JSON.parseObject(result.getData(), SizeDetailModel.class);
                            // If reading the parameter list fails, an error dialog appears, but
                            // the header fields below are still filled when a detail was parsed.
                            try {
                                List<ParameterModel> parameterModels = sizeDetail.getParameter();
                                adapter.setList(parameterModels);
                                adapter.notifyDataSetChanged();
                            }
                            catch (Exception e) {
                                SweetAlertDialog dialog = new SweetAlertDialog(
                                        OrderGoodsMeasureDataActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setContentText(getResources().getString(R.string.response_format_error)).show();
                            }

                            if (sizeDetail != null) {
                                fillDetailViews();
                            }
                        }
                    }
                }
            };
        }

        // Without an account model no request is sent, so the list and text views stay as laid
        // out.
        if (AccountApi.accountModel != null) {
            AccountApi api = new AccountApi(this);
            api.setHandler(handler);
            api.getDoorSizeDetail(sizeId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
