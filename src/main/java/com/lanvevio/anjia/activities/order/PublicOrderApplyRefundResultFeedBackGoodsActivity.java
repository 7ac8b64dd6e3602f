/*
 * Lets the user enter, or just view, the courier company and tracking number for a refund's return
 * shipment. onCreate reads the order id and any existing shipment from the launching Intent, locks
 * the fields when a shipment is present, and wires the buttons. Confirm checks both fields and
 * asks Order.updateExpress to submit them, and the reply arrives as a message on the activity's
 * handler. On success the handler returns both values to the caller through setResult and locks
 * the form, and onDestroy clears messages still queued.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ReturnInfoModel;

import adapter.RefundLogisticsAdapter;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class PublicOrderApplyRefundResultFeedBackGoodsActivity extends MyAppCompatActivity {

    private ImageButton backButton;

    private Button confirmButton;
    private Button cancelButton;

    private EditText editCompany, editExpress;
    private RecyclerView logisticsList;
    private TextView factoryText, signText;
    private ImageView signImage;
    private String deliveryId, deliveryCompany;
    /**
     * Receives Order's reply. It is created at the end of onCreate and nulled in onDestroy, and
     * the confirm listener reads this field only when clicked.
     */
    private Handler handler;
    private ReturnInfoModel returnInfo;



    /**
     * Must run after setContentView, because findViewById looks these ids up in the inflated
     * layout.
     */
    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        confirmButton = findViewById(R.id.btnConfirm);
        cancelButton = findViewById(R.id.btnCancel);
        logisticsList = findViewById(R.id.listLogistics);
        factoryText = findViewById(R.id.tvFactory);
        signText = findViewById(R.id.tvSign);
        signImage = findViewById(R.id.ivSign);
        editCompany = findViewById(R.id.editCompany);
        editExpress = findViewById(R.id.editExpress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_order_apply_refund_result_feed_back_goods);

        String orderId = getIntent().getStringExtra("orderId");
        String deliverId = getIntent().getStringExtra("deliveryId");
        String deliverCompany = getIntent().getStringExtra("deliveryCompany");

        initViews();

        //已有物流信息并不允许编辑
        if (deliverId != null) {
            // The test is non-null, not non-blank, so even an empty deliveryId extra locks both
            // fields and hides both buttons, making the screen read-only.
            editCompany.setEnabled(false);
            editExpress.setEnabled(false);

            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);


            editCompany.setText(deliverCompany);
            editExpress.setText(deliverId);
        }
        // These checks lock each field on its own. A caller passing only a company locks that
        // field, while the number stays editable and confirm stays visible.
        if (!DateUtils.isBlank(deliverCompany)) {
            editCompany.setText(deliverCompany);
            editCompany.setEnabled(false);
        }
        if (!DateUtils.isBlank(deliverId)) {
            editExpress.setEnabled(false);
        }

        RefundLogisticsAdapter adapter=new RefundLogisticsAdapter(this);
        logisticsList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Checks the company first, then the tracking number, showing a resource message for 2000
        // ms and returning on the first blank one. Only when both pass is a new Order given the
        // handler and asked to submit them with orderId.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deliveryCompany = editCompany.getText().toString();
                deliveryId = editExpress.getText().toString();
                if (DateUtils.isBlank(deliveryCompany)) {
                    AlertDialogHelper.showResMessageDelayed(PublicOrderApplyRefundResultFeedBackGoodsActivity.this, R.string.please_refund_company, 2000L);
                    return;
                }
                if (DateUtils.isBlank(deliveryId)) {
                    AlertDialogHelper.showResMessageDelayed(PublicOrderApplyRefundResultFeedBackGoodsActivity.this, R.string.please_refund_number, 2000L);
                    return;
                }

                Order order = new Order(PublicOrderApplyRefundResultFeedBackGoodsActivity.this);
                order.setHandler(handler);
                order.updateExpress(deliveryCompany, deliveryId, orderId);
			}
		});


        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only ORDER_MOEXPRESS replies are handled; any other what value does nothing.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_MOEXPRESS)) {
                        Result result = (Result) msg.obj;
                        // Status 1 is the success case. Any other status, or a null result, leaves
                        // the form editable so the user can retry.
                        if (result != null && result.getStatus() == 1) {  //提交成功，并将物流信息返回
                            returnInfo = JSON.parseObject(result.getData(), ReturnInfoModel.class);

                            //将两个字段返回去，刷新
                            Intent intent = new Intent();
                            // The caller gets the values parsed from the server's data, not the
                            // typed text, under the same extra keys this activity reads on launch.
                            intent.putExtra("deliveryCompany", returnInfo.getDeliveryCompany());
                            intent.putExtra("deliveryId", returnInfo.getDeliveryId());
                            setResult(RESULT_OK, intent);
                            editCompany.setText(returnInfo.getDeliveryCompany());
                            editExpress.setText(returnInfo.getDeliveryId());
                            editCompany.setEnabled(false);
                            editExpress.setEnabled(false);
                            confirmButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                        }
                        // The server's message is shown for both successful and failed replies.
                        if (result != null) {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundResultFeedBackGoodsActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages so handleMessage does not run against this destroyed activity's
        // views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
