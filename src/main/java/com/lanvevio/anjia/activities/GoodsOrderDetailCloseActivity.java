/*
 * Shows a closed goods order: a header with worker, appointment, prices, id and creation time,
 * then the order's goods, then a paged list of hot goods. onCreate binds the views and attaches
 * both adapters. It then builds one Handler, passes it to an Order request for the order detail
 * (only when an account is logged in) and to a Home request for the first hot page. The handler
 * tells the two replies apart by msg.what, parses each reply's JSON and fills the views or
 * adapters. The page field links dataLoading to the handler: page 1 replaces the hot list and
 * later pages append to it.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderWaitEvaluateListAdapter;
import com.lanvevio.anjia.adapters.childViewAdapters.HomeListHotContexAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;

import java.util.List;

public class GoodsOrderDetailCloseActivity extends MyAppCompatActivity {

    /**
     * Parsed order detail. It stays null until a successful ORDER_DETAIL reply arrives, and
     * refresh does nothing while it is null.
     */
    private OrderDetailModel model;
    private GoodsOrderWaitEvaluateListAdapter oGAdapter;
    private HomeListHotContexAdapter hotAdapter;

    //头部布局
    private ImageButton btnBack;
    private TextView tvOCAMaster, tvOCATime, tvOCTotalPrice, tvOCDeposit;
    private TextView tvOCOrderId, tvOCOrderCreateTime;
    private RecyclerView listOrderGoods, listHot;
    private ViewGroup layoutOCAMaster, layoutOCATime;

    //处理接收的消息
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail_close);

        initView();

        // The order id comes from the launching intent's "id" extra and is passed unchanged to
        // getOrderDetail.
        String orderId = getIntent().getStringExtra("id");
        oGAdapter = new GoodsOrderWaitEvaluateListAdapter(this);
        listOrderGoods.setAdapter(oGAdapter);

        hotAdapter = new HomeListHotContexAdapter(this);
        listHot.setAdapter(hotAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The handler must exist before either request is started, because both requests are given
        // this same instance to send their replies to.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // Only status 1 counts as success; a null result or any other status shows
                        // the short error alert instead.
                        if (result != null && result.getStatus() == 1) {
                            String data = result.getData();
                            try {
                                model = JSON.parseObject(data, OrderDetailModel.class);
                                // refresh runs before the goods list is filled, so if the list
                                // step throws, the header has already been filled when the
                                // format-error dialog appears.
                                refresh();
                                List<GoodsOrderModel> list = model.getDetailList();
                                oGAdapter.setList(list);
                                // Reports every item as inserted from position 0, which matches
                                // only if the adapter held no items before this reply.
                                oGAdapter.notifyItemRangeInserted(0, oGAdapter.getItemCount());
                            } catch (Exception e) {
                                new SweetAlertDialog(GoodsOrderDetailCloseActivity.this,SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        } else {
                            Alert.show(GoodsOrderDetailCloseActivity.this, "获取商品关闭商品信息错误", 800);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        // A null or empty hot result is dropped without any alert.
                        if (result != null && !result.isEmpty()) {
                            if (result.getStatus() == 1) {
                                String data = result.getData();
                                try {
                                    List<GoodsModel> list = JSON.parseArray(data, GoodsModel.class);
                                    if (list != null && list.size() > 0) {
                                        // The old count is read before appending so the inserted
                                        // range starts at the old end; with 10 items and 10 new
                                        // ones, positions 10 to 19 are reported.
                                        int index = hotAdapter.getItemCount();
                                        // page is already incremented when the reply arrives, so
                                        // the first reply sees 1 and replaces the list, and every
                                        // later page appends.
                                        if (page == 1) {
                                            hotAdapter.setList(list);
                                            hotAdapter.notifyDataSetChanged();
                                        } else {
                                            hotAdapter.add(list);
                                            hotAdapter.notifyItemRangeInserted(index, list.size());
                                        }
                                        // The size of the page just received is handed to the
                                        // adapter.
                                        hotAdapter.setNext(list.size());
                                    }
                                } catch (Exception e) {
                                    Alert.show(GoodsOrderDetailCloseActivity.this, R.string.response_format_error, 2000);
                                }
                            } else if (result.getStatus() == 0) {
                                String message = result.getMessage();
                                Alert.show(GoodsOrderDetailCloseActivity.this, message, 2000);
                            } else if (result.getStatus() == -1) {
                                String message = result.getMessage();
                                Alert.show(GoodsOrderDetailCloseActivity.this, message, 2000);
                            } else {
                                Alert.show(GoodsOrderDetailCloseActivity.this, R.string.unknow_error, 2000);
                            }
                        }
                    }
                }
            };
        }
        // Without a logged-in account the order detail is never requested and the header keeps its
        // layout defaults, but hot goods still load.
        if (Account.currentAccount != null) {
            Order order = new Order(this);
            order.setHandler(handler);
            order.getOrderDetail(orderId);
        }

        dataLoading();
    }

    //获取数据
    private int page = 0;

    /**
     * page starts at 0 and is incremented before each request, so the first call asks for page 1
     * and each further call asks for the next page.
     */
    public void dataLoading() {
        page++;
        Home home = new Home(this);
        home.setHandler(handler);
        home.getHot(page);
    }


    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tvOCAMaster = (TextView) findViewById(R.id.tvOCAMaster);
        tvOCATime = (TextView) findViewById(R.id.tvOCATime);
        tvOCTotalPrice = (TextView) findViewById(R.id.tvOCTotalPrice);
        tvOCDeposit = (TextView) findViewById(R.id.tvOCDeposit);
        tvOCOrderId = (TextView) findViewById(R.id.tvOCOrderId);
        tvOCOrderCreateTime = (TextView) findViewById(R.id.tvOCOrderCreateTime);
        listOrderGoods = (RecyclerView) findViewById(R.id.listOrderGoods);
        listHot = findViewById(R.id.listHot);
        layoutOCAMaster = findViewById(R.id.layoutOCAMaster);
        layoutOCATime = findViewById(R.id.layoutOCATime);
    }

    /**
     * A missing worker hides the whole master row. A missing appointment shows a fixed string
     * instead of the "start 至 end" two-line range.
     */
    private void refresh() {
        if (model != null) {
            if (model.getWorker() != null) {
                tvOCAMaster.setText(model.getWorker().getWorkerName());
            } else {
                layoutOCAMaster.setVisibility(View.GONE);
            }

            if (model.getAppointment() != null) {
                tvOCATime.setText(model.getAppointment() != null ? model.getAppointment().getStart() + "\n 至 " + model.getAppointment().getEnd() : "");
            } else {
                tvOCATime.setText(R.string.accept_other_appointment);
            }

            // Amounts are integers in hundredths: a total of 12345 is shown as "123.45".
            tvOCTotalPrice.setText(String.format("%.2f", model.getTotalPrice() / 100f));
            tvOCDeposit.setText(String.format("%.2f", model.getDeposit() / 100f));

            tvOCOrderId.setText(model.getId());
            tvOCOrderCreateTime.setText(model.getCreateTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every queued message and callback so no reply is handled after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
