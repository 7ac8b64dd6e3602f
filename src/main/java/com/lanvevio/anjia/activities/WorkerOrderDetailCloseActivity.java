/*
 * Shows the details of a closed service order, with a paged "hot" goods list below it. onCreate
 * builds both list adapters and the handler before any request. It asks Order for the order
 * detail, which happens only when an account is signed in, and it asks Home for the first hot
 * page. One shared handler tells replies apart by message what: a detail reply fills model and
 * calls refresh() to bind the views, and a hot reply replaces or extends the hot list depending on
 * page.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.HomeListHotContexAdapter;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class WorkerOrderDetailCloseActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private TextView tvTakerNick ,tvTakerLevel,tvTakerRealName,tvOrderName;
    private TextView tvOrderId,tvOrderCreateTime;
    private TextView tvDesc,tvNote,tvNoServiceImgs;
    private TextView tvTotalPrice,tvServiceDeposit;
    private ImageViewEx ivTakerIcon;
    private RecyclerView listImgs;
    private RecyclerView listHot;
    private HomeListHotContexAdapter hotAdapter;
    /**
     * The last hot page requested starts at 0, so the first dataLoading call asks for page 1.
     */
    private int page = 0;
    private MediaImgListAdapter adapter;

    /**
     * Set only by a successful SERVICE_ORDER_DETAIL reply, and refresh() does nothing while it is
     * null.
     */
    private ServiceOrderDetailModel model;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_detail_close);

        initView();
        String id= getIntent().getStringExtra("id");

        adapter = new MediaImgListAdapter(this);
        listImgs.setAdapter(adapter);

        hotAdapter = new HomeListHotContexAdapter(this);
        listHot.setAdapter(hotAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The handler is built before the requests below because they receive the field's value at
        // call time, so a later assignment would not reach them.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result)msg.obj;
                        if (result == null) {
                            return;
                        }
                        // Any status other than 1 shows the server's message and leaves the views
                        // as they are.
                        if (result.getStatus() != 1) {
                            Alert.show(WorkerOrderDetailCloseActivity.this, result.getMessage(), 800L);
                            return;
                        }
                        // fastjson maps the reply's data string onto ServiceOrderDetailModel
                        // before the views are bound.
                        model = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                        refresh();
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result)msg.obj;
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        int status = result.getStatus();
                        if (status == 1) {
                            String json = result.getData();
                            try {
                                List<GoodsModel> list = JSON.parseArray(json, GoodsModel.class);
                                // An empty or null batch changes nothing, not even the next-page
                                // state.
                                if (list != null && list.size() > 0) {
                                    // The item count is taken before adding, so the inserted range
                                    // begins at the old end, e.g. 10 existing plus 10 new gives
                                    // notifyItemRangeInserted(10, 10).
                                    int start = hotAdapter.getItemCount();
                                    // page is read when the reply is handled. Page 1 replaces the
                                    // whole list with a full refresh, and later pages are
                                    // appended.
                                    if (page == 1) {
                                        hotAdapter.setList(list);
                                        hotAdapter.notifyDataSetChanged();
                                    } else {
                                        hotAdapter.add(list);
                                        hotAdapter.notifyItemRangeInserted(start,list.size());
                                    }
                                    hotAdapter.setNext(list.size());
                                }
                            } catch (Exception e) {
                                Alert.show(WorkerOrderDetailCloseActivity.this, R.string.response_format_error, 2000L);
                            }
                        } else if (status == 0) {
                            Alert.show(WorkerOrderDetailCloseActivity.this, result.getMessage(), 2000L);
                        } else if (status == -1) {
                            Alert.show(WorkerOrderDetailCloseActivity.this, result.getMessage(), 2000L);
                        } else {
                            Alert.show(WorkerOrderDetailCloseActivity.this, R.string.unknow_error, 2000L);
                        }
                    }
                }
            };
        }

        // With no signed-in account the detail is never requested, so model stays null and the
        // order views stay empty.
        if (Account.currentAccount != null) {
            Order order = new Order(this);
            order.setHandler(handler);
            order.getServiceOrderDetail(id);
        }

        // The hot list loads whether or not anyone is signed in.
        dataLoading();
    }

    /**
     * Advances page and then requests that page, so each call fetches the next page through the
     * shared handler.
     */
    public void dataLoading() {
        page ++;
        Home home = new Home(this);
        home.setHandler(handler);
        home.getHot(page);
    }

    private void initView() {
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        tvTakerNick = (TextView)findViewById(R.id.tvTakerNick);
        tvTakerLevel = (TextView)findViewById(R.id.tvTakerLevel);
        tvTakerRealName = (TextView)findViewById(R.id.tvTakerRealName);
        tvOrderName = (TextView)findViewById(R.id.tvOrderName);
        tvTotalPrice = (TextView)findViewById(R.id.tvTotalPrice);
        tvServiceDeposit = (TextView)findViewById(R.id.tvServiceDeposit);
        tvOrderId = (TextView)findViewById(R.id.tvOrderId);
        tvOrderCreateTime = (TextView)findViewById(R.id.tvOrderCreateTime);
        tvDesc = (TextView)findViewById(R.id.tvDesc);
        tvNote = (TextView)findViewById(R.id.tvNote);
        tvNoServiceImgs = (TextView)findViewById(R.id.tvNoServiceImgs);

        ivTakerIcon = (ImageViewEx)findViewById(R.id.ivTakerIcon);
        listImgs = (RecyclerView)findViewById(R.id.listImgs);
        listHot = (RecyclerView)findViewById(R.id.listHot);
    }

    private void refresh() {
        if (model == null)
            return;
        // The image URL is built by RequestPath with the "!worker_head" suffix, and the default
        // head drawable is used as the fallback image.
        ivTakerIcon.loadImage(
                RequestPath.getImagePath("anjia", model.getTakerIcon(),"!worker_head"),
                "worker_head", R.drawable.ctrl_default_head_128px);
        tvTakerNick.setText(model.getTakerNick());
        tvTakerRealName.setText(model.getTakerName());
        tvOrderName.setText(model.getName());
        // Concatenating with "" turns the level into text, so the CharSequence overload of setText
        // is used.
        tvTakerLevel.setText(""+model.getTakerLevel());
        tvOrderId.setText(model.getId());
        tvOrderCreateTime.setText(model.getCreateTime());
        tvDesc.setText(model.getDesc());
        tvNote.setText(model.getNote());
        // Amounts are in hundredths and are shown with two decimals, e.g. 12345 becomes "123.45".
        tvTotalPrice.setText(String.format("%.2f",model.getTotalPrice()/100f));
        tvServiceDeposit.setText(String.format("%.2f",model.getDeposit()/100f));
        // With no images, the no-images text is shown and the image adapter is left as it is.
        if (model.getImgs() == null || model.getImgs().size() <= 0) {
            tvNoServiceImgs.setVisibility(View.VISIBLE);
        }else {
            if (adapter == null) {
                adapter = new MediaImgListAdapter(this);
            }
            adapter.set(model.getImgs());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages stops late detail or hot replies from updating views after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
