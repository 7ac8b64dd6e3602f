/*
 * Shows a read-only order detail screen with the taker's avatar, names and level, the order
 * fields, prices and attached media, plus a paged list of hot goods below. onCreate wires the
 * adapters and builds one Handler. It then requests the detail through Order, but only when an
 * account model exists, and always requests the first hot-goods page through HomeRepository. Both
 * responses return as Messages: the detail branch parses JSON into serviceOrderDetailModel and
 * calls bindDetail, while the hot-goods branch replaces or appends depending on page.
 */
package com.lanvevio.anjia.activities.order;

import app.gallery.adapter.MediaListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.HomeRepository;
import adapter.HomeHotGoodsAdapter;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class WorkerOrderDetailCloseActivity extends MyAppCompatActivity {
    public ImageButton btnBack;

    public ImageViewEx ivTakerIcon;
    public TextView tvTakerNick;
    public TextView tvTakerLevel;
    public TextView tvOrderName;
    public TextView tvNoServiceImgs;

    public TextView tvTakerRealName;
    public TextView tvTotalPrice;
    public TextView tvServiceDeposit;
    public TextView tvOrderId;

    public TextView tvOrderCreateTime;

    public TextView tvDesc;

    public TextView tvNote;

    public MediaListAdapter mediaListAdapter;
    public RecyclerView imgsList;

    public HomeHotGoodsAdapter homeHotGoodsAdapter;
    public RecyclerView hotList;

    public Handler handler;

    public ServiceOrderDetailModel serviceOrderDetailModel;

    public final void bindViews() {
        btnBack = findViewById(R.id.btnBack);

        tvTakerNick = findViewById(R.id.tvTakerNick);
        tvTakerLevel = findViewById(R.id.tvTakerLevel);
        tvTakerRealName = findViewById(R.id.tvTakerRealName);
        tvOrderName = findViewById(R.id.tvOrderName);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvServiceDeposit = findViewById(R.id.tvServiceDeposit);
        tvOrderId = findViewById(R.id.tvOrderId);
        tvOrderCreateTime = findViewById(R.id.tvOrderCreateTime);
        tvDesc = findViewById(R.id.tvDesc);
        tvNote = findViewById(R.id.tvNote);
        tvNoServiceImgs = findViewById(R.id.tvNoServiceImgs);

        ivTakerIcon = findViewById(R.id.ivTakerIcon);
        imgsList = findViewById(R.id.listImgs);
        hotList = findViewById(R.id.listHot);
    }

    /**
     * Last hot-goods page requested; loadNextPage raises it before each request, so the first call
     * asks for page 1.
     */
    public int page = 0;

    public void loadNextPage() {
        page += 1;
        HomeRepository homeRepository = new HomeRepository(this);
        homeRepository.setHandler(handler);
        homeRepository.loadHomeHot(page);
    }


    /**
     * Does nothing until serviceOrderDetailModel has been parsed. Prices arrive in hundredths; for
     * example, 9900 shows 99.00.
     */
    public final void bindDetail() {
        if (serviceOrderDetailModel != null) {
            // The icon URL is built from the taker icon path with the "!worker_head" suffix, and
            // the default head drawable is passed as the fallback.
            ivTakerIcon.loadImage(ApiEndpoints.buildUrl("anjia", serviceOrderDetailModel.getTakerIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
            tvTakerNick.setText(serviceOrderDetailModel.getTakerNick());
            tvTakerRealName.setText(serviceOrderDetailModel.getTakerName());

            tvOrderName.setText(serviceOrderDetailModel.getName());
            // Appending "" turns the level into a String, so setText uses its text overload and
            // not the resource-id one.
            tvTakerLevel.setText(serviceOrderDetailModel.getTakerLevel() + "");
            tvOrderId.setText(serviceOrderDetailModel.getId());

            tvOrderCreateTime.setText(serviceOrderDetailModel.getCreateTime());

            tvDesc.setText(serviceOrderDetailModel.getDesc());

            tvNote.setText(serviceOrderDetailModel.getNote());
            tvTotalPrice.setText(String.format("%.2f", serviceOrderDetailModel.getTotalPrice() / 100.0f));
            tvServiceDeposit.setText(String.format("%.2f", serviceOrderDetailModel.getDeposit() / 100.0f));
            // Media are shown only when the list is non-null and non-empty; otherwise the
            // no-images label is made visible, and nothing here hides it again.
            if (serviceOrderDetailModel.getImgs() != null && serviceOrderDetailModel.getImgs().size() > 0) {
                if (mediaListAdapter == null) {
                    mediaListAdapter = new MediaListAdapter(this);
                }
                mediaListAdapter.set(serviceOrderDetailModel.getImgs());
                mediaListAdapter.notifyDataSetChanged();
            } else {
                tvNoServiceImgs.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_detail_close);

        bindViews();
        Intent intent = getIntent();
        // The order id from the "id" extra is passed unchanged to getServiceOrderDetail.
        String orderid = intent.getStringExtra("id");


        mediaListAdapter = new MediaListAdapter(this);
        imgsList.setAdapter(mediaListAdapter);

        homeHotGoodsAdapter = new HomeHotGoodsAdapter(this);
        hotList.setAdapter(homeHotGoodsAdapter);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The field is null on a new instance, so the Handler is built here, bound to the main
        // thread's Looper.
        if (null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only status 1 binds the detail; any other non-null result shows its message
                    // after 800 ms, and a null result is ignored.
                    if (msg.what == HandlerManager.getMsgCode((HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL))) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            serviceOrderDetailModel = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            bindDetail();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderDetailCloseActivity.this, result.getMessage(), 800L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        // Null or empty results are dropped without a message.
                        if (null != result && !result.isEmpty()) {
                            final int LOGIC_SUCCESS = 1;
                            final int LOGIC_FAILED = 0;
                            final int LOGIC_EXCEPTION = -1;
                            switch (result.getStatus()) {
                                case LOGIC_SUCCESS: {
                                    String json = result.getData();
                                    try {
                                        List<GoodsModel> list = JSON.parseArray(json, GoodsModel.class);
                                        // A null or empty page changes nothing, including the
                                        // has-more flag.
                                        if (list != null && list.size() > 0) {
                                            // Page 1 replaces the list; later pages are appended
                                            // and announced as a range that starts at the old item
                                            // count.
                                            if (page == 1) {
                                                homeHotGoodsAdapter.setList(list);
                                                homeHotGoodsAdapter.notifyDataSetChanged();
                                            } else {
                                                homeHotGoodsAdapter.add(list);
                                                homeHotGoodsAdapter.notifyItemRangeInserted(homeHotGoodsAdapter.getItemCount() - list.size(), list.size());
                                            }

                                            homeHotGoodsAdapter.updateHasMore(list.size());
                                        }
                                    } catch (Exception e) {
                                        AlertDialogHelper.showResMessageDelayed(WorkerOrderDetailCloseActivity.this, R.string.response_format_error, 2000L);
                                    }

                                    break;
                                }
                                case LOGIC_FAILED: {
                                    AlertDialogHelper.showMessageDelayed(WorkerOrderDetailCloseActivity.this, result.getMessage(), 2000L);
                                    break;
                                }
                                case LOGIC_EXCEPTION: {
                                    AlertDialogHelper.showMessageDelayed(WorkerOrderDetailCloseActivity.this, result.getMessage(), 2000L);
                                    break;
                                }
                                // Any status other than 1, 0 or -1 shows the generic error
                                // message.
                                default: {
                                    AlertDialogHelper.showResMessageDelayed(WorkerOrderDetailCloseActivity.this, R.string.unknow_error, 2000L);
                                }
                            }
                        }
                    }
                }
            };
        }

        // Without an account model no detail is requested, but the hot goods still load.
        if (null != AccountApi.accountModel) {
            Order order = new Order(this);
            order.setHandler(handler);
            order.getServiceOrderDetail(orderid);
        }

        loadNextPage();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the messages still queued for this handler so that no pending response updates
        // views after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the hot-goods adapter clickable again each time the screen is shown.
        homeHotGoodsAdapter.setClickable(true);
    }
}
