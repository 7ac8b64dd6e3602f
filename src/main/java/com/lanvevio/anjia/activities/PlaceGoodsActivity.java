/*
 * Lets a user confirm and submit a one-item goods order, then choose how to pay for it. onCreate
 * reads the item from the intent and totals its prices. It then binds the views and builds a
 * PlaceOrderModel from the current account's default address and bill. Tapping a row opens a
 * picker screen, and onActivityResult writes the picker's result back into that model. The pay-all
 * button checks the address and hands the model to Order with a Handler; a successful reply
 * becomes a bottom dialog whose buttons open OrderPaySuccessActivity with a pay-verify model. The
 * fields place, selected, selectPayInfo and aliPayNo carry state from one of these steps to the
 * next.
 */
package com.lanvevio.anjia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.PlaceGoodsOrderDetailListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.models.account.SizeListModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddModel;
import com.lanvevio.anjia.models.order.PlaceOrderModel;
import com.lanvevio.anjia.utils.ActivityUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class PlaceGoodsActivity extends MyAppCompatActivity {

    /**
     * Shows goodsAdd and is told to redraw in onActivityResult when an item's size changes.
     */
    private PlaceGoodsOrderDetailListAdapter adapter;
    /**
     * Holds at most one item here: the serializable "goodsAdd" extra, or nothing if that extra is
     * absent. The adapter shows this same list object, and the order detail is copied from it.
     */
    private List<PlaceOrderGoodsAddExModel> goodsAdd;
    /**
     * The order being built. It is created once in initView and changed by the click handlers and
     * picker results until it is submitted.
     */
    private PlaceOrderModel place;

    /**
     * Prices are in cents; refresh divides by 100 for display, so 10900 shows as 109.00. sum adds
     * into these fields, so they must start at zero.
     */
    private long totalPrice;
    private long realPayPrice;
    private long promotionPrice;
    private OrderWorkerModel worker;

    private RecyclerView listOrder;
    private ImageButton btnBack;
    private Button btnCancel;
    private Button btnPayAll;
    private ViewGroup layoutSelAddr;
    private ViewGroup layoutWorkerCommon;
    private ViewGroup layoutWorkerFocus;
    private ViewGroup layoutBill;
    private ViewGroup layoutAppointmentTime;
    private ViewGroup layoutDeposit;

    private TextView tvReceiverName, tvReceiverPhone, tvProvince, tvRegion, tvCity, tvDetailAddress;
    private ImageViewEx ivWorkerName;
    private TextView tvWorkerCommon, tvWorkerFocus, tvWorkerName, tvAppointmentTime, tvAppointSelectedTime;
    private TextView tvBillTitle;
    private TextView tvPayPrice, tvTotalPrice, tvDeposit;
    /**
     * When zero, refresh shows the total as the payable amount; any other value shows the deposit
     * instead.
     */
    private long deposit;
    /**
     * The pay dialog's amount row. Only setPayInfo sets it, and only when an amount is present;
     * its tag holds the subject that getPayVerfy uses as the title.
     */
    private View selected;
    private Order.PayingInfo selectPayInfo;
    /**
     * Order id from the pay reply; getPayVerfy uses it as the prefix of both trade numbers.
     */
    private String aliPayNo;
    private OrderWorkerModel workerModel;
    /**
     * Created on the first successful pay-all tap and reused after that; onDestroy clears it.
     */
    private Handler handler;
    /**
     * 0 for the common worker option and 1 for a chosen worker, the same indexes setSelected uses.
     */
    private int selectedIndex = 0;
    /**
     * Set once the order has been sent, so onResume sends the user to the order list instead of
     * showing this page again.
     */
    private boolean placed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_goods);
        ActivityUtil.makeStatusBarTransparent(this);

        // The list is created before sum and initView, because both of them read it.
        goodsAdd = new ArrayList<>();
        PlaceOrderGoodsAddExModel goodsAddExtra = (PlaceOrderGoodsAddExModel) getIntent().getSerializableExtra("goodsAdd");
        if (goodsAddExtra != null) {
            goodsAdd.add(goodsAddExtra);
        }

        // Totals are computed before the views exist; the refresh call at the end of onCreate is
        // what shows them.
        sum();
        // Binds the views and builds place. The listeners below use both, so this call must come
        // first.
        initView();

        layoutSelAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                // onActivityResult matches 134, stores the returned address in place and redraws
                // it.
                startActivityForResult(intent, 134);
            }
        });

        layoutWorkerCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the common option resets the worker id to "0", the same default
                // placeOrder sets.
                PlaceGoodsActivity.this.setSelected(0);
                selectedIndex = 0;
                place.setWorkerId("0");
            }
        });

        layoutAppointmentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                // Passes the current appointment, which is null until one has been picked; result
                // 145 either stores a new one or clears it.
                intent.putExtra("appointment", place.getAppointment());
                startActivityForResult(intent, 145);
            }
        });

        layoutWorkerFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is highlighted before the picker opens. If the picker does not return
                // RESULT_OK, the highlight stays but workerId keeps its previous value.
                PlaceGoodsActivity.this.setSelected(1);
                selectedIndex = 1;

                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, GoodsOrderWorkerSelectActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 135);
            }
        });

        layoutBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, AccountBillListActivity.class);
                intent.putExtra("name", "order");
                // Result 144 replaces the bill in place and updates the header text.
                startActivityForResult(intent, 144);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaceGoodsActivity.this.finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaceGoodsActivity.this.finish();
            }
        });

        btnPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the address is checked; if it is missing, an alert is shown and nothing is
                // sent.
                boolean isValid = VerifyValid();
                if (isValid) {
                    // Disabled before sending so a second tap cannot submit the order twice. It
                    // stays disabled, because every reply path either opens the pay dialog or
                    // finishes the activity.
                    btnPayAll.setEnabled(false);
                    Order order = new Order(PlaceGoodsActivity.this);
                    if (handler == null) {
                        handler = PlaceGoodsActivity.this.getHandler();
                    }
                    order.setHandler(handler);
                    // The reply comes back later on handler as a PLACE_ORDER message.
                    order.putPlaceOrder(place);
                    // From here on, any later onResume of this activity redirects to the order
                    // list.
                    placed = true;
                }
            }
        });

        refresh();
    }

    /**
     * Returns false and shows an alert when place has no receiving address. This happens when the
     * account has no saved addresses and the user has not picked one.
     */
    private boolean VerifyValid() {
        if (place.getRecAddr() == null) {
            Alert.show(this, "请选择收货地址", 2000L);
            return false;
        }
        return true;
    }

    private Handler getHandler() {
        // The no-argument Handler binds to the current thread's looper; here that is the click
        // handler's thread, which is the main thread.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only PLACE_ORDER replies are handled; any other message code is ignored.
                if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER)) {
                    Result res = (Result) msg.obj;
                    // Status 1 means success, and only then is the data string parsed as paying
                    // info.
                    if (res != null && res.getStatus() == 1) {
                        try {
                            // A null parse result and a parse exception lead to the same outcome:
                            // a format-error dialog, then finish.
                            Order.PayingInfo payingModel = JSON.parseObject(res.getData(), Order.PayingInfo.class);
                            if (payingModel != null) {
                                PlaceGoodsActivity.this.setWindow(payingModel);
                            } else {
                                new SweetAlertDialog(PlaceGoodsActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                                PlaceGoodsActivity.this.finish();
                            }
                        } catch (Exception e) {
                            new SweetAlertDialog(PlaceGoodsActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(getResources().getString(R.string.response_format_error))
                                    .show();
                            PlaceGoodsActivity.this.finish();
                        }

                        // Posted after either outcome of the parse. It asks OrderFragment's static
                        // handler to refresh and carries the tag "G".
                        Message message = Message.obtain();
                        message.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                        message.obj = "G";
                        OrderFragment.getStaticHandler().sendMessage(message);
                    } else {
                        // A null result shows the generic format error; otherwise the server's
                        // message is shown, and the activity then finishes.
                        Alert.show(PlaceGoodsActivity.this, res == null ? getResources().getString(R.string.response_format_error) : res.getMessage(), 2000L);
                        PlaceGoodsActivity.this.finish();
                    }
                }
            }
        };
    }

    /**
     * Public entry point that overwrites both totals and redraws. promotionPrice keeps the value
     * sum gave it.
     */
    public void modifyNumber(long totalPrice, long realPayPrice) {
        this.totalPrice = totalPrice;
        this.realPayPrice = realPayPrice;

        refresh();
    }

    /**
     * setPayInfo must run before getPayVerfy, because getPayVerfy reads selected, selectPayInfo
     * and aliPayNo, and those are assigned in setPayInfo (left null for an empty amount).
     */
    private void setWindow(Order.PayingInfo payingModel) {
        // Kept in a field so onDestroy can dismiss it.
        dialog = new Dialog(this);
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null);
        window.setContentView(view);
        // Together with the lines below, this makes a full-width panel anchored to the bottom,
        // sized to its content, using the bottom_pop_anim window animation.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);

        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        setPayInfo(window, payingModel);
        View alipay = window.findViewById(R.id.btnAlipay);
        View wechat = window.findViewById(R.id.weChatPay);
        View bank = window.findViewById(R.id.btnBankPay);

        // One intent is built here and shared by all three pay buttons; only the mode differs
        // between them.
        Intent intent = new Intent();
        intent.setClass(this, OrderPaySuccessActivity.class);
        Order.payVerifyModel payVerify = getPayVerfy();
        // Replaces the fixed subject set in getPayVerfy with the reply's subject. When the amount
        // is empty, this still runs, on the otherwise empty model.
        payVerify.setSubject(payingModel.getSubject());
        payVerify.setOrderId(payingModel.getId());
        intent.putExtra("payVerify", payVerify);
        intent.putExtra("orderType", "O");

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers the case where setPayInfo hid the amount row, which leaves selected and
                // selectPayInfo null.
                if (selected == null || selectPayInfo == null) {
                    Alert.show(PlaceGoodsActivity.this, "请选择支付金额！", 2000L);
                    return;
                }
                // All three buttons are disabled so that a second tap cannot open the success
                // screen again before finish takes effect.
                view.setEnabled(false);
                wechat.setEnabled(false);
                bank.setEnabled(false);
                // Mode 1 here, and modes 2 and 3 in the two handlers below, record which button
                // was used.
                payVerify.setMode(1);
                startActivity(intent);
                PlaceGoodsActivity.this.finish();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected == null || selectPayInfo == null) {
                    Alert.show(PlaceGoodsActivity.this, "请选择支付金额！", 2000L);
                    return;
                }
                view.setEnabled(false);
                alipay.setEnabled(false);
                bank.setEnabled(false);
                payVerify.setMode(2);
                startActivity(intent);
                PlaceGoodsActivity.this.finish();
            }
        });
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected == null || selectPayInfo == null) {
                    Alert.show(PlaceGoodsActivity.this, "请选择支付金额！", 2000L);
                    return;
                }
                view.setEnabled(false);
                wechat.setEnabled(false);
                alipay.setEnabled(false);
                payVerify.setMode(3);
                startActivity(intent);
                PlaceGoodsActivity.this.finish();
            }
        });

        // Cancelling the dialog leaves this page for GoodsOrderActivity at index 1, the same
        // destination onResume uses after an order is placed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                window.closeAllPanels();
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, GoodsOrderActivity.class);
                intent.putExtra("index", 1);
                PlaceGoodsActivity.this.startActivity(intent);
                PlaceGoodsActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Builds the pay-verify model from the amount row and the paying info. For example, id "A1"
     * and subject "S" give title "S", order trade number "A1S" and pay trade number "A1SCS".
     */
    private Order.payVerifyModel getPayVerfy() {
        Order.payVerifyModel payVerifyModel = new Order.payVerifyModel();
        // With no amount shown the model stays empty; the pay buttons refuse it.
        if (selected == null || selectPayInfo == null) return payVerifyModel;
        payVerifyModel.setTitle(selected.getTag().toString());
        payVerifyModel.setOrderTradeNo(aliPayNo + payVerifyModel.getTitle());
        payVerifyModel.setPayTradeNo(aliPayNo + payVerifyModel.getTitle() + "CS");
        // The item body is the order detail list, serialized as a JSON array.
        payVerifyModel.setItemBody(JSONArray.toJSONString(place.getOrderDetail()));
        payVerifyModel.setSubject("示例商店——购物");
        // The amount string is taken directly from the paying info; type "G" is the same tag the
        // refresh message carries.
        payVerifyModel.setTotalAmount(selectPayInfo.getAmount());
        payVerifyModel.setType("G");
        return payVerifyModel;
    }

    /**
     * The pay dialog created by setWindow, kept so onDestroy can dismiss it.
     */
    private Dialog dialog;
    /**
     * Fills the dialog's amount row from the reply and records it as the current selection. An
     * empty amount hides the row and leaves selected, selectPayInfo and aliPayNo unchanged. Any
     * exception, such as a null amount failing equals, is shown as an alert instead.
     */
    private void setPayInfo(Window window, Order.PayingInfo payingModel) {
        View layoutPayAmount = window.findViewById(R.id.layoutPayAmount);
        TextView tvTitle = (TextView) window.findViewById(R.id.title);

        try {
            if (payingModel == null || payingModel.getAmount().equals("")) {
                layoutPayAmount.setVisibility(View.GONE);
            } else {
                aliPayNo = payingModel.getId();
                // The subject is stored on the view's tag; getPayVerfy reads it back as the title.
                layoutPayAmount.setTag(payingModel.getSubject());
                tvTitle.setText(payingModel.getTitle());
                TextView tvAmountTitle = (TextView) layoutPayAmount.findViewById(R.id.amountTitle);
                TextView tvAmountValue = (TextView) layoutPayAmount.findViewById(R.id.amountValue);
                tvAmountTitle.setText("支付金额");
                tvAmountValue.setText(payingModel.getAmount());
                layoutPayAmount.setVisibility(View.VISIBLE);
                // The pay buttons check these two assignments before they go ahead.
                selected = layoutPayAmount;
                selectPayInfo = payingModel;
            }
        }catch (Exception e) {
            Alert.show(this, e.getMessage(), 2000L);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        layoutSelAddr = (ViewGroup) findViewById(R.id.layoutSelAddr);
        layoutWorkerCommon = (ViewGroup) findViewById(R.id.layoutWorkerCommon);
        layoutWorkerFocus = (ViewGroup) findViewById(R.id.layoutWorkerFocus);
        layoutBill = (ViewGroup) findViewById(R.id.layoutBill);
        layoutAppointmentTime = (ViewGroup) findViewById(R.id.layoutAppointmentTime);
        layoutDeposit = (ViewGroup) findViewById(R.id.layoutDeposit);

        listOrder = (RecyclerView) findViewById(R.id.listOrder);

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnPayAll = (Button) findViewById(R.id.btnPayAll);

        ivWorkerName = (ImageViewEx) findViewById(R.id.ivWorkerName);
        tvReceiverName = (TextView) findViewById(R.id.tvReceiverName);
        tvReceiverPhone = (TextView) findViewById(R.id.tvReceiverPhone);
        tvProvince = (TextView) findViewById(R.id.tvProvince);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        tvDetailAddress = (TextView) findViewById(R.id.tvDetailAddress);

        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvDeposit = (TextView) findViewById(R.id.tvDeposit);

        tvWorkerCommon = (TextView) findViewById(R.id.tvWorkerCommon);
        tvWorkerFocus = (TextView) findViewById(R.id.tvWorkerFocus);
        tvWorkerName = (TextView) findViewById(R.id.tvWorkerName);

        tvBillTitle = (TextView) findViewById(R.id.tvBillTitle);
        tvAppointmentTime = (TextView) findViewById(R.id.tvAppointmentTime);
        tvAppointSelectedTime = (TextView) findViewById(R.id.tvAppointSelectedTime);

        // Built last because placeOrder binds the adapter to listOrder, which must already have
        // been found.
        place = placeOrder();
    }

    /**
     * 初始化下单信息
     */
    private PlaceOrderModel placeOrder() {
        // Starts from the account's token, nickname, default address and bill. The worker is "0"
        // with needWorker true, there is no appointment, and freight is zero.
        PlaceOrderModel place = new PlaceOrderModel();
        place.setToken(Account.currentAccount.getToken());
        place.setuNick(Account.currentAccount.getNick());
        place.setRecAddr(getRecvAddr());
        place.setPromotionInfo("");
        place.setBill(getBill());
        place.setWorkerId("0");
        place.setNeedWorker(true);
        place.setNote("");
        place.setFreightPrice(0L);
        place.setAppointment(null);
        // Integral times 0.1, truncated toward zero: 250 becomes 25, and 7 becomes 0.
        place.setUseIntegration(Double.valueOf(Account.currentAccount.getIntegral() * 0.1).intValue());   // 真实使用积分要除以10
        // No bill is requested by default, but the bill set above is still sent with the order.
        place.setNeedBill(false);
        if (place.isNeedBill() && getBill() != null) {
            place.setBill(getBill());
        }

        if (goodsAdd != null) {
            // The order detail is a separate list holding the same item objects, so edits such as
            // a new size from onActivityResult appear in both.
            place.setOrderDetail(getGoodsAdd());
        } else {
            new SweetAlertDialog(PlaceGoodsActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getResources().getString(R.string.response_format_error))
                    .show();
        }

        adapter = new PlaceGoodsOrderDetailListAdapter(this);
        listOrder.setAdapter(adapter);
        adapter.setList(goodsAdd);
        // Reports every item as newly inserted so the RecyclerView draws them.
        adapter.notifyItemRangeInserted(0, adapter.getItemCount());

        return place;
    }

    /**
     * 计算 订单商品总金额与商品最终支付金额
     */
    private void sum() {
        if (goodsAdd != null) {
            for (int i = 0; i < goodsAdd.size(); ++i) {
                realPayPrice += goodsAdd.get(i).getRealPrice();
                promotionPrice += goodsAdd.get(i).getPromotionPrice();
            }
            totalPrice = realPayPrice + promotionPrice;
        }
    }

    /**
     * 提取下单商品
     */
    private List<PlaceOrderGoodsAddModel> getGoodsAdd() {
        List<PlaceOrderGoodsAddModel> goodsAddModels = new ArrayList<>();
        if (goodsAdd != null && goodsAdd.size() > 0) {
            for (int i = 0; i < goodsAdd.size(); ++i) {
                goodsAddModels.add(goodsAdd.get(i));
            }
        }
        return goodsAddModels;
    }

    /**
     * 获取收货地址
     */
    private AddressModel getRecvAddr() {
        if (Account.currentAccount.getRecvAddrs() == null) {
            return null;
        }
        for (int i = 0; i < Account.currentAccount.getRecvAddrs().size(); ++i) {
            if (((AddressModel) Account.currentAccount.getRecvAddrs().get(i)).isDeft()) {
                return (AddressModel) Account.currentAccount.getRecvAddrs().get(i);
            }
        }
        if (Account.currentAccount.getRecvAddrs().size() > 0) {
            return (AddressModel) Account.currentAccount.getRecvAddrs().get(0);
        }
        return null;
    }

    /**
     * Applies the same rule as getRecvAddr to the account's bills: the first default, otherwise
     * the first, otherwise null.
     */
    private BillModel getBill() {
        if (Account.currentAccount.getBill() == null) {
            return null;
        }
        for (int i = 0; i < Account.currentAccount.getBill().size(); ++i) {
            if (((BillModel) Account.currentAccount.getBill().get(i)).isDeft()) {
                return (BillModel) Account.currentAccount.getBill().get(i);
            }
        }
        if (Account.currentAccount.getBill().size() > 0) {
            return (BillModel) Account.currentAccount.getBill().get(0);
        }
        return null;
    }
    /**
     * 刷新界面信息
     */
    private void refresh() {
        if (place != null) {
            if (deposit == 0) {
                // With no deposit, the payable field shows totalPrice, which includes the
                // promotion price.
                tvPayPrice.setText("" + String.format("%.2f", totalPrice / 100f));
            } else {
                tvPayPrice.setText("" + String.format("%.2f", deposit / 100f));
            }
            tvTotalPrice.setText("" + String.format("%.2f", totalPrice / 100f));
            layoutDeposit.setVisibility(View.GONE);
            tvDeposit.setText("" + String.format("%.2f", deposit / 100f));
            refreshAddr(place.getRecAddr());
        }
    }

    /**
     * 刷新收货地址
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 134 address, 135 worker, 136 item size, 144 bill, 145 appointment. All
        // codes except 145 act only on RESULT_OK with non-null data.
        if (requestCode == 134 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
                place.setRecAddr(addr);
                refreshAddr(addr);
            }
        } else if (requestCode == 135 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                OrderWorkerModel worker = (OrderWorkerModel) data.getSerializableExtra("worker");
                // The picked worker's id replaces the "0" default.
                place.setWorkerId(worker.getId());
                place.setNeedWorker(true);
                tvWorkerName.setText(worker.getWorkerName());
            }
        } else if (requestCode == 136 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SizeListModel size = (SizeListModel) data.getSerializableExtra("size");
                String gid = data.getStringExtra("gid");
                // Every item whose goodsId equals gid gets the new size, and the size's id as its
                // doorId.
                for (int i = 0; i < goodsAdd.size(); ++i) {
                    if (goodsAdd.get(i).getGoodsId().equals(gid)) {
                        goodsAdd.get(i).setDoorId(size.getId());
                        goodsAdd.get(i).setSize(size);
                        adapter.notifyDataSetChanged();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 144 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                BillModel billModel = (BillModel) data.getSerializableExtra("bill");
                place.setBill(billModel);
                // A null bill clears both the bill in place and the header text.
                tvBillTitle.setText(billModel == null ? null : billModel.getHeader());
            }
        } else if (requestCode == 145) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointment != null) {
                        place.setAppointment(appointment);
                        // Two lines are set because the text puts the start time, a newline, then
                        // the joiner and the end time.
                        tvAppointSelectedTime.setLines(2);
                        tvAppointSelectedTime.setText(appointment == null ? "" : appointment.getStart() + "\n 至 " + appointment.getEnd());
                    }
                }
            } else {
                // Any result other than RESULT_OK, such as backing out of the picker, clears an
                // earlier appointment and restores the one-line default text.
                place.setAppointment(null);
                tvAppointSelectedTime.setLines(1);
                tvAppointSelectedTime.setText(R.string.accept_other_appointment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped so that a late PLACE_ORDER reply cannot open a dialog on a
        // destroyed activity.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an order has been sent, any later resume goes to GoodsOrderActivity at index 1 and
        // finishes this page.
        if (placed) {
            Intent intent = new Intent();
            intent.setClass(PlaceGoodsActivity.this, GoodsOrderActivity.class);
            intent.putExtra("index", 1);
            PlaceGoodsActivity.this.startActivity(intent);
            PlaceGoodsActivity.this.finish();
        }
    }

    /**
     * Marks the common option (0) or the chosen-worker option (1) as selected and shows the other
     * as plain; any other index shows a data-loading alert.
     */
    private void setSelected(int idx) {
        if (idx == 0) {
            tvWorkerCommon.setTextColor(getResources().getColor(R.color.white));
            layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_anjia_worker_bkg, null));
            tvWorkerFocus.setTextColor(getResources().getColor(R.color.black));
            tvWorkerName.setTextColor(getResources().getColor(R.color.black));
            ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else if (idx == 1) {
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
