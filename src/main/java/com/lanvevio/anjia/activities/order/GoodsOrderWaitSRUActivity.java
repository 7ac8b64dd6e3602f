/*
 * Shows the detail screen for a goods order in one of three waiting states, chosen by the "SRU"
 * intent extra, and lets the user call the worker, open map, refund and custom-goods screens,
 * confirm receipt or mark the order complete. onCreate sets the static texts for the chosen state,
 * wires the click listeners and then asks Order to load the detail for the "id" extra. Results
 * come back as Messages on the activity's Handler: a detail result fills the goods list and, for a
 * user-defined first item, starts a second request for its custom data. The Handler must exist
 * before any Order call, and the listeners read the orderDetail field that the Handler sets.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.custom.submit.SubmitModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.dialog.AlertDialogHelper;
import app.data.KeyValueStore;
import app.account.AccountApi;
import app.order.list.OrderReceiveFragment;
import app.order.list.WaitInstallOrderFragment;

import adapter.AddedPartAdapter;
import adapter.GoodsOrderGoodsAdapter;

import java.util.List;

/**
 * Public fields hold the views found in initViews and the state shared between the listeners, the
 * Handler and the bind methods.
 */
public class GoodsOrderWaitSRUActivity extends MyAppCompatActivity {
    public View separatorView;
    public ImageButton backButton;
    public Button confirmButton, refundButton, completeButton;
    public ImageViewEx phoneButton;
    public TextView statusNameText, statusDetailText, workerNickText, workerNickSecondText,
            receiverNameText, receiverPhoneText, addressText, receiverAddressText, idText,
            createTimeText, statusText, totalPriceText, paidDepositText, lastPriceText,
            realPriceText;
    public TextView statusExplanationText, statusTimeText, billText;
    public ViewGroup customLayout, customDetailLayout, expressMapLayout, workerMapLayout, clickLayout;
    public ImageView titleImage, arrowImage;
    public TextView titleText;
    public RecyclerView orderList;
    public RecyclerView customList;
    public OrderDetailModel orderDetail;
    public GoodsOrderGoodsAdapter orderAdapter;
    public AddedPartAdapter customAdapter;
    /**
     * False at start, so the first tap on clickLayout hides the custom list. setCustomListShown
     * keeps it equal to the opposite of the list's visibility.
     */
    public boolean customListCollapsed = false;
    /**
     * Never changed in this class. It is passed to CustomGoodsActivity as the "readonly" extra.
     */
    public boolean readOnly = true;
    /**
     * Receives every Order response for this screen. onDestroy clears it, so replies that arrive
     * after that are not handled.
     */
    public Handler handler;

