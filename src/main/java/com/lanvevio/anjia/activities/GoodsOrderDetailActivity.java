/*
 * Shows one goods order, loaded by the id in the launching intent, and lets the user pick a
 * receive address, a worker and an appointment time, cancel the order with a reason, or place it
 * again and pay. Control runs through one main-thread Handler: Order requests post their results
 * back under message codes for order detail, cancel and place-again, and the handler parses the
 * JSON into the shared model, fills the list adapter, starts the payment countdown and calls
 * refresh to bind the views. Child screens return under request codes 134, 135, 145 and 136 and
 * update that model in place. The countdown thread and the main thread share the volatile isRun
 * flag, which onDestroy clears.
 */
package com.lanvevio.anjia.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderDetailListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsDetailFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.SizeListModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.utils.ActivityUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

/**
 * Most listeners here dereference model, so they depend on the order detail response having
 * arrived and been parsed first.
 */
public class GoodsOrderDetailActivity extends MyAppCompatActivity {



    private RecyclerView listOrder;
    private GoodsOrderDetailListAdapter adapter;
    private ViewGroup layoutWorkerCommon;
    private ViewGroup layoutWorkerFocus;
    private ViewGroup layoutWorkerSelect;

    private ViewGroup layoutAppointmentTime;
    private ImageViewEx ivGoodsPic;
    private ImageViewEx btnPhone;
    private ImageView ivSelectAddr;

    private TextView tvCity;
    private TextView tvProvince;
    private TextView tvRegion;
    private TextView tvDetailAddress;
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvId;
    private TextView tvStatus;
    private TextView tvPayPrice;
    private TextView tvTotalPrice;
    private TextView tvDeposit;
    private TextView tvWorkerCommon;
    private TextView tvWorkerFocus;
    private TextView tvWorkerName;
    private TextView tvSetUpWorkerName;
    private TextView tvTimeOver;
    private TextView tvAppointSelectedTime;

    private ViewGroup layoutSelAddr;
    private ViewGroup layoutSetUpWorker;

    private EditText editCount;
    private EditText editNote;

    private ImageButton btnBack;
    private TextView tvCreateTime;
    private Button btnCancel;
    private Button btnPayAll;
    private Button btnPay;

    private TextView tvStatusExplanation;

    private ViewGroup layoutBottom;
    private ViewGroup layoutTime;
    private ImageView ivWorkerName;

    /**
     * Payment window length in milliseconds: 30 * 60 * 1000 = 1,800,000, that is 30 minutes.
     * startRun compares the time elapsed since the order was created against it.
     */
    private long cMin = (30 * 60 * 1000);
    private long cSecond = 0;
    /**
     * Volatile because the main thread writes it in startRun and onDestroy, the countdown thread
     * clears it on expiry, and the loop reads it every tick.
     */
    private volatile boolean isRun = true;

    private TextView tvMinutes;
    private TextView tvSecond;

    private OrderWorkerModel workerModel;
    /**
     * 0 means the common worker option and 1 the chosen-worker option. The worker listeners assign
     * it and pass it to setSelected.
     */
    private int selectedIndex = 0;

    /**
     * Created on the first cancel tap and then reused, so the inflated reason layout and its radio
     * state carry over between taps.
     */
    private Dialog dialogReason;
    private Window windowReason;

    /**
     * Index of the checked reason radio, or -1 when none is checked. reason holds that radio's
     * text and is null exactly when position is -1, and the confirm button refuses to cancel while
     * it is null.
     */
    private int position = -1;
    private String reason=null;

    private OrderDetailModel model;

    /**
     * Created once in onCreate and set to null in onDestroy. Order responses and countdown ticks
     * are both delivered through it.
     */
    private Handler handler;
    /**
     * Status ident taken from the last detail response. refresh uses it to decide which worker and
     * payment blocks to show.
     */
    private String payType;

    private Dialog dialog;
    /**
     * Paying-info id saved by setPayInfo. getPayVerfy uses it as the prefix of both trade numbers.
     */
    private String aliPayNo;
    /**
     * Amount row chosen in the pay sheet, with the subject in its tag. Together with selectPayInfo
     * it must be set by setPayInfo before getPayVerfy runs or any pay button proceeds.
     */
    private View selected;
    private Order.PayingInfo selectPayInfo;

