/*
 * Shows the detail screen for a goods order. onCreate reads the "id" extra and, if an account is
 * loaded, asks Order for the order detail, whose reply comes back on the handler as an
 * ORDER_DETAIL message. The handler parses that reply into orderDetail and fills the goods list.
 * If the first goods line is user-defined it requests that line's custom part, which arrives as
 * ORDER_CUSTOM; otherwise it hides the custom sections. bindOrderDetail then writes the fields to
 * the views. The refund and map clicks return early while orderDetail is still null, and views
 * disabled on click are re-enabled in onResume.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.custom.submit.SubmitModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;

import java.util.List;

import adapter.AddedPartAdapter;
import adapter.GoodsOrderGoodsAdapter;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;

public class GoodsOrderWaitMeasureActivity extends MyAppCompatActivity {

    private TextView workerNickText,receiverNameText,receiverPhoneText,provinceText,cityText,regionText,
            receiverAddressText,totalPriceText,depositText,noPayPriceText,idText,createTimeText,statusText,
            payPriceText,statusExplanationText,statusNameText,billText;
    private ImageButton backButton;
    private RecyclerView orderList,customList;
    private ViewGroup mapLayout,customLayout,clickLayout,customDetailLayout;
    private Handler handler;
    private Button refundButton;
    /**
     * Null until an ORDER_DETAIL reply with status 1 is parsed; every click handler and
     * requestCustom read from it.
     */
    private OrderDetailModel orderDetail;
    private AddedPartAdapter customAdapter;
    private GoodsOrderGoodsAdapter goodsAdapter;
    private ImageView viewImage;
    /**
     * customListHidden mirrors whether customList is GONE, so clickLayout can pass it straight to
     * setCustomListVisible to flip the state. readonly is never reassigned here and is only
     * forwarded to CustomGoodsActivity.
     */
    private boolean customListHidden = false, readonly=true;

    private void bindViews(){
        backButton = findViewById(R.id.btnBack);
        statusNameText =findViewById(R.id.tvStatusName);
        workerNickText =findViewById(R.id.tvWorkerNick);
        receiverNameText =findViewById(R.id.tvReceiverName);
        receiverPhoneText =findViewById(R.id.tvReceiverPhone);
        provinceText =findViewById(R.id.tvProvince);
        cityText =findViewById(R.id.tvCity);
        regionText =findViewById(R.id.tvRegion);
        receiverAddressText =findViewById(R.id.tvReceiverAddress);
        totalPriceText =findViewById(R.id.tvTotalPrice);
        depositText =findViewById(R.id.tvPayDeposit);
        noPayPriceText =findViewById(R.id.tvNoPayPrice);
        idText =findViewById(R.id.tvId);
        createTimeText =findViewById(R.id.tvCreateTime);
        statusText =findViewById(R.id.tvStatus);
        payPriceText =findViewById(R.id.tvPayPriceOne);
        statusExplanationText =findViewById(R.id.tvStatusExplanation);
        billText =findViewById(R.id.tvBill);
        refundButton =findViewById(R.id.btnRefund);
        mapLayout = findViewById(R.id.layoutMap);
        customLayout = findViewById(R.id.layoutCustom);
        clickLayout = findViewById(R.id.layoutClick);
        customDetailLayout = findViewById(R.id.layoutCusDetail);
        viewImage = findViewById(R.id.ivView);
        orderList = findViewById(R.id.listOrder);
        customList = findViewById(R.id.listCustom);

    }
    /**
     * Uses the id of the first goods line only, so the detail list must be non-empty; the handler
     * calls this only after checking size > 0 and isUserDefined. The reply is delivered to the
     * same handler as an ORDER_CUSTOM message.
     */
    private void requestCustom(){
        Order order = new Order(this);
        order.setHandler(handler);
        String id = orderDetail.getDetailList().get(0).getId();
        order.getCustomOrder(id);
    }

    /**
     * Address and status are dereferenced without checks, so this assumes the parsed detail always
     * carries them; a missing worker or bill falls back to a string resource instead.
     */
    private void bindOrderDetail(){
        if(orderDetail != null){

            workerNickText.setText(orderDetail.getWorker()!=null ? orderDetail.getWorker().getWorkerName() :
                    getString(R.string.wait_worker_order));
            receiverNameText.setText(orderDetail.getAddress().getName());
            receiverPhoneText.setText(orderDetail.getAddress().getPhone());
            provinceText.setText(orderDetail.getAddress().getProvince());
            cityText.setText(orderDetail.getAddress().getCity());
            regionText.setText(orderDetail.getAddress().getRegion());
            receiverAddressText.setText(orderDetail.getAddress().getDetailAddress());
            statusExplanationText.setText(orderDetail.getStatus().getExplanation());
            statusNameText.setText(orderDetail.getStatus().getName());

            idText.setText(orderDetail.getId());
            createTimeText.setText(orderDetail.getCreateTime());
            statusText.setText(orderDetail.getStatus().getName());
            // Prices are stored as integers in hundredths and shown with two decimals, e.g. a
            // total of 12345 becomes "123.45".
            totalPriceText.setText("" + String.format("%.2f",((float)orderDetail.getTotalPrice()/100)));
            depositText.setText("" + String.format("%.2f",((float)orderDetail.getDeposit()/100)));
            // The unpaid amount is total minus real price, e.g. 20000 - 5000 = 15000, shown as
            // "150.00".
            noPayPriceText.setText("" +
                    String.format("%.2f",((float)(orderDetail.getTotalPrice()-orderDetail.getRealPrice())/100)));
            payPriceText.setText("" + String.format("%.2f",((float)orderDetail.getRealPrice()/100)));
            billText.setText(orderDetail.getBill() != null ?
                    orderDetail.getBill().getHeader() : getString(R.string.no_invoice));
        }
    }
    /**
     * Showing the list pairs it with the down-arrow icon and hiding it with the up-arrow icon, and
     * customListHidden is kept in step for the next toggle.
     */
    private void setCustomListVisible(boolean visible){
        if(visible){
            customList.setVisibility(View.VISIBLE);
            viewImage.setImageDrawable(getDrawable(R.drawable.home_keyboard_arrow_down_black_24dp));
            customListHidden = false;
        }else{
            customList.setVisibility(View.GONE);
            viewImage.setImageDrawable(getDrawable(R.drawable.vector_baseline_keyboard_arrow_up_24));
            customListHidden = true;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_wait_measure);
        bindViews();
        String id = getIntent().getStringExtra("id");
        goodsAdapter = new GoodsOrderGoodsAdapter(GoodsOrderWaitMeasureActivity.this);
        orderList.setAdapter(goodsAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) {
                    return;
                }
                // Disabling the button stops a second tap from opening the refund screen twice;
                // onResume enables it again when the user comes back.
                v.setEnabled(false);
                Intent intent= new Intent();
                intent.setClass(GoodsOrderWaitMeasureActivity.this, PublicOrderApplyRefundActivity.class);
                intent.putExtra("id", orderDetail.getId());
                // "G" is passed as the order type to the shared refund screen.
                intent.putExtra("type","G");
                startActivity(intent);
            }
        });

        customDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsOrderWaitMeasureActivity.this, CustomGoodsActivity.class);
                // goodsCustom holds the raw custom data that the ORDER_CUSTOM branch stores on the
                // first goods line, so it is only filled once that reply has arrived.
                intent.putExtra("custom",orderDetail.getDetailList().get(0).getGoodsCustom());
                intent.putExtra("id",orderDetail.getDetailList().get(0).getFactoryId());
                intent.putExtra("readonly",readonly);
                startActivity(intent);
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) {
                    return;
                }
                v.setEnabled(false);
                if(orderDetail.getWorker() != null){
                    Intent intent = new Intent();
                    intent.setClass(GoodsOrderWaitMeasureActivity.this, WorkerOrderMapNavigationActivity.class);
                    // The receiving screen reads this array by position: icon, name, phone, an
                    // empty slot, then worker id.
                    intent.putExtra("map",new String[]{
                            orderDetail.getWorker().getIcon(),
                            orderDetail.getWorker().getWorkerName(),
                            orderDetail.getWorker().getTel(),
                            "",
                            orderDetail.getWorker().getId()
                    });
                    startActivity(intent);
                }else{
                    // Nothing is launched without a worker, so the view is re-enabled at once and
                    // a delayed message says the order is still waiting for a worker.
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsOrderWaitMeasureActivity.this, R.string.wait_worker_order,2000);
                }
            }
        });

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the current hidden flag flips the state: a hidden list is shown, a shown
                // list is hidden.
                setCustomListVisible(customListHidden);
            }
        });

        if(handler == null){
            // Created in onCreate on the main thread, so replies are handled on the UI thread
            // where the views can be touched.
            handler = new Handler(){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int code = msg.what;
                    if(code == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)){
                        Result result = (Result) msg.obj;
                        // Status 1 is treated as success; anything else shows the server's
                        // message, or a format-error string when no Result came back.
                        if(result == null ||  result.getStatus() !=1 ){
                            AlertDialogHelper.showMessageDelayed(GoodsOrderWaitMeasureActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800);
                        }else{
                            orderDetail =JSON.parseObject(result.getData(), OrderDetailModel.class);
                            try {
                                List<GoodsOrderModel> goodsList = orderDetail.getDetailList();
                                goodsAdapter.setList(goodsList);
                                // The whole list is reported as newly inserted from position 0.
                                goodsAdapter.notifyItemRangeInserted(0, goodsAdapter.getItemCount());
                            }catch (Exception e){
                                new SweetAlertDialog(GoodsOrderWaitMeasureActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                            // Only the first goods line decides whether the order has a custom
                            // part.
                            if(orderDetail.getDetailList() != null && orderDetail.getDetailList().size() > 0
                                    && orderDetail.getDetailList().get(0).isUserDefined()){ //存在定制部分
                                requestCustom();
                            }else{ //普通商品不存在定制部分
                                customLayout.setVisibility(View.GONE);
                                customDetailLayout.setVisibility(View.GONE);
                            }
                            bindOrderDetail();
                        }
                    }else if(code == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CUSTOM)){
                        Result result = (Result) msg.obj;
                        if(result!=null && result.getStatus() == 1){ //success
                            try {
                                // The parsed SubmitModel feeds the custom adapter, while the
                                // unparsed data string is kept on the first goods line for the
                                // custom detail click.
                                SubmitModel submit = JSON.parseObject(result.getData(), SubmitModel.class);
                                //冗余存储
                                if (orderDetail.getDetailList()!= null && orderDetail.getDetailList().size() > 0)
                                    orderDetail.getDetailList().get(0).setGoodsCustom(result.getData());
                                // 按需加载 custom
                                customLayout.setVisibility(View.VISIBLE);
                                customDetailLayout.setVisibility(View.VISIBLE);
                                // 设置订单定制部分 adapter
                                customAdapter = new AddedPartAdapter(GoodsOrderWaitMeasureActivity.this);
                                customList.setAdapter(customAdapter);
                                customAdapter.setSubmit(submit); //设置定制方案
                                // The goods list is redrawn because the first line's goodsCustom
                                // has just changed.
                                goodsAdapter.notifyDataSetChanged();

                            }catch (Exception e){
                                new SweetAlertDialog(GoodsOrderWaitMeasureActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        }
                    }
                }
            };
        }
        // With no account loaded no request is made, so the screen keeps its empty views and
        // orderDetail stays null.
        if(AccountApi.accountModel != null){
            Order order = new Order(this);
            order.setHandler(handler);
            order.getOrderDetail(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Dropping queued messages and clearing the field keeps a pending reply from being
            // handled after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the refund button, goods list clicks and map area, which are disabled when
        // they launch another screen.
        refundButton.setEnabled(true);
        goodsAdapter.setClickable(true);
        mapLayout.setEnabled(true);

    }
}
