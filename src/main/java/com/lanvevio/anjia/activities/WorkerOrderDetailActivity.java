package com.lanvevio.anjia.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerDetailFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

public class WorkerOrderDetailActivity extends MyAppCompatActivity {
    private ImageViewEx btnBack;
    private TextView tvWorkerNick;//用户昵称
    private TextView tvWorkerRealName;//师傅名字
    private TextView tvReceiverName;//收货人名字
    private TextView tvReceiverPhone;//收货人电话
    private TextView tvProvince;//省
    private TextView tvCity;//市
    private TextView tvRegion;//区
    private TextView tvDetailAddress;//详细地址
    private TextView tvAppointment;//预约时间
    private TextView tvOrderName;//订单名称
    private TextView tvDesc;//订单描述
    private EditText editNote;//订单备注
    private TextView tvTotalPrice;//订单金额
    private TextView tvServiceDeposit;//保证金
    private TextView tvOrderId;//订单号
    private TextView tvOrderCreateTime;//订单创建时间
    private TextView tvPayPrice;//支付价格
    private TextView tvMinutes;//时间差（分钟）
    private TextView tvSecond;//时间差（秒）
    private TextView tvTimeOver;//超时提示
    private ViewGroup layoutTime;//计时布局
    private Button btnPayAll;//支付尾款
    private Button btnPay;//支付
    private Button btnCancel;//取消
    private ViewGroup layoutBottom;//底部功能区
    private AppointmentModel appointment;

    private AddressModel addr;
    private ViewGroup layoutSelAddr;
    private ImageViewEx ivSelectAddr;
    private ViewGroup layoutAppointment;
    private TextView tvNoServiceImgs;
    private RecyclerView listImgs;
    private MediaImgListAdapter adapter;
    private ImageViewEx ivHeadIcon;//用户头像

    private ServiceOrderDetailModel model;
    private String aliPayNo;
    private Order.PayingInfo selectPayInfo;
    private View selected;

    private Handler handler;
    /**
     * Length of the payment countdown in milliseconds: 30 × 60 × 1000 = 1800000, which is half an
     * hour counted from the order's creation time.
     */
    private long cMin = 1800000;//半小时ms
    private boolean isRun = true;

    private String payType;