    /**
     * Order matters: initView must fill the view fields before listeners are attached to them, and
     * the handler must exist before the detail request is sent, because the response is delivered
     * through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
        ActivityUtil.makeStatusBarTransparent(this);

        initView();

        String orderId = getIntent().getStringExtra("id");

        // The adapter is attached empty. The ORDER_DETAIL branch of the handler fills it once the
        // response arrives.
        adapter = new GoodsOrderDetailListAdapter(this);
        listOrder.setAdapter(adapter);

        layoutSelAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsOrderDetailActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                // Request code 134 is matched in onActivityResult, which stores the returned
                // address on the model and shows it.
                startActivityForResult(intent, 134);

            }
        });

        layoutWorkerCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment stores 0 in the field and also passes it on. Clearing the worker
                // on the model returns the order to the common worker option.
                setSelected(selectedIndex = 0);
                model.setWorker(null);
            }
        });
        layoutWorkerFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(selectedIndex = 1);
                Intent intent = new Intent();
                intent.setClass(GoodsOrderDetailActivity.this, GoodsOrderWorkerSelectActivity.class);
                intent.putExtra("name", "order");
                // Request code 135 brings back the chosen worker in onActivityResult. If the user
                // backs out, the highlight stays on this option even though no worker was set.
                startActivityForResult(intent, 135);
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialogReason == null)
                    dialogReason = new Dialog(GoodsOrderDetailActivity.this);

                // The window is set up only once, together with the lazily created dialog, so
                // later taps skip the inflate and layout work.
                if (windowReason == null) {
                    windowReason = dialogReason.getWindow();
                    //设置显示视图
                    windowReason.setContentView(LayoutInflater.from(GoodsOrderDetailActivity.this)
                            .inflate(R.layout.view_order_list_cancel_label, null));
                    windowReason.setGravity(Gravity.BOTTOM); //底部显示
                    windowReason.setBackgroundDrawableResource(R.color.white);
                    windowReason.setWindowAnimations(R.style.bottom_pop_anim);
                    windowReason.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // The radio group is looked up on every tap and its per-button click listeners are
                // attached again, each one replacing the previous listener on the same button.
                RadioGroup radioGroup = windowReason.findViewById(R.id.radioSelect);
                dialogReason.show();

                Button btnConfirm = windowReason.findViewById(R.id.btnConfirm);
                setRadioGroupCheckedListener(radioGroup);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // reason is null when no radio has been tapped or when the checked one was
                        // tapped again to clear it, so the dialog stays open and a short alert
                        // appears.
                        if (reason == null)
                            Alert.show(GoodsOrderDetailActivity.this, "请选择取消原因", 800L, true);
                        else {
                            dialogReason.dismiss();
                            //发消息取消订单
                            Order order = new Order(GoodsOrderDetailActivity.this);
                            order.setHandler(handler);
                            // The reply comes back to the handler as GOODS_CANCEL_ORDER.
                            order.getCancelOrder(model.getId(), reason);
                        }
                    }
                });
            }
        });

        btnPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays unclickable until the PLACE_ORDER_AGAIN response re-enables it, so
                // repeated taps cannot send a second order request while one is pending.
                btnPayAll.setClickable(false);
                //再下一次订单
                Order order = new Order(GoodsOrderDetailActivity.this);
                order.setHandler(handler);
                order.putPlaceOrderAgain(model);
            }
        });

        layoutAppointmentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(GoodsOrderDetailActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                // Sends the current appointment, which may be null. The result returns under
                // request code 145.
                intent.putExtra("appointment", model.getAppointment());
                startActivityForResult(intent, 145);
            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText("是否呼叫师傅");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call there.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "13000000000");
                        dialIntent.setData(data);
                        startActivity(dialIntent);
                    }
                });
                sweetAlertDialog.setCancelText(getResources().getString(R.string.cancel));
                sweetAlertDialog.setConfirmText(getResources().getString(R.string.confirm));
                sweetAlertDialog.show();

            }
        });

        // The handler is a field, so it is built only when absent. Every response branch below
        // runs on the main thread and may touch views directly.
        if (handler == null) {
            handler = new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;

                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;

                        // A status of 1 marks success. Any other status, or a null result, shows
                        // the server message or a format-error text.
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), OrderDetailModel.class);

                            payType = model.getStatus().getIdent();

                            // The return value is discarded, so this line has no effect on the
                            // worker shown; refresh reads the worker again.
                            model.getWorker();

                            try {
                                List<GoodsOrderModel> list = model.getDetailList();

                                adapter.setList(list);
                                // Reports every item as newly inserted from position 0, which is
                                // correct only while the list was empty before this response.
                                adapter.notifyItemRangeInserted(0, adapter.getItemCount());

                            } catch (Exception e) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                                sweetAlertDialog.setContentText(getResources().getString(R.string.response_format_error)).show();
                            }
                            // startRun reads the status and creation time from the model that was
                            // just parsed, so it needs the parse above to have set model.
                            startRun();
                            refresh();
                        } else {
                            Alert.show(GoodsOrderDetailActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800L);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)) {
                        // This branch never checks the result: any reply opens the success screen,
                        // asks the two order lists to refresh and closes this screen.
                        Result result = (Result) msg.obj;
                        //跳到成功界面删除界面退出
                        Intent intent = new Intent();
                        intent.setClass(GoodsOrderDetailActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                        intent.putExtra("result", "CancelD");
                        startActivity(intent);
                        // Sends REFRESH to the detail fragment's static handler.
                        // orderFragmentRefresh sends the same code to the order list tagged with
                        // "G".
                        OrderGoodsDetailFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        orderFragmentRefresh();
                        GoodsOrderDetailActivity.this.finish();
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER_AGAIN)) {
                        // Re-enabled as soon as any place-again reply arrives, whether it
                        // succeeded or failed.
                        btnPayAll.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {

                            try {
                                //解析支付信息
                                Order.PayingInfo payingInfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (payingInfo != null)
                                    setWindow(payingInfo);
                                else
                                    new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error)).show();

                            } catch (Exception e) {
                                new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error)).show();

                                // A parse exception closes this screen after posting the error
                                // dialog. The order list is still refreshed on the next line.
                                GoodsOrderDetailActivity.this.finish();
                            }
                            orderFragmentRefresh();
                        } else {
                            Alert.show(GoodsOrderDetailActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800L);
                            GoodsOrderDetailActivity.this.finish();
                        }
                    }
                }
            };
        }

        // The detail is requested only when an account is logged in. Otherwise model stays null
        // and nothing is bound.
        if (Account.currentAccount != null) {
            Order order = new Order(GoodsOrderDetailActivity.this);
            order.setHandler(handler);
            order.getOrderDetail(orderId);
        }

    }

    /**
     * Sends REFRESH with obj "G" to the order list's static handler, so that handler can tell
     * which list should reload.
     */
    private void orderFragmentRefresh() {
        Message msg = Message.obtain();
        msg.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
        msg.obj = "G";
        OrderFragment.getStaticHandler().sendMessage(msg);
    }

