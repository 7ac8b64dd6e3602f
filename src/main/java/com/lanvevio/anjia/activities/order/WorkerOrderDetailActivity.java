package com.lanvevio.anjia.activities.order;

import app.account.AccountApi;
import app.gallery.adapter.MediaListAdapter;
import app.data.ApiEndpoints;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.order.list.WorkerAllOrderFragment;
import app.order.list.WorkerWaitPayOrderFragment;
import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.ToastUtils;
import app.util.WxPayHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

public class WorkerOrderDetailActivity extends MyAppCompatActivity {
    private ImageViewEx backButton;
    private Button payAllButton, cancelButton, payButton;                   // 立即支付/取消按钮
    private RecyclerView imgsList;
    private MediaListAdapter imgsAdapter;
    private TextView workerNickText, levelText, workerRealNameText, orderNameText;
    private TextView receiverNameText, receiverPhoneText, provinceText, cityText, regionText, detailAddressText;
    private TextView totalPriceText, serviceDepositText, appointmentText, lastPriceText;
    private TextView orderIdText, orderCreateTimeText, descText;
    private TextView minutesText, secondText, timeOverText, payPriceText, noServiceImgsText;
    private EditText noteEdit;
    private ViewGroup selAddrLayout, timeLayout, bottomLayout, appointmentLayout, lastPriceLayout,masterLayout;

    private Handler handler;
    private AddressModel address;
    private AppointmentModel appointment;
    private BroadcastReceiver wxOpenIdReceiver;
    private ImageViewEx selectAddrView, headIconView;
    private ServiceOrderDetailModel orderDetail;
    private String payType;
    /**
     * Payment window measured from the order's create time: 1 * 60 * 30 * 1000 = 1,800,000 ms,
     * which is 30 minutes.
     */
    private long countdownMillis = 1 * 60 * 30 * 1000;
    private boolean countingDown = true;                    // 设置是否启动倒计时

    private Dialog cancelDialog;
    private Window cancelWindow;
    /**
     * -1 means no cancel reason is selected; otherwise it is the child index in the reason group.
     */
    private int selectedReasonIndex = -1;

    /**
     * Stays null until a reason is first tapped.
     */
    private String cancelReason = null;

    /**
     * 描述：退出倒计时线程
     */
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops the countdown loop after its current one-second sleep. Removing
        // callbacks drops any update already posted for views that are going away.
        countingDown = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 描述：页面重新显示，恢复可点击状态
     */
    public void onResume() {
        super.onResume();
        // Re-enables the rows that were disabled when a picker or the worker page was opened,
        // unless showTimeOver has disabled them.
        if (!countingDown) {
            return;
        }
        selAddrLayout.setEnabled(true);
        appointmentLayout.setEnabled(true);
        masterLayout.setEnabled(true);

    }