    private int position = -1;//控制Radio选中
    private String reason = null;//选中的原因
    private Dialog dialogReason;
    private Window windowReason;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_detail);
        initView();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");

        payType = intent.getStringExtra("payType");  // 判断跳转过来的支付类型


        adapter = new MediaImgListAdapter(this);
        listImgs.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays unclickable until the PLACE_ORDER_AGAIN reply arrives, which
                // re-enables both pay buttons whatever the result, so one tap sends only one
                // request.
                btnPay.setClickable(false);
                model.setNote(editNote.getText().toString());
                Order order = new Order(WorkerOrderDetailActivity.this);
                order.setHandler(handler);
                // addr and appointment only hold values picked on this screen through the address
                // and appointment pickers. Both pay buttons send the same request.
                order.putPlaceServiceOrderAgain(model.getId(),addr,appointment,editNote.getText().toString());
            }
        });
        btnPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPayAll.setClickable(false);
                model.setNote(editNote.getText().toString());
                Order order = new Order(WorkerOrderDetailActivity.this);
                order.setHandler(handler);
                order.putPlaceServiceOrderAgain(model.getId(),addr,appointment,editNote.getText().toString());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and its window are built once and reused, so position and reason keep
                // the last choice when the dialog is opened again.
                if (dialogReason == null) {
                    dialogReason = new Dialog(WorkerOrderDetailActivity.this);
                }
                if (windowReason == null) {
                    windowReason = dialogReason.getWindow();
                    windowReason.setContentView(LayoutInflater.from(WorkerOrderDetailActivity.this).inflate(R.layout.view_order_list_cancel_label, null));
                    windowReason.setGravity(Gravity.BOTTOM);
                    windowReason.setBackgroundDrawableResource(R.color.white);
                    windowReason.setWindowAnimations(R.style.bottom_pop_anim);
                    windowReason.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                //取消原因RadioGroup
                RadioGroup radioSelect = windowReason.findViewById(R.id.radioSelect);
                dialogReason.show();

                Button btnConfirm = windowReason.findViewById(R.id.btnConfirm);
                // Listeners are set again each time the dialog opens. Setting a click listener
                // replaces the earlier one, so the buttons do not pile up handlers.
                setRadioGroupCheckedListener(radioSelect);//设置RadioButton是否被选中的监听
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null reason means no radio button is checked. The cancel request is
                        // not sent until one is chosen.
                        if (reason == null) {
                            Alert.show(WorkerOrderDetailActivity.this, "请选择取消原因", 800, true);
                        } else {
                            Order order = new Order(WorkerOrderDetailActivity.this);
                            order.setHandler(handler);
                            order.getCancelSOrder(model.getId(), reason);
                            dialogReason.dismiss();
                        }
                    }
                });
            }
        });

        layoutSelAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(WorkerOrderDetailActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 118);
            }
        });

        layoutAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(WorkerOrderDetailActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                intent.putExtra("appointment", model.getAppointment());
                startActivityForResult(intent, 119);
            }
        });

        // The click listeners read the handler field only when tapped, so creating the handler
        // here, after they are set, is early enough.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (null != result && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            // The countdown starts from the freshly parsed model, before the views
                            // are filled in.
                            startRun();
                            refresh();
                        } else if (result != null) {
                            Alert.show(WorkerOrderDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            try {
                                Order.PayingInfo payingInfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (payingInfo != null) {
                                    setWindow(payingInfo);
                                } else {
                                    new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(
                                            getResources().getString(R.string.response_format_error)).show();
                                }
                                // After a successful order, both the worker order detail and the
                                // order list are told to refresh.
                                OrderWorkerDetailFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));  // 刷新订单详情
                            } catch (Exception e) {
                                new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(
                                        getResources().getString(R.string.response_format_error)).show();
                                WorkerOrderDetailActivity.this.finish();
                            }
                            orderFragmentRefresh();
                        } else if (result != null) {
                            Alert.show(WorkerOrderDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_CANCEL_ORDER)) {
                        // 取消服务订单之后的回调
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(WorkerOrderDetailActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "CancelD");
                            WorkerOrderDetailActivity.this.startActivity(intent);

                            OrderWorkerDetailFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));  // 刷新订单详情
                            orderFragmentRefresh();
                            finish();
                        } else if (result != null) {
                            Alert.show(WorkerOrderDetailActivity.this, result.getMessage());
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER_AGAIN)) {
                        btnPayAll.setClickable(true);
                        btnPay.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // The model takes the submitted address, appointment and note only
                            // after the server accepts them.
                            model.setAddress(addr);
                            model.setAppointment(appointment);
                            model.setNote(editNote.getText().toString());
                            try {
                                Order.PayingInfo payingInfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (payingInfo != null) {
                                    setWindow(payingInfo);
                                } else {
                                    new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(
                                            getResources().getString(R.string.response_format_error)).show();
                                }
                            } catch (Exception e) {
                                new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(
                                        getResources().getString(R.string.response_format_error)).show();
                                WorkerOrderDetailActivity.this.finish();
                            }

                            orderFragmentRefresh();
                        } else if (result != null) {
                            Alert.show(WorkerOrderDetailActivity.this, result.getMessage(), 2000);
                        }

                    }
                }
            };
        }
        // The detail is requested only when an account is signed in. Otherwise model stays null
        // and refresh() fills in nothing.
        if (Account.currentAccount != null) {
            Order order = new Order(WorkerOrderDetailActivity.this);
            order.setHandler(handler);
            order.getServiceOrderDetail(id);
        }
    }

    /**
     * 刷新OrderFragment
     */
    private void orderFragmentRefresh() {
        Message message = Message.obtain();
        message.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
        // "S" marks a service order, the same tag that is passed as orderType to the payment
        // success screen.
        message.obj = "S";
        OrderFragment.getStaticHandler().sendMessage(message);  // 刷新订单列表
    }

    /**
     * 初始化视图
     */
    private void initView() {
        btnBack = findViewById(R.id.btnBack);
        btnPayAll = findViewById(R.id.btnPayAll);
        btnCancel = findViewById(R.id.btnCancel);
        btnPay = findViewById(R.id.btnPay);
        listImgs = findViewById(R.id.listImgs);
        tvWorkerNick = findViewById(R.id.tvWorkerNick);
        tvWorkerRealName = findViewById(R.id.tvWorkerRealName);
        tvOrderName = findViewById(R.id.tvOrderName);
        tvReceiverName = findViewById(R.id.tvReceiverName);
        tvReceiverPhone = findViewById(R.id.tvReceiverPhone);
        tvProvince = findViewById(R.id.tvProvince);
        tvCity = findViewById(R.id.tvCity);
        tvRegion = findViewById(R.id.tvRegion);
        tvDetailAddress = findViewById(R.id.tvDetailAddress);
        tvAppointment = findViewById(R.id.tvAppointment);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvServiceDeposit = findViewById(R.id.tvServiceDeposit);
        tvOrderId = findViewById(R.id.tvOrderId);
        tvOrderCreateTime = findViewById(R.id.tvOrderCreateTime);
        tvDesc = findViewById(R.id.tvDesc);
        editNote = findViewById(R.id.editNote);
        tvPayPrice = findViewById(R.id.tvPayPrice);
        tvMinutes = findViewById(R.id.tvMinutes);
        tvSecond = findViewById(R.id.tvSecond);
        tvTimeOver = findViewById(R.id.tvTimeOver);
        tvNoServiceImgs = findViewById(R.id.tvNoServiceImgs);
        ivHeadIcon = findViewById(R.id.ivHeadIcon);//用户头像
        ivSelectAddr = findViewById(R.id.ivSelectAddr);
        layoutSelAddr = findViewById(R.id.layoutSelAddr);
        layoutTime = findViewById(R.id.layoutTime);//计时器
        layoutAppointment = findViewById(R.id.layoutAppointment);//预约
        layoutBottom = findViewById(R.id.layoutBottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 118 returns a chosen address. The result is used only when RESULT_OK comes
        // back with data.
        if (requestCode == 118 && resultCode == RESULT_OK) {
            if (data != null) {
                addr = (AddressModel) data.getSerializableExtra("addr");
                refreshAddr(addr);
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK) {  // 当选择了师傅的时间
                if (data != null) {
                    appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointment != null) {
                        // Two lines are set so the start and end times, separated by a newline,
                        // both show.
                        tvAppointment.setLines(2);
                        tvAppointment.setText(appointment.getStart() + "\n" + appointment.getEnd());
                    }
                }
            } else {
                model.setAppointment(null);
                appointment = null;
                tvAppointment.setLines(1);
                tvAppointment.setText(R.string.accept_other_appointment);
            }
        }
    }

    /**
     * 刷新收获地址
     */
    private void refreshAddr(AddressModel addr) {
        if (addr != null) {
            tvReceiverName.setText(addr.getName());
            tvReceiverPhone.setText(addr.getPhone());
            tvProvince.setText(addr.getProvince());
            tvCity.setText(addr.getCity());
            tvRegion.setText(addr.getRegion());
            tvDetailAddress.setText(addr.getDetailAddress());
        }
    }

    /**
     * 刷新界面
     */
    private void refresh() {
        if (model != null) {
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", model.getTakerIcon(), "!worker_head"), "worker_head", R.drawable.ic_work_detail_repair_1_512px);
            tvWorkerNick.setText(model.getTakerNick());
            // Only the first character of the taker's name is shown, followed by 师傅.
            tvWorkerRealName.setText(model.getTakerName() != null && !model.getTakerName().isEmpty() ? model.getTakerName().charAt(0) + "师傅" : "");
            tvOrderName.setText(model.getName());
            tvReceiverName.setText(model.getAddress().getName());
            tvReceiverPhone.setText(model.getAddress().getPhone());
            tvProvince.setText(model.getAddress().getProvince());
            tvCity.setText(model.getAddress().getCity());
            tvRegion.setText(model.getAddress().getRegion());
            tvDetailAddress.setText(model.getAddress().getDetailAddress());

            if (model.getAppointment() != null) {
                tvAppointment.setText(model.getAppointment().getStart() + "\n" + model.getAppointment().getEnd());
            } else {
                tvAppointment.setText(R.string.accept_other_appointment);
            }
            tvOrderId.setText(model.getId());
            tvOrderCreateTime.setText(model.getCreateTime());
            tvDesc.setText(model.getDesc());
            editNote.setText(model.getNote());
            tvTotalPrice.setText(String.format("%.2f", model.getPayable() / 100f));
            tvServiceDeposit.setText(String.format("%.2f", model.getDeposit() / 100f));
            // Amounts are in cents and shown with two decimals, e.g. 12345 becomes "123.45". A
            // positive realPrice means part has been paid, so the amount due is the remainder:
            // payable 20000 and realPrice 5000 give "150.00".
            if (model.getRealPrice() > 0) {
                tvPayPrice.setText(String.format("%.2f", (model.getPayable() - model.getRealPrice()) / 100f));
            } else {
                // With nothing paid yet, the amount due is the deposit if one is set, otherwise
                // the full payable amount.
                tvPayPrice.setText(String.format("%.2f", (model.getDeposit() > 0 ? model.getDeposit() : model.getPayable()) / 100f));
            }
            if (model.getImgs() != null && model.getImgs().size() > 0) {
                if (adapter == null) {
                    adapter = new MediaImgListAdapter(this);
                }
                adapter.set(model.getImgs());
                adapter.notifyDataSetChanged();
            } else {
                tvNoServiceImgs.setVisibility(View.VISIBLE);
            }

            // P2 locks the address picker and hides its arrow, and any other non-null type unlocks
            // it. A null payType leaves the layout's default state.
            if(payType != null){
                if (payType.equals("P2")){
                    layoutSelAddr.setClickable(false);
                    ivSelectAddr.setVisibility(View.GONE);
                }else {
                    layoutSelAddr.setClickable(true);
                    ivSelectAddr.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置支付选项的警告对话框
     */
    private void setWindow(Order.PayingInfo info) {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null));
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This must run before getPayVerfy below, because it sets aliPayNo, selected and
        // selectPayInfo, which getPayVerfy reads.
        setPayInfo(window, info);

        View aliPay = window.findViewById(R.id.btnAlipay);
        View wechatPay = window.findViewById(R.id.weChatPay);
        View bankPay = window.findViewById(R.id.btnBankPay);

        Intent intent = new Intent();
        intent.setClass(this, OrderPaySuccessActivity.class);

        // One payVerify object is shared by all three buttons. Each button sets its own mode (1, 2
        // or 3) only when clicked.
        Order.payVerifyModel pay = getPayVerfy();
        pay.setSubject(info.getSubject());
        pay.setOrderId(info.getId());
        intent.putExtra("payVerify", pay);
        intent.putExtra("orderType", "S");
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null && selectPayInfo != null) {
                    // The other two options are disabled as well, so a second tap cannot start a
                    // second payment before this activity finishes.
                    view.setEnabled(false);
                    wechatPay.setEnabled(false);
                    bankPay.setEnabled(false);
                    pay.setMode(1);
                    WorkerOrderDetailActivity.this.startActivity(intent);
                    dialog.dismiss();
                    WorkerOrderDetailActivity.this.finish();
                } else {
                    Alert.show(WorkerOrderDetailActivity.this, "请选择支付金额！", 2000);
                }
            }
        });
        wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null && selectPayInfo != null) {
                    view.setEnabled(false);
                    aliPay.setEnabled(false);
                    bankPay.setEnabled(false);
                    pay.setMode(2);
                    WorkerOrderDetailActivity.this.startActivity(intent);
                    dialog.dismiss();
                    WorkerOrderDetailActivity.this.finish();
                } else {
                    Alert.show(WorkerOrderDetailActivity.this, "请选择支付金额！", 2000);
                }
            }
        });
        bankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null && selectPayInfo != null) {
                    view.setEnabled(false);
                    wechatPay.setEnabled(false);
                    aliPay.setEnabled(false);
                    pay.setMode(3);
                    WorkerOrderDetailActivity.this.startActivity(intent);
                    dialog.dismiss();
                    WorkerOrderDetailActivity.this.finish();
                } else {
                    Alert.show(WorkerOrderDetailActivity.this, "请选择支付金额！", 2000);
                }
            }
        });
        // Backing out of the payment sheet leaves this screen and opens the worker order list at
        // tab index 1.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                window.closeAllPanels();

                Intent intent = new Intent();
                intent.setClass(WorkerOrderDetailActivity.this, WorkerOrderActivity.class);
                intent.putExtra("index", 1);
                WorkerOrderDetailActivity.this.startActivity(intent);
                WorkerOrderDetailActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * 获得pay
     */
    private Order.payVerifyModel getPayVerfy() {
        Order.payVerifyModel pay = new Order.payVerifyModel();
        // The title is the tag that setPayInfo put on the amount row, which is the paying info's
        // subject.
        pay.setTitle(selected.getTag().toString());
        // The trade numbers are the paying id followed by the title, and the pay number has "CS"
        // added. Id "A1" with title "T" gives "A1T" and "A1TCS".
        pay.setOrderTradeNo(aliPayNo + pay.getTitle());

        pay.setPayTradeNo(aliPayNo + pay.getTitle() + "CS");
        pay.setItemBody(JSONArray.toJSONString(model.getName() + ":" + model.getDesc()));
        pay.setSubject("示例商城——服务");
        pay.setTotalAmount(selectPayInfo.getAmount());
        pay.setType("S");
        return pay;
    }

    /**
     * 设置支付布局内容
     */
    private void setPayInfo(Window window, Order.PayingInfo val) {
        View layoutPayAmount = window.findViewById(R.id.layoutPayAmount);
        TextView title = window.findViewById(R.id.title);
        try {
            // An empty amount hides the amount row and leaves aliPayNo, selected and selectPayInfo
            // unchanged.
            if (val != null && !"".equals(val.getAmount())) {
                aliPayNo = val.getId();
                layoutPayAmount.setTag(val.getSubject());
                title.setText(val.getTitle());
                TextView amountTitle = layoutPayAmount.findViewById(R.id.amountTitle);
                TextView amountValue = layoutPayAmount.findViewById(R.id.amountValue);
                amountTitle.setText("支付金额");
                amountValue.setText(val.getAmount());
                layoutPayAmount.setVisibility(View.VISIBLE);
                selected = layoutPayAmount;
                selectPayInfo = val;
            } else {
                layoutPayAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Alert.show(WorkerOrderDetailActivity.this, e.getMessage(), 2000);
        }
    }

    /**
     * 开始计时线程
     */
    public void startRun() {
        // Only orders in status P1 or P3 get a countdown. Every other status hides the timer and
        // the service-fee button, and also hides the timeout notice, so only btnPayAll can remain.
        if (model.getStatus().getIdent().equals("P1") || model.getStatus().getIdent().equals("P3")) {
            final long diff = StringUtil.getSTime(model.getCreateTime());
            // If the half hour has already passed when the detail loads, no thread is started and
            // the screen goes straight to the timed-out layout.
            if (diff < cMin) {
                isRun = true;
                // The loop runs on a background thread, so every view update is posted to the
                // handler to run on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (isRun) {
                            try {
                                Thread.sleep(1000);
                                //根据创建时间算出时间间隔

                                //循环结束条件
                                long diff = StringUtil.getSTime(model.getCreateTime());
                                if (diff < cMin) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvMinutes.setText(String.format("%02d", StringUtil.getMinute(cMin - diff)));
                                            tvSecond.setText(String.format("%02d", StringUtil.getSecond(cMin - diff)));
                                        }
                                    });
                                } else {
                                    // Clearing isRun ends this loop after the current pass, and
                                    // the timeout layout is then shown once on the main thread.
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
                }).start();
            } else {
                getOverTime();
            }
        } else {
            getOverTimePart();
            tvTimeOver.setVisibility(View.GONE);
        }
    }

    /**
     * 计时结束要做的事情
     */
    private void getOverTime() {
        // When time runs out, both pay buttons are hidden and the timeout notice is shown in their
        // place.
        btnPayAll.setVisibility(View.GONE);//缴纳尾款
        btnPay.setVisibility(View.GONE);//缴纳服务费
        tvTimeOver.setVisibility(View.VISIBLE);//服务未完成，等待师傅接单提示
        getOverTimePart();//计时的布局隐藏
    }

    /**
     * 计时布局隐藏
     */
    private void getOverTimePart() {
        // Hides the timer and the service-fee button but leaves btnPayAll as it is.
        layoutTime.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);//缴纳服务费
    }


    /**
     * 设置RadioButton的监听
     */
    private void setRadioGroupCheckedListener(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            final int index = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the group first keeps at most one button checked. Tapping the
                    // button that is already selected unchecks it and resets position to -1 and
                    // reason to null.
                    radioGroup.clearCheck();
                    if (position == index) {
                        radioButton.setChecked(false);
                        position = -1;
                        reason = null;
                    } else {
                        radioButton.setChecked(true);
                        position = index;
                        reason = radioButton.getText().toString();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
        if (handler != null) {
            // Drops any timer updates that are still queued, so none of them run after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
