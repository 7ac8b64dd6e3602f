/*
 * Shows the outcome of a refund, a cancel or a finished order, and lists hot goods below it.
 * onCreate reads the "result" and "orderId" extras. For "done" with an id it asks Order to finish
 * a service or goods order, chosen by the id's first character, while "refund" and "CancelD" only
 * set fixed texts. One handler from obtainHandler serves both the finish reply and the paged
 * hot-goods replies from HomeRepository. A successful finish marks the waiting and evaluate list
 * fragments with "REFRESH" in KeyValueStore and posts a REFRESH message to OrderFragment's shared
 * handler.
 */
package com.lanvevio.anjia.activities.order;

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
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import app.account.HomeRepository;

import adapter.HomeHotGoodsAdapter;

import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;

import java.util.List;

import app.order.list.WaitInstallOrderFragment;
import app.order.list.OrderEvaluateFragment;
import app.order.list.WorkerWaitEvaluateOrderFragment;
import app.order.list.WorkerWaitMakeOrderFragment;

import app.util.DateUtils;

public class OrderRefundCancelDeleteSuccessActivity extends MyAppCompatActivity {

    public TextView  titleText;
    public TextView  detailText;
    public ImageButton backButton;
    public Button    homeButton;
    public Button    orderButton;
    public Button    evaluateButton;
    public Handler   handler;
    public RecyclerView hotList;

    public HomeHotGoodsAdapter adapter;
    /**
     * The last page requested; 0 means none yet, and loadNextPage raises it before each request.
     */
    public int page = 0;

    /**
     * Each call asks for the following page: the first call sends page 1, the next sends page 2.
     */
    public void loadNextPage() {
        page ++;
        HomeRepository repository = new HomeRepository(this);
        repository.setHandler(obtainHandler());
        repository.loadHomeHot(page);
    }