    /**
     * initViews must run first because every later step uses the view fields. The Handler is built
     * before the detail request so that Order has a target to post its result to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_wait_sru);

        initViews();
        // The order id is read once here. The confirm dialog reads this same local later, not
        // orderDetail, so confirming does not need the detail to have loaded.
        String id = getIntent().getStringExtra("id");
        // Any value other than "S", "R" or "U", including null, matches no branch and leaves the
        // layout's default texts and visibilities.
        final String type = getIntent().getStringExtra("SRU");
        // For "S" both map entries, the confirm and complete buttons and the separator are hidden,
        // so refund is the only action button left.
        if (type != null && type.equals("S")) {
            titleImage.setImageDrawable(getDrawable(R.drawable.order_wait_send_512px));
            titleText.setText(getString(R.string.wait_send));
            statusNameText.setText(getString(R.string.wait_send));
            statusDetailText.setText(getString(R.string.please_exam_worker_measure));
            workerMapLayout.setVisibility(View.GONE);
            expressMapLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        } else if (type != null && type.equals("R")) {
            titleImage.setImageDrawable(getDrawable(R.drawable.order_wait_receive_512px));
            titleText.setText(getString(R.string.wait_receive));
            statusNameText.setText(getString(R.string.wait_receive));
            statusDetailText.setText(getString(R.string.order_state));
            workerMapLayout.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
        } else if (type != null && type.equals("U")) {
            titleImage.setImageDrawable(getDrawable(R.drawable.order_wait_install_512px));
            titleText.setText(getString(R.string.wait_setup));
            statusNameText.setText(getString(R.string.wait_setup));
            statusDetailText.setText(getString(R.string.please_exam_worker_setup));
            confirmButton.setVisibility(View.GONE);
        }

        // The adapter is attached empty. The ORDER_DETAIL branch later fills it and reports every
        // item as inserted.
        orderAdapter = new GoodsOrderGoodsAdapter(this);
        orderList.setAdapter(orderAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The prompt asks whether to call the worker. The dialer opens only after confirmation and
        // only when a worker with a phone number is present.
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText("是否呼叫师傅");
                sweetAlertDialog.setCancelText(getResources().getString(R.string.cancel));
                sweetAlertDialog.setConfirmText(getResources().getString(R.string.confirm));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // Otherwise a delayed message explains the missing worker or number. The
                        // dialog is dismissed in all three cases.
                        if (orderDetail != null && orderDetail.getWorker() != null) {
                            if (orderDetail.getWorker().getTel() != null) {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getWorker().getTel()));   /**打电话 */
                                startActivity(dialIntent);
                            } else {       /**师傅无电话 */
                                AlertDialogHelper.showResMessageDelayed(GoodsOrderWaitSRUActivity.this, R.string.master_no_tel_to_bobo, 2000);

                            }
                        } else {       /**无接单师傅 */
                            AlertDialogHelper.showResMessageDelayed(GoodsOrderWaitSRUActivity.this, R.string.no_master_order, 2000);
                        }
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.show();
            }
        });
        // Passes the first detail item's goodsCustom text, which the ORDER_CUSTOM branch sets to
        // the raw custom JSON, together with that item's factory id. This layout is only made
        // visible once that data has arrived.
        customDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsOrderWaitSRUActivity.this, CustomGoodsActivity.class);
                intent.putExtra("custom", orderDetail.getDetailList().get(0).getGoodsCustom());
                intent.putExtra("id", orderDetail.getDetailList().get(0).getFactoryId());
                intent.putExtra("readonly", readOnly);
                startActivity(intent);
            }
        });
        // The view is disabled before starting the map screen so that repeated taps do not open it
        // twice. onResume enables it again when the user returns.
        workerMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail == null) {
                    return;
                }
                // When there is no worker, the view is enabled again here, because no new screen
                // opens and onResume would not run.
                view.setEnabled(false);
                if (orderDetail.getWorker() != null) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsOrderWaitSRUActivity.this, WorkerOrderMapNavigationActivity.class);
                    // The array order is icon, worker name, phone, an empty string, then worker
                    // id. The receiving screen reads the entries by position, so the order must be
                    // kept.
                    intent.putExtra("map", new String[]{orderDetail.getWorker().getIcon(), orderDetail.getWorker().getWorkerName(), orderDetail.getWorker().getTel(), "", orderDetail.getWorker().getId()});
                    startActivity(intent);
                } else {
                    view.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsOrderWaitSRUActivity.this, R.string.wait_worker_order, 2000);
                }
            }
        });
        // Until the detail has loaded, taps on this entry do nothing. After that the map screen
        // always opens.
        expressMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail == null) {
                    return;
                }
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(GoodsOrderWaitSRUActivity.this, GoodsOrderMapNavigationActivity.class);
                // The whole detail model is attached only when it has a detail list. Without one,
                // the map screen starts with no "model" extra.
                if (orderDetail.getDetailList() != null) {
                    intent.putExtra("model", orderDetail);
                }
                startActivity(intent);
            }
        });
        // Refund is requested with the order id and the fixed type "G". The button stays disabled
        // until onResume.
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) {
                    return;
                }
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(GoodsOrderWaitSRUActivity.this, PublicOrderApplyRefundActivity.class);
                intent.putExtra("id", orderDetail.getId());
                intent.putExtra("type", "G");
                startActivity(intent);
            }
        });
        // Only the dialog's confirm action sends the request. The result comes back as
        // ORDER_CONFIRM on the Handler, which closes the screen when it succeeds.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText(getString(R.string.inspect_goods_confirm));
                sweetAlertDialog.setCancelText(getString(R.string.cancel));
                sweetAlertDialog.setConfirmButton(R.string.confirm_goods, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        Order order = new Order(GoodsOrderWaitSRUActivity.this);
                        order.setHandler(handler);
                        order.confirmOrder(id);
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.show();
            }
        });
        // Completing makes no server call in this class. It opens the result screen with "done"
        // and the order id and then finishes this activity.
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setContentText(getString(R.string.goods_complete_thank));
                sweetAlertDialog.setCancelText(getString(R.string.cancel));
                sweetAlertDialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // When the detail has not loaded, the tap is ignored and the dialog stays
                        // open.
                        if (orderDetail == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(GoodsOrderWaitSRUActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                        intent.putExtra("result", "done");
                        intent.putExtra("orderId", orderDetail.getId());
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                });
                sweetAlertDialog.show();
            }
        });
        // Opens the worker's profile. Like the map entries, the text is disabled on tap and
        // enabled again in onResume.
        workerNickSecondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null || orderDetail.getWorker() == null) {
                    return;
                }
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(GoodsOrderWaitSRUActivity.this, WorkerDetailActivity.class);
                intent.putExtra("id", orderDetail.getWorker().getId());
                startActivity(intent);
            }
        });
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a collapsed list is shown again, a shown one is collapsed
                setCustomListShown(customListCollapsed);
            }
        });
        // The what codes come from HandlerManager.getMsgCode, so Order must post with the same
        // MsgWhat keys that are checked here.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Status 1 means success. On any other result, or a null one, the server
                    // message or a format error is shown for 800 ms and nothing is bound.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String jsonStr = result.getData();
                            // Replaces any earlier detail, so every listener sees the newest model
                            // from this point on.
                            orderDetail = JSON.parseObject(jsonStr, OrderDetailModel.class);
                            if (orderDetail != null) {
                                try {
                                    final List<GoodsOrderModel> goodsOrderModels = orderDetail.getDetailList();
                                    orderAdapter.setList(goodsOrderModels);
                                    // Reports all items as new from position 0, which matches only
                                    // because the adapter was empty before setList. For example, 3
                                    // goods give notifyItemRangeInserted(0, 3).
                                    orderAdapter.notifyItemRangeInserted(0, orderAdapter.getItemCount());
                                } catch (Exception e) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    sweetAlertDialog.setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                                // Only a first item flagged as user-defined triggers the custom
                                // request, and only that first item is checked. In every other
                                // case, including an empty or null list, both custom layouts are
                                // hidden.
                                if (orderDetail.getDetailList() != null && orderDetail.getDetailList().size() > 0
                                        && orderDetail.getDetailList().get(0).isUserDefined()) {
                                    requestCustomInfo();
                                } else {
                                    customLayout.setVisibility(View.GONE);
                                    customDetailLayout.setVisibility(View.GONE);
                                }
                                bindOrderDetail();
                            }
                        } else
                            AlertDialogHelper.showMessageDelayed(GoodsOrderWaitSRUActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800);
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CUSTOM)) {
                        // A failed custom result, or one with a status other than 1, is ignored,
                        // and the custom layouts keep their current visibility.
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            try {
                                SubmitModel submitModel = JSON.parseObject(result.getData(), SubmitModel.class);
                                // The raw JSON, not the parsed model, is stored on the first item,
                                // because the custom-detail click forwards it as a string extra.
                                if (orderDetail.getDetailList() != null && orderDetail.getDetailList().size() > 0)
                                    orderDetail.getDetailList().get(0).setGoodsCustom(result.getData());
                                customLayout.setVisibility(View.VISIBLE);
                                customDetailLayout.setVisibility(View.VISIBLE);
                                // A new adapter is made on each custom result, so a repeated
                                // response replaces the list rather than adding to it.
                                customAdapter = new AddedPartAdapter(GoodsOrderWaitSRUActivity.this);
                                customList.setAdapter(customAdapter);
                                customAdapter.setSubmit(submitModel);
                                // Refreshes the goods rows, which may display the goodsCustom
                                // value just set.
                                orderAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderWaitSRUActivity.this, SweetAlertDialog.ERROR_TYPE);
                                sweetAlertDialog.setContentText(getResources().getString(R.string.response_format_error)).show();
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CONFIRM)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Marks both list fragments for a refresh in KeyValueStore, keyed by
                            // their canonical class names, so they can reload the next time they
                            // read it.
                            KeyValueStore.putByName(OrderReceiveFragment.class.getCanonicalName(), "REFRESH");
                            KeyValueStore.putByName(WaitInstallOrderFragment.class.getCanonicalName(), "REFRESH");
                            // The fragment is also told directly with a REFRESH message carrying
                            // "G". When it has no shared handler, this step is skipped, but the
                            // activity still finishes.
                            Message message = Message.obtain();
                            message.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                            message.obj = "G";
                            if (OrderFragment.getSharedHandler() != null) {
                                OrderFragment.getSharedHandler().sendMessage(message);
                            }
                            finish();
                        }
                    }
                }
            };
        }

        // The detail request is sent only when an account model exists. Otherwise the screen keeps
        // the static texts set above and the listeners that need orderDetail do nothing.
        if (AccountApi.accountModel != null) {
            Order order = new Order(this);
            order.setHandler(handler);
            order.getOrderDetail(id);
        }
    }

    /**
     * Drops every queued message and callback so that a late Order response does not update views
     * of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Enables again each view that its click listener disabled before starting another screen,
     * including the clickable state of the goods adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        workerMapLayout.setEnabled(true);
        expressMapLayout.setEnabled(true);
        refundButton.setEnabled(true);
        orderAdapter.setClickable(true);
        workerNickSecondText.setEnabled(true);
    }

    /**
     * Only looks up views and casts them to the types of their fields. It must run after
     * setContentView, or each lookup returns null.
     */
    public final void initViews() {
        separatorView = findViewById(R.id.view1);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        refundButton = (Button) findViewById(R.id.btnRefund);
        completeButton = (Button) findViewById(R.id.btnComplete);
        phoneButton = (ImageViewEx) findViewById(R.id.btnPhone);
        expressMapLayout = (ViewGroup) findViewById(R.id.layoutExpressMap);
        workerMapLayout = (ViewGroup) findViewById(R.id.layoutWorkerMap);
        customLayout = (ViewGroup) findViewById(R.id.layoutCustom);
        clickLayout = (ViewGroup) findViewById(R.id.layoutClick);
        customDetailLayout = (ViewGroup) findViewById(R.id.layoutCusDetail);
        titleImage = (ImageView) findViewById(R.id.ivTitle);
        arrowImage = (ImageView) findViewById(R.id.ivView);
        titleText = (TextView) findViewById(R.id.tvTitle);

        statusNameText = (TextView) findViewById(R.id.tvStatusName);
        statusDetailText = (TextView) findViewById(R.id.tvStatusDetail);
        workerNickText = (TextView) findViewById(R.id.tvWorkerNick);
        workerNickSecondText = (TextView) findViewById(R.id.tvWorkerNick2);
        receiverNameText = (TextView) findViewById(R.id.tvReceiverName);
        receiverPhoneText = (TextView) findViewById(R.id.tvReceiverPhone);
        addressText = (TextView) findViewById(R.id.tvAddress);
        receiverAddressText = (TextView) findViewById(R.id.tvReceiverAddress);
        totalPriceText = (TextView) findViewById(R.id.tvTotalPrice);
        paidDepositText = (TextView) findViewById(R.id.tvPaidDeposit);
        lastPriceText = (TextView) findViewById(R.id.tvLastPrice);
        idText = (TextView) findViewById(R.id.tvId);
        createTimeText = (TextView) findViewById(R.id.tvCreateTime);
        statusText = (TextView) findViewById(R.id.tvStatus);
        realPriceText = (TextView) findViewById(R.id.tvRealPrice);
        statusExplanationText = (TextView) findViewById(R.id.tvStatusExplanation);
        statusTimeText = (TextView) findViewById(R.id.tvStatusDTime);
        billText = (TextView) findViewById(R.id.tvBill);

        orderList = (RecyclerView) findViewById(R.id.listOrder);
        customList = (RecyclerView) findViewById(R.id.listCustom);
    }

    /**
     * Expects orderDetail to have at least one detail item, which the ORDER_DETAIL branch checks
     * before calling. It asks for that item's custom data, and the answer arrives as ORDER_CUSTOM.
     */
    public final void requestCustomInfo() {
        Order order = new Order(this);
        order.setHandler(handler);
        order.getCustomOrder(orderDetail.getDetailList().get(0).getId());
    }

    /**
     * Expects orderDetail, its status and a non-empty detail list. The status name and explanation
     * replace the per-state texts that onCreate set.
     */
    public final void bindOrderDetail() {
        statusNameText.setText(orderDetail.getStatus().getName());
        statusDetailText.setText(orderDetail.getStatus().getExplanation());
        // Only the first status-log entry of the first item is shown, and only when that log has
        // entries.
        if (orderDetail.getDetailList().get(0).getStaLog() != null && orderDetail.getDetailList().get(0).getStaLog().size() > 0) {
            statusExplanationText.setText(orderDetail.getDetailList().get(0).getStaLog().get(0).getExplanation());
            statusTimeText.setText(orderDetail.getDetailList().get(0).getStaLog().get(0).getDTime());
        }
        if (orderDetail.getAddress() != null) {
            receiverNameText.setText(orderDetail.getAddress().getName());
            receiverPhoneText.setText(orderDetail.getAddress().getPhone());
            // Province, city and region are joined with no separator. The street detail goes into
            // its own field.
            addressText.setText(orderDetail.getAddress().getProvince() + orderDetail.getAddress().getCity() + orderDetail.getAddress().getRegion());
            receiverAddressText.setText(orderDetail.getAddress().getDetailAddress());
        }
        // Both worker labels get the same name, or an empty string when no worker is assigned.
        workerNickText.setText(orderDetail.getWorker() != null ? orderDetail.getWorker().getWorkerName() : "");
        workerNickSecondText.setText(orderDetail.getWorker() != null ? orderDetail.getWorker().getWorkerName() : "");
        idText.setText(orderDetail.getId());
        createTimeText.setText(orderDetail.getCreateTime());
        statusText.setText(orderDetail.getStatus().getName());
        // Amounts are divided by 100 and shown with two decimals. For example, a total of 12345 is
        // shown as "123.45".
        totalPriceText.setText("" + String.format("%.2f", orderDetail.getTotalPrice() / 100.0f));
        paidDepositText.setText("" + String.format("%.2f", orderDetail.getDeposit() / 100.0f));
        // The remaining amount is the total minus the deposit before scaling. For example, 12345
        // minus 5000 is 7345, shown as "73.45".
        lastPriceText.setText("" + String.format("%.2f", (orderDetail.getTotalPrice() - orderDetail.getDeposit()) / 100.0f));
        realPriceText.setText("" + String.format("%.2f", orderDetail.getRealPrice() / 100.0f));
        // Shows the invoice header when a bill exists, and the no-invoice string otherwise.
        billText.setText(orderDetail.getBill() != null ? orderDetail.getBill().getHeader() : getString(R.string.no_invoice));
    }

    /**
     * Shows the list with the down arrow or hides it with the up arrow, and keeps
     * customListCollapsed equal to the opposite of the argument. For example, true makes the list
     * visible and sets the flag to false.
     */
    public final void setCustomListShown(boolean shown) {
        if (shown) {
            customList.setVisibility(View.VISIBLE);
            arrowImage.setImageDrawable(getDrawable(R.drawable.home_keyboard_arrow_down_black_24dp));
            customListCollapsed = false;
        } else {
            customList.setVisibility(View.GONE);
            arrowImage.setImageDrawable(getDrawable(R.drawable.vector_baseline_keyboard_arrow_up_24));
            customListCollapsed = true;
        }
    }

}