    /**
     * 描述：创建页面
     *
     * @param savedInstanceState 参数
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_detail);
        bindViews();        // 绑定视图

        Intent intent = getIntent();
        String orderId = intent.getStringExtra("id");
        payType = intent.getStringExtra("payType");

        imgsAdapter = new MediaListAdapter(this);
        imgsList.setAdapter(imgsAdapter);

        // 关闭页面
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 支付
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays unclickable until the PLACE_ORDER_AGAIN branch of the handler
                // restores it. This blocks a second edit request while one is pending.
                payButton.setClickable(false);
                orderDetail.setNote(noteEdit.getText().toString());
                Order orderAPI = new Order(WorkerOrderDetailActivity.this);
                orderAPI.setHandler(handler);
                // The pay and pay-all buttons send the same request with the currently chosen
                // address, appointment and note. address and appointment are set only from the
                // picker results.
                orderAPI.editOrderAddress(orderDetail.getId(), address, appointment, noteEdit.getText().toString());
            }
        });

        // 合并支付
        payAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payAllButton.setClickable(false);
                orderDetail.setNote(noteEdit.getText().toString());
                Order orderAPI = new Order(WorkerOrderDetailActivity.this);
                orderAPI.setHandler(handler);
                orderAPI.editOrderAddress(orderDetail.getId(), address, appointment, noteEdit.getText().toString());
            }
        });

        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel dialog and its window are built once and reused on later clicks.
                // Reason listeners are attached again and the confirm listener is replaced on each
                // open.
                if (null == cancelDialog) {
                    cancelDialog = new Dialog(WorkerOrderDetailActivity.this);
                }
                if (null == cancelWindow) {
                    cancelWindow = cancelDialog.getWindow();
                    cancelWindow.setContentView(LayoutInflater.from(WorkerOrderDetailActivity.this).inflate(R.layout.view_order_list_cancel_label, null));
                    cancelWindow.setGravity(Gravity.BOTTOM);                                                // 设置显示的位置在手机屏幕底部
                    cancelWindow.setBackgroundDrawableResource(R.color.white);
                    cancelWindow.setWindowAnimations(R.style.bottom_pop_anim);                                     // 添加动画
                    cancelWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                RadioGroup group = (RadioGroup) cancelWindow.findViewById(R.id.radioSelect);
                cancelDialog.show();
                Button confirmView = (Button) cancelWindow.findViewById(R.id.btnConfirm);

                /**
                 * 点击选择取消订单原因
                 */
                setupCancelReasonGroup(group);

                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a null reason blocks the request, which is the state until a
                        // reason is checked.
                        if (cancelReason == null) {
                            AlertDialogHelper.showMessageDelayedCancelable(WorkerOrderDetailActivity.this, getString(R.string.please_choice_cancel_reason), 800, true);
                        } else {
                            Order orderApi = new Order(WorkerOrderDetailActivity.this);
                            orderApi.setHandler(handler);
                            orderApi.cancelServiceOrder(orderDetail.getId(),cancelReason);
                            cancelDialog.dismiss();
                        }
                    }
                });
            }
        });

        // 选择或编辑地址
        selAddrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the row blocks a second picker from opening on a double tap; onResume
                // enables it again.
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(WorkerOrderDetailActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 118);
            }
        });

        //选择或编辑预约时间
        appointmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(WorkerOrderDetailActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                intent.putExtra("appointment", orderDetail.getAppointment());
                startActivityForResult(intent, 119);
            }
        });
        //进入师傅信息详情
        masterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // A taker id of "0" means no worker has taken the order. The layout is re-enabled
                // at once, since no page will open to bring it back through onResume.
                if(orderDetail.getTakerId().equals("0")){
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(WorkerOrderDetailActivity.this, R.string.no_master_order, 800);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(WorkerOrderDetailActivity.this, WorkerDetailActivity.class);
                intent.putExtra("id", orderDetail.getTakerId());
                intent.putExtra("full", false);
                startActivity(intent);
            }
        });

        // 初始化消息处理器
        if (handler == null) {
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            orderDetail = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            // startCountdown runs before binding because it reads the status and
                            // create time of the freshly parsed orderDetail.
                            startCountdown();
                            bindOrderDetail();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER)) {
                        // 下单结果
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            try {
                                Order.PayingInfo info = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (info != null) {
                                    showPayDialog(info, info.getSubject());
                                } else {
                                    new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                                // Marks both worker order list fragments, keyed by class name, to
                                // reload on their next check.
                                KeyValueStore.putByName(WorkerWaitPayOrderFragment.class.getCanonicalName(), "REFRESH");
                                KeyValueStore.putByName(WorkerAllOrderFragment.class.getCanonicalName(),"REFRESH");
                            } catch (Exception ex) {
                                new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error)).show();
                                finish();
                            }
                            notifyOrderListChanged();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderDetailActivity.this, result.getMessage(), 2000);
                        }
                    }else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_CANCEL_ORDER)){
                        Result result = (Result)msg.obj;
                        if(result!=null&&result.getStatus()==1){
                                Intent intent = new Intent();
                                intent.setClass(WorkerOrderDetailActivity.this,OrderRefundCancelDeleteSuccessActivity.class);
                                intent.putExtra("result","CancelD");
                                startActivity(intent);
                            KeyValueStore.putByName(WorkerWaitPayOrderFragment.class.getCanonicalName(), "REFRESH");
                            KeyValueStore.putByName(WorkerAllOrderFragment.class.getCanonicalName(),"REFRESH");
                            notifyOrderListChanged();
                            finish();
                            } else if (result != null) {
                            AlertDialogHelper.showMessage(WorkerOrderDetailActivity.this, result.getMessage());
                            }
                    }
                     else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER_AGAIN)) {
                        payAllButton.setClickable(true);
                        payButton.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            orderDetail.setAddress(address);
                            orderDetail.setAppointment(appointment);
                            orderDetail.setNote(noteEdit.getText().toString());
                            try {
                                Order.PayingInfo info = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (info != null) {
                                    showPayDialog(info, info.getSubject());
                                } else {
                                    new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                            } catch (Exception ex) {
                                new SweetAlertDialog(WorkerOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error)).show();
                                finish();
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String info = result.getData();
                            AlipayHelper helper = new AlipayHelper(WorkerOrderDetailActivity.this);
                            // The id passed here comes from the payingInfo bound when the pay
                            // dialog was shown.
                            helper.pay(info, payingInfo.getId());
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderDetailActivity.this, result.getMessage(), 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String info = result.getData();
                            PayReq req = JSON.parseObject(info, PayReq.class);
                            if (req != null) {
                                WxPayHelper.pay(WorkerOrderDetailActivity.this, req, payingInfo.getId());
                                // This page closes as soon as the WeChat request is handed off,
                                // without waiting for a payment result.
                                WorkerOrderDetailActivity.this.finish();
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderDetailActivity.this, result.getMessage(), 800);
                        }
                    }
                }
            };
        }

        // 获取工人订单详情
        if (AccountApi.accountModel != null) {
            Order orderAPI = new Order(this);
            orderAPI.setHandler(handler);
            orderAPI.getServiceOrderDetail(orderId);
        }

        wxOpenIdReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A blank or missing openId is ignored, so no WeChat pay request is made.
                if (!DateUtils.isBlank(intent.getStringExtra("openId"))) {
                    payWithWechat(intent.getStringExtra("openId"));     // 使用微信支付
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within this app.
        registerReceiver(wxOpenIdReceiver, new IntentFilter("COM.BOBO.ANJIA.SERVICE.WX.OPENID"),
                RECEIVER_NOT_EXPORTED);
    }

    // 选择或编辑地址、预约时间 返回数据
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 118 is the address picker and 119 the appointment picker, matching the
        // startActivityForResult calls below.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                address = (AddressModel) data.getSerializableExtra("addr");
                bindAddress(address);
            }
        } else if (requestCode == 119) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointment != null) {
                        // Two lines are needed because start and end are joined with a newline.
                        appointmentText.setLines(2);
                        appointmentText.setText(appointment.getStart() + '\n' + appointment.getEnd());
                    }
                }
            } else {
                // Any non-OK return from the appointment picker clears the order's appointment, and
                // the time picked earlier on this screen, and shows the accept-other text.
                orderDetail.setAppointment(null);
                appointment = null;
                appointmentText.setLines(1);
                appointmentText.setText(R.string.accept_other_appointment);
            }
        }
    }

    //显示地址
    private void bindAddress(AddressModel address) {
        if (address == null) {
            return;
        } else {
            receiverNameText.setText(address.getName());
            receiverPhoneText.setText(address.getPhone());
            provinceText.setText(address.getProvince());
            cityText.setText(address.getCity());
            regionText.setText(address.getRegion());
            detailAddressText.setText(address.getDetailAddress());
        }
    }

    // 支付中的明细信息
    private View payingInfoView;
    /**
     * Set by bindPayingInfo. Read by the pay buttons and by the Alipay and WeChat reply branches.
     */
    private Order.PayingInfo payingInfo;

    // 支付中的明细信息
    private String payingId;

    private void bindPayingInfo(Window window, Order.PayingInfo info) {
        View amountLayout = window.findViewById(R.id.layoutPayAmount);
        TextView title = (TextView) window.findViewById(R.id.title);
        try {
            // A null info or an empty amount hides the amount row and leaves payingInfo as it was.
            // On a first bind that leaves it null, and the pay buttons then show the no-pay
            // message.
            if (info == null || "".equals(info.getAmount())) {
                amountLayout.setVisibility(View.GONE);
            } else {
                payingId = info.getId();
                amountLayout.setTag(info.getSubject());
                title.setText(info.getTitle());
                TextView amountTitle = (TextView) amountLayout.findViewById(R.id.amountTitle);
                TextView amountText = (TextView) amountLayout.findViewById(R.id.amountValue);
                amountTitle.setText("支付金额");
                amountText.setText(info.getAmount());
                amountLayout.setVisibility(View.VISIBLE);
                payingInfoView = amountLayout;

                // payingInfo is set last, after the row is filled. The pay buttons and the Alipay
                // and WeChat replies use its id.
                payingInfo = info;
            }
        } catch (Exception ex) {
            AlertDialogHelper.showMessageDelayed(this, ex.getMessage(), 2000);
        }
    }

    //点击选择取消原因
    private void setupCancelReasonGroup(final RadioGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            final RadioButton button = (RadioButton) group.getChildAt(i);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clearCheck runs first so only the tapped button ends up checked.
                    // selectedReasonIndex records the toggle, because tapping a checked
                    // RadioButton does not uncheck it on its own.
                    group.clearCheck();
                    if (selectedReasonIndex == index) {
                        button.setChecked(false);
                        // Tapping the selected reason again unchecks it and resets the index to
                        // -1 and cancelReason to null.
                        selectedReasonIndex = -1;
                        cancelReason = null;
                    } else {
                        button.setChecked(true);
                        selectedReasonIndex = index;
                        cancelReason = button.getText().toString();
                    }
                }
            });
        }
    }


    /**
     * 检测支付宝是否安装
     *
     */
    public boolean isAlipayInstalled() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);


        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo packageInfo = pkgList.get(i);
            // Package names are matched by prefix. On Android 11 and later, getInstalledPackages
            // returns only packages visible to this app.
            if (packageInfo.packageName.startsWith("com.eg.android.AlipayGphone")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测微信是否安装
     *
     */
    public boolean isWechatInstalled() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);


        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo packageInfo = pkgList.get(i);
            if (packageInfo.packageName.startsWith("com.tencent.mm")) {
                return true;
            }
        }

        return false;
    }

    // 支付界面
    private void showPayDialog(final Order.PayingInfo info, String type) {
        final Dialog dialog = new Dialog(this);
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(LayoutInflater.from(WorkerOrderDetailActivity.this).inflate(R.layout.activity_place_goods_pay_method_label, null));
        dialogWindow.setGravity(Gravity.BOTTOM);                                                // 设置显示的位置在手机屏幕底部
        dialogWindow.setBackgroundDrawableResource(R.color.white);
        dialogWindow.setWindowAnimations(R.style.bottom_pop_anim);                              // 添加动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bindPayingInfo(dialogWindow, info);
        final View alipayButton = dialogWindow.findViewById(R.id.btnAlipay);
        final View weChatPayButton = dialogWindow.findViewById(R.id.weChatPay);
        final View bankPayButton = dialogWindow.findViewById(R.id.btnBankPay);
        TextView title = (TextView) dialogWindow.findViewById(R.id.tvAmountTitle);
        // Pay code selects the amount label: P1 deposit, P2 final payment, P3 no label. A null or
        // other code leaves the title as the layout has it.
        if (type != null) {             // 根据支付代码提供支付项目
            switch (type) {
                case "P1":          // 支付定金
                    title.setVisibility(View.VISIBLE);
                    title.setText("定金");
                    break;
                case "P2":          // 支付尾款
                    title.setVisibility(View.VISIBLE);
                    title.setText("尾款");
                    break;
                case "P3":
                    title.setVisibility(View.GONE);
                    break;
            }
        }

        // The bank-card option is hidden, but its listener is still set. It would close the dialog
        // and this page without making any request.
        bankPayButton.setVisibility(View.GONE);             // 隐藏银行卡支付
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查支付宝是否安装
                boolean installed = isAlipayInstalled();
                if (!installed) {
                    ToastUtils.showShort(WorkerOrderDetailActivity.this, R.string.no_alipay);   // 提示：支付宝未安装
                    return;
                }
                // Both checks must pass; payingInfoView and payingInfo are set together in
                // bindPayingInfo.
                if (payingInfoView == null || payingInfo == null) {
                    AlertDialogHelper.showResMessageDelayed(WorkerOrderDetailActivity.this, R.string.no_pay, 2000);
                } else {    // 请求支付宝预存信息
                    // All pay options are disabled before the request so a second tap cannot send
                    // another one while the dialog closes.
                    view.setEnabled(false);
                    weChatPayButton.setEnabled(false);
                    bankPayButton.setEnabled(false);
                    Order orderApi = new Order(WorkerOrderDetailActivity.this);
                    orderApi.setHandler(handler);
                    orderApi.getAlipayInfo(payingInfo.getId());
                    dialog.dismiss();
                }
            }
        });
        weChatPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查微信是否安装
                boolean installed = isWechatInstalled();
                if (!installed) {
                    ToastUtils.showShort(WorkerOrderDetailActivity.this, R.string.no_wechat);   // 提示：微信未安装
                    return;
                }
                if (payingInfoView == null || payingInfo == null) {
                    AlertDialogHelper.showResMessageDelayed(WorkerOrderDetailActivity.this, R.string.no_pay, 2000);
                } else {    // 请求微信预存信息
                    view.setEnabled(false);
                    alipayButton.setEnabled(false);
                    bankPayButton.setEnabled(false);
                    Order orderApi = new Order(WorkerOrderDetailActivity.this);
                    orderApi.setHandler(handler);
                    orderApi.getWxPayInfo(payingInfo.getId());
                    dialog.dismiss();
                }
            }
        });
        bankPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payingInfoView == null || payingInfo == null) {
                    AlertDialogHelper.showResMessageDelayed(WorkerOrderDetailActivity.this, R.string.no_pay, 2000);
                } else {    // 银行卡支付
                    view.setEnabled(false);
                    weChatPayButton.setEnabled(false);
                    alipayButton.setEnabled(false);
                    dialog.dismiss();
                    finish();                       // 关闭页面
                }
            }
        });
        // Cancelling the pay dialog (back or outside tap) always finishes this page. First, if the
        // worker order list is not open, it is started on tab index 1.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogWindow.closeAllPanels();
                if (!WorkerOrderActivity.isReady()) {         // 不在订单页面，需要重新启动订单列表
                    Intent intent = new Intent();
                    intent.setClass(WorkerOrderDetailActivity.this, WorkerOrderActivity.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
                finish();                               // 默认关闭当前页面
            }
        });
        dialog.show();
    }

    /**
     * Called from the broadcast receiver with a non-blank openId; the reply comes back as
     * WXPAY_INFO.
     */
    private void payWithWechat(String openId) {
        Order orderApi = new Order(WorkerOrderDetailActivity.this);
        orderApi.setHandler(handler);
        orderApi.getWxPayInfo(payingId);
    }

    // 显示超时状态
    private void showTimeOver() {
        // Time over hides both pay buttons and locks address, appointment and worker rows.
        // hideOrderActions then also hides the countdown.
        countingDown = false;
        payAllButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        timeOverText.setVisibility(View.VISIBLE);
        selAddrLayout.setEnabled(false);
        appointmentLayout.setEnabled(false);
        masterLayout.setEnabled(false);
        hideOrderActions();
    }

    // 隐藏倒计时和支付按钮
    private void hideOrderActions() {
        timeLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }

    /**
     * 绑定界面控件
     */
    private void bindViews() {
        backButton = (ImageViewEx) findViewById(R.id.btnBack);                          // 返回
        payAllButton = (Button) findViewById(R.id.btnPayAll);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        payButton = (Button) findViewById(R.id.btnPay);
        imgsList = (RecyclerView) findViewById(R.id.listImgs);
        workerNickText = (TextView) findViewById(R.id.tvWorkerNick);
        levelText = (TextView) findViewById(R.id.tvLevel);
        workerRealNameText = (TextView) findViewById(R.id.tvWorkerRealName);
        orderNameText = (TextView) findViewById(R.id.tvOrderName);
        receiverNameText = (TextView) findViewById(R.id.tvReceiverName);
        receiverPhoneText = (TextView) findViewById(R.id.tvReceiverPhone);
        provinceText = (TextView) findViewById(R.id.tvProvince);
        cityText = (TextView) findViewById(R.id.tvCity);
        regionText = (TextView) findViewById(R.id.tvRegion);
        detailAddressText = (TextView) findViewById(R.id.tvDetailAddress);
        appointmentText = (TextView) findViewById(R.id.tvAppointment);
        totalPriceText = (TextView) findViewById(R.id.tvTotalPrice);
        serviceDepositText = (TextView) findViewById(R.id.tvServiceDeposit);
        lastPriceText = (TextView) findViewById(R.id.tvLastPrice);
        orderIdText = (TextView) findViewById(R.id.tvOrderId);
        orderCreateTimeText = (TextView) findViewById(R.id.tvOrderCreateTime);
        descText = (TextView) findViewById(R.id.tvDesc);
        noteEdit = (EditText) findViewById(R.id.editNote);
        payPriceText = (TextView) findViewById(R.id.tvPayPrice);
        minutesText = (TextView) findViewById(R.id.tvMinutes);

        secondText = (TextView) findViewById(R.id.tvSecond);
        timeOverText = (TextView) findViewById(R.id.tvTimeOver);
        noServiceImgsText = (TextView) findViewById(R.id.tvNoServiceImgs);
        headIconView = (ImageViewEx) findViewById(R.id.ivHeadIcon);
        selectAddrView = (ImageViewEx) findViewById(R.id.ivSelectAddr);
        selAddrLayout = (ViewGroup) findViewById(R.id.layoutSelAddr);
        timeLayout = (ViewGroup) findViewById(R.id.layoutTime);
        appointmentLayout = (ViewGroup) findViewById(R.id.layoutAppointment);
        bottomLayout = (ViewGroup) findViewById(R.id.layoutBottom);
        lastPriceLayout = (ViewGroup) findViewById(R.id.layoutLastPrice);
        masterLayout = (ViewGroup) findViewById(R.id.layoutMaster);
    }

    // 开始倒计时
    public void startCountdown() {
        // Only statuses P1 and P3 get a countdown. Any other status hides the countdown and pay
        // button and keeps the time-over text hidden. Within the 30-minute window a ticker thread
        // starts; past it, the time-over state shows at once.
        if (!(orderDetail.getStatus().getIdent().equals("P1")
                || orderDetail.getStatus().getIdent().equals("P3"))) {
            hideOrderActions();
            timeOverText.setVisibility(View.GONE);
        } else if (DateUtils.getMillisSince(orderDetail.getCreateTime()) < countdownMillis) {
            countingDown = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (countingDown) {
                        try {
                            // The sleep comes first, so the first on-screen update appears one
                            // second after the thread starts.
                            Thread.sleep(1000);
                            final long elapsed = DateUtils.getMillisSince(orderDetail.getCreateTime());
                            // For an order created 25 minutes ago, elapsed is 1,500,000 and the
                            // remaining 300,000 ms shows as "05" minutes and "00" seconds. Views
                            // are only touched through handler.post, on the thread that owns the
                            // handler.
                            if (elapsed < countdownMillis) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        minutesText.setText(String.format("%02d",
                                                DateUtils.getMinutesPart(countdownMillis - elapsed)));
                                        secondText.setText(String.format("%02d",
                                                DateUtils.getSecondsPart(countdownMillis - elapsed)));
                                    }
                                });
                            } else {
                                // Clearing the flag ends this loop after the current pass, so
                                // showTimeOver is posted only once.
                                countingDown = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTimeOver();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }).start();
        } else {
            showTimeOver();
        }
    }

    /**
     * 描述：通知工人订单列表刷新
     */
    private void notifyOrderListChanged() {
        // Posts a REFRESH message to the order fragment's shared handler so the list reloads.
        Message msg = Message.obtain();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
        msg.obj = "S";
        OrderFragment.getSharedHandler().sendMessage(msg);
    }

    private void bindOrderDetail() {
        if (orderDetail != null) {
            headIconView.loadImage(ApiEndpoints.buildUrl("anjia", orderDetail.getTakerIcon(), "!worker_head"),
                    "worker_head", R.drawable.ic_work_detail_repair_1_512px);
            workerNickText.setText(orderDetail.getTakerNick());
            levelText.setText(orderDetail.getTakerLevel() + "");
            // Shows the first character of the taker's name followed by "师傅", or "师傅" alone when
            // the name is null or empty.
            workerRealNameText.setText(orderDetail.getTakerName() != null && !orderDetail.getTakerName().isEmpty() ? (orderDetail.getTakerName().charAt(0) + "师傅") : "师傅");
            orderNameText.setText(orderDetail.getName());
            receiverNameText.setText(orderDetail.getAddress().getName());
            receiverPhoneText.setText(orderDetail.getAddress().getPhone());
            provinceText.setText(orderDetail.getAddress().getProvince());
            cityText.setText(orderDetail.getAddress().getCity());
            regionText.setText(orderDetail.getAddress().getRegion());
            detailAddressText.setText(orderDetail.getAddress().getDetailAddress());
            if (orderDetail.getAppointment() != null) {
                appointmentText.setText(orderDetail.getAppointment().getStart() + '\n' + orderDetail.getAppointment().getEnd());
            } else {
                appointmentText.setText(R.string.accept_other_appointment);
            }
            orderIdText.setText(orderDetail.getId());
            orderCreateTimeText.setText(orderDetail.getCreateTime());
            descText.setText(orderDetail.getDesc());
            noteEdit.setText(orderDetail.getNote());
            // Amounts are whole cents divided by 100. For example, payable 12345 shows as
            // "123.45". With payable 20000 and deposit 5000, the last price shows as "150.00".
            totalPriceText.setText(String.format("%.2f", orderDetail.getPayable() / 100f));
            serviceDepositText.setText(String.format("%.2f", orderDetail.getDeposit() / 100f));
            lastPriceText.setText(String.format("%.2f", (orderDetail.getPayable() - orderDetail.getDeposit()) / 100f));
            // With a positive real price, the amount due is payable minus real price: 20000 - 5000
            // shows "150.00". Otherwise the deposit is shown when positive, else the full payable.
            if(orderDetail.getRealPrice()>0){
                payPriceText.setText(String.format("%.2f", (orderDetail.getPayable() - orderDetail.getRealPrice()) / 100f));
            }else {
                payPriceText.setText(String.format("%.2f", ((orderDetail.getDeposit() > 0) ?
                    orderDetail.getDeposit() : orderDetail.getPayable()) / 100f));
            }
            // A null or empty image list shows the no-images text instead of filling the adapter.
            if (orderDetail.getImgs() != null && orderDetail.getImgs().size() > 0) {
                if (imgsAdapter == null) {
                    imgsAdapter = new MediaListAdapter(this);
                }
                imgsAdapter.set(orderDetail.getImgs());
                imgsAdapter.notifyDataSetChanged();
            } else {
                noServiceImgsText.setVisibility(View.VISIBLE);
            }
            // For pay type P2 the address is locked and the last-price row is shown. Any other
            // non-null type allows editing and hides that row. A null type leaves the layout
            // defaults.
            if (payType != null) {
                if (payType.equals("P2")) {
                    selAddrLayout.setClickable(false);
                    selectAddrView.setVisibility(View.GONE);
                    lastPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    selAddrLayout.setClickable(true);
                    selectAddrView.setVisibility(View.VISIBLE);
                    lastPriceLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