    /**
     * Creates the handler lazily and returns the same instance on later calls, so the finish
     * request and every hot-goods request reply to one handler.
     */
    public final Handler obtainHandler() {
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int atWhat = msg.what;

                    if (atWhat == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        // A null or empty Result is dropped without any message.
                        if (result == null || result.isEmpty()) {
                            return;
                        }

                        int status = result.getStatus();
                        if (status == 1) {
                            String json = result.getData();
                            try {
                                List<GoodsModel> list = JSON.parseArray(json, GoodsModel.class);
                                if (list != null && list.size() > 0) {
                                    // The insert range starts at the old item count: with 4 items
                                    // and 6 new ones, positions 4 to 9 are notified.
                                    int startIndex = adapter.getItemCount();
                                    adapter.add(list);
                                    adapter.notifyItemRangeInserted(startIndex, list.size());
                                    // Page 1 replaces the adapter contents; later pages stay appended.
                                    if (page == 1) {
                                        adapter.setList(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // updateHasMore gets the size of the page just received.
                                    adapter.updateHasMore(list.size());
                                }
                            }
                            catch (Exception e) {
                                // A data string that fastjson cannot parse as a GoodsModel list
                                // shows the format-error text for 2000 ms.
                                AlertDialogHelper.showResMessageDelayed(OrderRefundCancelDeleteSuccessActivity.this, R.string.response_format_error, 2000L);
                            }
                        }
                        else if (status == 0) {
                            // Status 0 and -1 both show the server's own message; any status other
                            // than 1, 0 or -1 shows a generic error.
                            AlertDialogHelper.showMessageDelayed(OrderRefundCancelDeleteSuccessActivity.this, result.getMessage(), 2000L);
                        }
                        else if (status == -1) {
                            AlertDialogHelper.showMessageDelayed(OrderRefundCancelDeleteSuccessActivity.this, result.getMessage(), 2000L);
                        }
                        else {
                            AlertDialogHelper.showResMessageDelayed(OrderRefundCancelDeleteSuccessActivity.this, R.string.unknow_error, 2000L);
                        }
                    }
                    else if (atWhat == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DONE) ||
                             atWhat == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DONE)) {
                        // Finish replies for goods (ORDER_DONE) and service (SERVICE_ORDER_DONE)
                        // orders share this branch; a null Result leaves the screen unchanged.
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                titleText.setText(getString(R.string.order_done));
                                detailText.setText(getString(R.string.you_order_done_evaluate));
                                // Goods finishes flag the waiting-install and evaluate lists and
                                // post "G"; service finishes flag the worker waiting-make and
                                // waiting-evaluate lists and post "S".
                                if (atWhat == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DONE)) {
                                    KeyValueStore.putByName(WaitInstallOrderFragment.class.getCanonicalName(), "REFRESH");
                                    KeyValueStore.putByName(OrderEvaluateFragment.class.getCanonicalName(), "REFRESH");
                                    Message refreshMsg = Message.obtain();
                                    refreshMsg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                                    refreshMsg.obj = "G";
                                    OrderFragment.getSharedHandler().sendMessage(refreshMsg);
                                }
                                else {
                                    KeyValueStore.putByName(WorkerWaitMakeOrderFragment.class.getCanonicalName(), "REFRESH");
                                    KeyValueStore.putByName(WorkerWaitEvaluateOrderFragment.class.getCanonicalName(), "REFRESH");
                                    Message refreshMsg = Message.obtain();
                                    refreshMsg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                                    refreshMsg.obj = "S";
                                    OrderFragment.getSharedHandler().sendMessage(refreshMsg);
                                }
                            }
                            else {
                                // On a failed finish, an error title and the server message are
                                // shown, and the order button replaces the evaluate button.
                                titleText.setText(getString(R.string.unknow_error));
                                detailText.setText(result.getMessage());
                                orderButton.setVisibility(View.VISIBLE);
                                evaluateButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
        }
        return handler;
    }

    public final void findViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        detailText = (TextView) findViewById(R.id.tvDetail);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        homeButton = (Button) findViewById(R.id.btnHome);
        orderButton = (Button) findViewById(R.id.btnOrder);
        evaluateButton = (Button) findViewById(R.id.btnEvaluate);
        hotList = (RecyclerView) findViewById(R.id.listHot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_cancel_delete_success);

        findViews();

        Intent intent = getIntent();
        String type = intent.getStringExtra("result");
        String orderId = intent.getStringExtra("orderId");

        if (type != null) {
            // The finish request is sent only for "done" with a non-empty id. The evaluate button
            // then replaces the order button until a failed reply swaps them back.
            if (type.equals("done") && !DateUtils.isEmpty(orderId)) {
                orderButton.setVisibility(View.GONE);
                evaluateButton.setVisibility(View.VISIBLE);

                Order order = new Order(this);
                order.setHandler(obtainHandler());
                // Ids starting with "S" are finished as service orders; every other id is finished
                // as a goods order.
                String typePrefix = orderId.substring(0, 1);
                if (typePrefix.equals("S")) {
                    order.finishServiceOrder(orderId);
                }
                else {
                    order.finishOrder(orderId);
                }
            }
            else {
                // Any other type, unknown ones included, keeps the layout's texts but still shows
                // the order button.
                if (type.equals("refund")) {
                    titleText.setText(getString(R.string.refund_success));
                    detailText.setText(getString(R.string.refund_success_detail));
                }
                else if (type.equals("CancelD")) {
                    titleText.setText(getString(R.string.cancelled));
                    detailText.setText(getString(R.string.cancelled_go_buy));
                }
                orderButton.setVisibility(View.VISIBLE);
                evaluateButton.setVisibility(View.GONE);
            }
        }

        // The adapter must exist before loadNextPage runs at the end, because the reply handler
        // adds to it.
        adapter = new HomeHotGoodsAdapter(this);
        hotList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order button just closes this screen, returning to the screen beneath.
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home button opens MainActivity and closes this screen.
                Intent intent = new Intent();
                intent.setClass(OrderRefundCancelDeleteSuccessActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderRefundCancelDeleteSuccessActivity.this, PublicOrderWaitEvaluateActivity.class);
                intent.putExtra("id", orderId);
                // The evaluation screen gets the id and a type, "S" for ids starting with S and
                // "G" otherwise, the same rule used for finishing.
                String type = "";
                String typePrefix = orderId.substring(0, 1);
                if (typePrefix.equals("S")) {
                    type = "S";
                }
                else {
                    type = "G";
                }
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });

        // Starts paging hot goods; this first call requests page 1.
        loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables item clicks each time the screen comes back to the front.
        adapter.setClickable(true);
    }
}