    /**
     * Builds the bottom payment sheet for a freshly placed order. setPayInfo must run before
     * getPayVerfy, because getPayVerfy reads selected, selectPayInfo and aliPayNo, which
     * setPayInfo fills.
     */
    private void setWindow(Order.PayingInfo info) {
        //设置窗口
        dialog = new Dialog(this);
        Window window = dialog.getWindow();
        //设置显示视图
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null));

        window.setGravity(Gravity.BOTTOM); //底部显示
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);//添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // When the paying info has no amount, the row stays hidden and selected keeps its earlier
        // value. If nothing was selected before, getPayVerfy on the next line reads selected's tag
        // while selected is still null.
        setPayInfo(window, info);

        final View btnAlipay = window.findViewById(R.id.btnAlipay);
        final View weChatPay = window.findViewById(R.id.weChatPay);
        final View btnBankPay = window.findViewById(R.id.btnBankPay);

        // One intent and one payVerify object are shared by all three pay buttons. Each button
        // only sets its own mode number before starting the success screen.
        final Intent intent = new Intent();
        intent.setClass(GoodsOrderDetailActivity.this, OrderPaySuccessActivity.class);
        final Order.payVerifyModel payVerify = getPayVerfy();
        // Overwrites the subject text that getPayVerfy filled in with the subject from this paying
        // info, and sets the order id from its id.
        payVerify.setSubject(info.getSubject());
        payVerify.setOrderId(info.getId());
        intent.putExtra("payVerify", payVerify);
        intent.putExtra("orderType", "O");

        //添加付款方式
        //将付款方式传递过去
        btnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // selected and selectPayInfo are non-null only after setPayInfo found an amount.
                // Without them the user is asked to choose an amount instead.
                if (selected != null && selectPayInfo != null) {
                    // All three buttons are disabled before the success screen starts, so a second
                    // tap cannot start it twice before finish takes effect.
                    view.setEnabled(false);
                    weChatPay.setEnabled(false);
                    btnBankPay.setEnabled(false);
                    // Mode numbers 1, 2 and 3 tell the success screen which of the three buttons
                    // was used.
                    payVerify.setMode(1);
                    GoodsOrderDetailActivity.this.startActivity(intent);
                    GoodsOrderDetailActivity.this.finish();
                } else
                    Alert.show(GoodsOrderDetailActivity.this, "请选择支付金额！", 2000L);
            }
        });

        //添加付款方式
        weChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null && selectPayInfo != null) {
                    view.setEnabled(false);
                    btnAlipay.setEnabled(false);
                    btnBankPay.setEnabled(false);
                    payVerify.setMode(2);
                    GoodsOrderDetailActivity.this.startActivity(intent);
                    GoodsOrderDetailActivity.this.finish();
                } else
                    Alert.show(GoodsOrderDetailActivity.this, "请选择支付金额！", 2000L);
            }
        });
        //添加付款方式
        btnBankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selected != null && selectPayInfo != null) {
                    view.setEnabled(false);
                    weChatPay.setEnabled(false);
                    btnAlipay.setEnabled(false);
                    payVerify.setMode(3);
                    GoodsOrderDetailActivity.this.startActivity(intent);
                    GoodsOrderDetailActivity.this.finish();
                } else
                    Alert.show(GoodsOrderDetailActivity.this, "请选择支付金额！", 2000L);

            }
        });
        // Cancelling the sheet, by back or by an outside touch, opens GoodsOrderActivity at index
        // 1 and closes this screen, so the order is left unpaid rather than dropped.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                window.closeAllPanels();
                //跳转到待支付页面
                Intent intent = new Intent();
                intent.setClass(GoodsOrderDetailActivity.this, GoodsOrderActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                //finish掉当前页面
                GoodsOrderDetailActivity.this.finish();
            }
        });

        dialog.show();
    }

    /**
     * Builds the payment request from the selected amount row. Example: aliPayNo "A" and a row
     * tagged "S" give title "S", order trade number "AS" and pay trade number "ASCS". The item
     * body is the order's detail list serialized as a JSON array, and the total amount is
     * selectPayInfo's amount.
     */
    private Order.payVerifyModel getPayVerfy() {

        Order.payVerifyModel verifyModel = new Order.payVerifyModel();
        verifyModel.setTitle(selected.getTag().toString());
        verifyModel.setOrderTradeNo(aliPayNo + verifyModel.getTitle());
        verifyModel.setPayTradeNo(aliPayNo + verifyModel.getTitle() + "CS");
        //itembody
        verifyModel.setItemBody(JSONArray.toJSONString(model.getDetailList()));
        verifyModel.setSubject("示例商城——购物");
        //设置应付
        verifyModel.setTotalAmount(selectPayInfo.getAmount());
        verifyModel.setType("G");
        return verifyModel;
    }

    /**
     * An empty amount hides the amount row and leaves selected and selectPayInfo unchanged. A null
     * info also hides it; a null amount throws inside the try and its message is shown as an
     * alert.
     */
    private void setPayInfo(Window window, Order.PayingInfo info) {

        View layoutPayAmount = window.findViewById(R.id.layoutPayAmount);
        TextView tvTitle = window.findViewById(R.id.title);

        try {
            if (info == null || info.getAmount().equals(""))
                layoutPayAmount.setVisibility(View.GONE);
            else {
                aliPayNo = info.getId();
                layoutPayAmount.setTag(info.getSubject());
                tvTitle.setText(info.getTitle());
                //设置金额描述
                TextView tvAmountTitle = layoutPayAmount.findViewById(R.id.amountTitle);
                TextView tvAmountValue = layoutPayAmount.findViewById(R.id.amountValue);

                tvAmountTitle.setText("支付金额");
                tvAmountValue.setText(info.getAmount());
                layoutPayAmount.setVisibility(View.VISIBLE);

                // Marks this row as the chosen amount, which unlocks the pay buttons and feeds
                // getPayVerfy.
                selected = layoutPayAmount;
                selectPayInfo = info;
            }
        } catch (Exception ex) {
            Alert.show(GoodsOrderDetailActivity.this, ex.getMessage(), 2000L);
        }

    }

    /**
     * Caches the layout's views in fields. It must run after setContentView and before any
     * listener or refresh touches them.
     */
    private void initView() {

        layoutSelAddr = findViewById(R.id.layoutSelAddr);

        layoutWorkerCommon = findViewById(R.id.layoutWorkerCommon);
        layoutWorkerFocus = findViewById(R.id.layoutWorkerFocus);
        layoutWorkerSelect = findViewById(R.id.layoutWorkerSelect);
        layoutSetUpWorker = findViewById(R.id.layoutSetUpWorker);

        layoutBottom = findViewById(R.id.layoutBottom);
        layoutTime = findViewById(R.id.layoutTime);

        layoutAppointmentTime = findViewById(R.id.layoutAppointmentTime);

        listOrder = findViewById(R.id.listOrder);

        btnBack = findViewById(R.id.btnBack);

        btnCancel = findViewById(R.id.btnCancel);
        btnPayAll = findViewById(R.id.btnPayAll);
        btnPhone = findViewById(R.id.btnPhone);
        btnPay = findViewById(R.id.btnPay);

        ivWorkerName = (ImageView) findViewById(R.id.ivWorkerName);
        ivGoodsPic = (ImageViewEx) findViewById(R.id.ivGoodsPic);
        ivSelectAddr = (ImageView) findViewById(R.id.ivSelectAddr);

        editCount = (EditText) findViewById(R.id.editCount);
        editNote = (EditText) findViewById(R.id.editNote);

        tvMinutes = findViewById(R.id.tvMinutes);
        tvSecond = findViewById(R.id.tvSecond);
        tvTimeOver = findViewById(R.id.tvTimeOver);

        tvReceiverName = findViewById(R.id.tvReceiverName);
        tvReceiverPhone = findViewById(R.id.tvReceiverPhone);

        tvProvince = findViewById(R.id.tvProvince);
        tvCity = findViewById(R.id.tvCity);
        tvRegion = findViewById(R.id.tvRegion);
        tvDetailAddress = findViewById(R.id.tvDetailAddress);

        tvId = findViewById(R.id.tvId);
        tvCreateTime = findViewById(R.id.tvCreateTime);

        tvStatus = findViewById(R.id.tvStatus);
        tvPayPrice = findViewById(R.id.tvPayPrice);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvDeposit = findViewById(R.id.tvDeposit);

        tvWorkerCommon = findViewById(R.id.tvWorkerCommon);
        tvWorkerFocus = findViewById(R.id.tvWorkerFocus);

        tvWorkerName = findViewById(R.id.tvWorkerName);

        tvSetUpWorkerName = findViewById(R.id.tvSetUpWorkerName);

        tvStatusExplanation = findViewById(R.id.tvStatusExplanation);

        tvAppointSelectedTime = findViewById(R.id.tvAppointSelectedTime);

    }


    /**
     * Only statuses P1 and P3 get a countdown. If the order is still inside the window, a
     * background thread ticks once a second until the time runs out or onDestroy clears isRun;
     * otherwise the expired state is shown at once.
     */
    public void startRun() {
        if (model.getStatus().getIdent().equals("P1") || model.getStatus().getIdent().equals("P3")) {

            if (StringUtil.getSTime(model.getCreateTime()) < cMin) {
                isRun = true;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        while (isRun) {
                            try {
                                // Sleeping first means the minute and second labels keep their
                                // layout values for the first second.
                                Thread.sleep(1000);
                                //距下单时间已过去的毫秒数
                                final long differDistance = StringUtil.getSTime(model.getCreateTime());
                                // The remaining time is cMin minus the time elapsed. For example,
                                // 1,000,000 ms elapsed leaves 800,000 ms, which is split into
                                // minutes and seconds for the two labels.
                                if (differDistance < cMin) {
                                    // Views may only be changed on the main thread, so each update
                                    // is posted to the handler.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvMinutes.setText(String.format("%02d", StringUtil.getMinute(cMin - differDistance)));
                                            tvSecond.setText(String.format("%02d", StringUtil.getSecond(cMin - differDistance)));
                                        }
                                    });
                                } else {
                                    // Clearing the flag here ends the loop after this tick, so
                                    // getOverTime is posted only once.
                                    isRun = false;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getOverTime();
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
                thread.start();

            } else
                getOverTime();
        } else {
            // Any status other than P1 or P3 hides the timer and the pay button and keeps the
            // expired label hidden, while the bottom bar stays visible.
            getOverTimePart();
            tvTimeOver.setVisibility(View.GONE);
        }
    }

    /**
     * Expired state: hides the whole bottom bar as well, shows the expired label, then hides the
     * timer and the pay button.
     */
    private void getOverTime() {
        layoutBottom.setVisibility(View.GONE);
        tvTimeOver.setVisibility(View.VISIBLE);
        getOverTimePart();
    }

    //除开底部布局时间框的都要隐藏掉
    private void getOverTimePart() {

        layoutTime.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
    }

    /*
    * 设置RadioGroup监听
    * */
    private void setRadioGroupCheckedListener(final RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            final RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
            final int finalI = i;
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group is cleared first and then only the tapped radio is set, so at most
                    // one stays checked.
                    radioGroup.clearCheck();
                    if (position == finalI) {
                        radio.setChecked(false);
                        position = -1;
                        reason = null;
                    } else {
                        radio.setChecked(true);
                        position = finalI;
                        reason = radio.getText().toString();
                    }
                }
            });
        }
    }

    /**
     * Starts by hiding the three optional blocks and then reveals them by payType. A3 shows the
     * set-up worker and locks the address. Any other value shows the pay-again button; P2 also
     * shows the set-up worker and locks the address, and the rest show the worker choice. A null
     * payType leaves all three hidden.
     */
    private void refresh() {

        layoutSetUpWorker.setVisibility(View.GONE);
        layoutWorkerSelect.setVisibility(View.GONE);
        btnPayAll.setVisibility(View.GONE);

        tvStatusExplanation.setText(model.getStatus().getExplanation());

        if (model != null) {
            tvId.setText(model.getId());
            tvCreateTime.setText(model.getCreateTime());
            tvStatus.setText(model.getStatus().getName());

            // Prices are stored in cents and divided by 100f for two decimals, so 12345 is shown
            // as "123.45".
            tvTotalPrice.setText("" + String.format("%.2f", model.getTotalPrice() / 100f));
            tvDeposit.setText("" + String.format("%.2f", model.getDeposit() / 100f));
            long payPrice = 0L;

            // Amounts are in cents. With no real price, the deposit is due, or the full payable
            // amount when there is no deposit. A real price below the deposit owes the rest of
            // the deposit. Otherwise the rest is due: payable 50000, deposit 10000 and real 20000 give
            // 30000, shown as "300.00".
            if (model.getRealPrice() <= 0)
                if (model.getDeposit() <= 0)
                    payPrice = model.getPayable();
                else
                    payPrice = model.getDeposit();
            else if (model.getRealPrice() < model.getDeposit())
                payPrice = model.getDeposit() - model.getRealPrice();
            else
                payPrice = model.getPayable() - model.getRealPrice();

            tvPayPrice.setText(String.format("%.2f", payPrice / 100f));


            // With no worker, only the worker-name label is blanked; the set-up worker label keeps
            // its layout text.
            if (model.getWorker() == null)
                tvWorkerName.setText("");
            else {
                tvWorkerName.setText(model.getWorker().getWorkerName());
                tvSetUpWorkerName.setText(model.getWorker().getWorkerName());
            }


            // Without an address the receiver fields keep their layout text.
            if (model.getAddress() != null) {
                tvReceiverName.setText(model.getAddress().getName());
                tvReceiverPhone.setText(model.getAddress().getPhone());

                tvProvince.setText(model.getAddress().getProvince());
                tvCity.setText(model.getAddress().getCity());
                tvRegion.setText(model.getAddress().getRegion());
                tvDetailAddress.setText(model.getAddress().getDetailAddress());
            }

            if (payType != null)
                if (payType.equals("A3")) {
                    layoutSetUpWorker.setVisibility(View.VISIBLE);
                    ivSelectAddr.setVisibility(View.GONE);
                    layoutSelAddr.setClickable(false);
                } else {
                    btnPayAll.setVisibility(View.VISIBLE);
                    if (payType.equals("P2")) {
                        layoutSetUpWorker.setVisibility(View.VISIBLE);
                        ivSelectAddr.setVisibility(View.GONE);
                        layoutSelAddr.setClickable(false);
                    } else
                        layoutWorkerSelect.setVisibility(View.VISIBLE);
                }

            if (model.getAppointment() != null)//预约接单
            {
                // The appointment window is shown on two lines as start, a line break, then the
                // end time.
                tvAppointSelectedTime.setText((model.getAppointment() != null ? (model.getAppointment().getStart() + "\n 至 " + model.getAppointment().getEnd()) : ""));
            } else //立即接单
            {
                tvAppointSelectedTime.setText(R.string.accept_other_appointment);
            }

        }
    }

    /**
     * Shows an address returned by the address picker. The caller stores it on the model first, so
     * later reads see the same address.
     */
    private void refreshAddr(AddressModel addr) {
        tvReceiverName.setText(addr.getName());
        tvReceiverPhone.setText(addr.getPhone());

        tvProvince.setText(addr.getProvince());
        tvCity.setText(addr.getCity());
        tvRegion.setText(addr.getRegion());
        tvDetailAddress.setText(addr.getDetailAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address and worker results are used only with RESULT_OK and non-null data. A cancelled
        // picker leaves the model as it was.
        if (requestCode == 134 && resultCode == RESULT_OK) {
            if (data != null) {
                AddressModel addr = (AddressModel) data.getSerializableExtra("addr");

                model.setAddress(addr);
                refreshAddr(addr);
            }
        } else if (requestCode == 135 && resultCode == RESULT_OK) {
            if (data != null) {
                OrderWorkerModel workerModel = (OrderWorkerModel) data.getSerializableExtra("worker");
                model.setWorker(workerModel);
                // A returned null worker blanks both name labels while the model's worker is set
                // to null.
                tvWorkerName.setText(workerModel != null ? workerModel.getWorkerName() : "");
                tvSetUpWorkerName.setText(workerModel != null ? workerModel.getWorkerName() : "");
            }
        } else if (requestCode == 145) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");

                    if (appointment != null) {
                        model.setAppointment(appointment);
                        // Two lines are needed because the start and end times are separated by a
                        // line break.
                        tvAppointSelectedTime.setLines(2);
                        tvAppointSelectedTime.setText((appointment != null ? (appointment.getStart() + "\n 至 " + appointment.getEnd()) : ""));

                    }
                }
            } else {
                model.setAppointment(null);
                tvAppointSelectedTime.setLines(1);
                tvAppointSelectedTime.setText(R.string.accept_other_appointment);
            }
        } else if (requestCode == 136 && resultCode == RESULT_OK) {
            if (data != null) {
                SizeListModel door = (SizeListModel) data.getSerializableExtra("size");
                String gid = data.getStringExtra("gid");

                //更新门的信息
                for (int i = 0; i < model.getDetailList().size(); i++) {
                    if (model.getDetailList().get(i).getGoodsId().equals(gid)) {
                        model.getDetailList().get(i).setDoor(door);
                        adapter.notifyDataSetChanged();
                    }
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Clearing isRun lets the countdown thread leave its loop after the current sleep. Removing
     * all callbacks drops pending ticks and order responses, so none reach this screen's views
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止倒计时线程
        isRun = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /*
     * 设置选择的状态
     * */
    private void setSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            tvWorkerCommon.setTextColor(getResources().getColor(R.color.white));
            layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_anjia_worker_bkg, null));

            tvWorkerFocus.setTextColor(getResources().getColor(R.color.black));
            tvWorkerName.setTextColor(getResources().getColor(R.color.black));

            ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else if (selectedIndex == 1) {
            tvWorkerFocus.setTextColor(getResources().getColor(R.color.white));
            tvWorkerName.setTextColor(getResources().getColor(R.color.white));

            ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_user_worker_bkg, null));

            tvWorkerCommon.setTextColor(getResources().getColor(R.color.black));
            layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else {
            Alert.show(this, R.string.data_loading_exception, 2000L);
        }
    }
}
