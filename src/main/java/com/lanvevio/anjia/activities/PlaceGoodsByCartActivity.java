/*
 * Builds a checkout screen from the shopping-cart groups stored in DataHolder under "select". Each
 * group becomes one PlaceOrderModel holding its goods, and their prices are summed in hundredths
 * for display. Address, worker, bill, appointment and door size are picked in other activities,
 * and onActivityResult copies each choice onto every order, so all orders share them. The pay
 * button runs VerifyValid to move goods into order details and wrap them in the cart request, then
 * sends the request through Order. The Handler merges the returned payment entries into one amount
 * and opens a bottom dialog; picking a pay method stores per-order verify models in DataHolder and
 * opens the success screen, while cancelling the dialog opens the order list.
 */
package com.lanvevio.anjia.activities;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.PlaceGoodsOrderDetailByCartListAdapter;
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.models.account.SizeListModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderByCartModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.order.PlaceOrderByCartModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddModel;
import com.lanvevio.anjia.models.order.PlaceOrderModel;
import com.lanvevio.anjia.models.order.ShopCartGroupModel;
import com.lanvevio.anjia.models.order.ShopCartModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the whole checkout state in fields: orders is the list the adapter draws and every picker
 * result edits, and places is the request object that VerifyValid fills just before submission.
 */
public class PlaceGoodsByCartActivity extends AppCompatActivity {
    private RecyclerView cartGoods;
    private ViewGroup layoutSelAddr;//选择地址
    private ViewGroup layoutWorkerCommon;
    private ViewGroup layoutWorkerFocus;
    private ViewGroup layoutBill;
    private ViewGroup layoutAppointmentTime;
    private ViewGroup layoutDeposit;
    private ImageButton btnBack;
    private Button btnCancel;
    private Button btnPayAll;
    private Handler handler;
    private TextView tvCity;
    private TextView tvProvince;
    private TextView tvRegion;
    private TextView tvDetailAddress;
    private TextView tvAppointmentTime;
    private TextView tvReceiverPhone;
    private TextView tvReceiverName;
    private TextView tvPayPrice;
    private TextView tvTotalPrice;
    private TextView tvDeposit;
    private TextView tvAppointSelectedTime;
    private TextView tvWorkerCommon;
    private TextView tvWorkerName;
    private TextView tvBillTitle;
    private TextView tvWorkerFocus;
    private ImageViewEx ivWorkerName;
    /**
     * Money fields are in hundredths of the display unit; refresh divides them by 100 and prints
     * two decimals. When deposit is zero, the pay label shows the total instead.
     */
    private long deposit;
    private long totalPrice;
    private long promotionPrice;
    private long realPayPrice;
    private PlaceOrderByCartModel places;
    private PlaceGoodsOrderDetailByCartListAdapter adapter;
    private List<PlaceOrderModel> orders;
    /**
     * 0 means the common worker option and 1 the chosen worker, matching the option setSelected
     * last highlighted.
     */
    private int workerTab = 0;
    private Dialog dialog;
    /**
     * selectPayInfo and selected are set together in setPayInfo, and only when the merged amount
     * is non-empty; the pay buttons do nothing but alert while either is null.
     */
    private Order.PayingInfo selectPayInfo;
    private View selected;
    private String aliPayNo;
    /**
     * Raw payment entries from the server reply; getPayVerfy builds one verify model from each
     * entry, not from the merged one.
     */
    private List<Order.PayingInfo> payList;
    /**
     * Set to true once the request is sent, so onResume sends the user to the order list instead
     * of showing this form again.
     */
    private boolean placed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_goods_by_cart);
        initView();

        // places always exists after this line; orders stays null when no selection was stored,
        // and the listeners and onActivityResult that test orders then do nothing.
        places = new PlaceOrderByCartModel();
        // The selection is read once and removed at once, so a later checkout can't pick up this
        // same selection from DataHolder.
        List<ShopCartGroupModel> shopGroupCart = (List<ShopCartGroupModel>) DataHolder.getInstance().getData("select");
        DataHolder.getInstance().removeData("select");
        if (shopGroupCart != null) {
            adapter = new PlaceGoodsOrderDetailByCartListAdapter(this);
            orders = new ArrayList<>();
            String cartIds = "";
            // Each cart group becomes its own order with the defaults from placeOrder, so the
            // request carries one order per group.
            for (ShopCartGroupModel groupModel : shopGroupCart) {
                PlaceOrderModel model = placeOrder();
                model.setFactoryId(groupModel.getFactoryId());
                model.setFactoryName(groupModel.getFactoryName());
                List<PlaceOrderGoodsAddExModel> cartGoods = new ArrayList<>();
                for (ShopCartModel mm : groupModel.getGroupList()) {
                    PlaceOrderGoodsAddExModel goodsAdd = getPlaceGoodsAdd(mm);
                    if (goodsAdd != null) {
                        // Each cart id is wrapped as @id@| and appended; for example, ids 12 and
                        // 15 give @12@|@15@|.
                        cartIds += "@" + mm.getId() + "@|";
                        // Totals are accumulated here on first load; modifyNumber later rebuilds
                        // them from zero. Example: price 2500 with quantity 3 adds 7500 to
                        // totalPrice, shown as 75.00.
                        totalPrice += (goodsAdd.getGoodsPrice() * goodsAdd.getGoodsQuantity());
                        realPayPrice += (goodsAdd.getRealPrice() * goodsAdd.getGoodsQuantity());
                        cartGoods.add(goodsAdd);
                    }
                }
                model.setCartGoods(cartGoods);
                orders.add(model);
            }
            places.setCartIds(cartIds);
            if (orders != null) {
                // The adapter is attached only after orders is fully built, so the first bind sees
                // every group.
                cartGoods.setAdapter(adapter);
                adapter.setList(orders);
                adapter.notifyDataSetChanged();
                refresh();
            }
        }

        layoutSelAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsByCartActivity.this, ReceiveAddressListActivity.class);
                // Each picker gets the "name" extra "order"; its choice comes back under request
                // code 134 and is applied in onActivityResult.
                intent.putExtra("name", "order");
                startActivityForResult(intent, 134);
            }
        });

        layoutWorkerCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the common option sets every order's worker id back to "0", the same
                // default placeOrder gives, dropping any worker picked earlier.
                setSelected(workerTab = 0);
                if (orders == null) return;
                for (PlaceOrderModel order : orders) {
                    order.setWorkerId("0");
                }
            }
        });

        layoutAppointmentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsByCartActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                // All orders share one appointment, so the first order's value stands for all of
                // them when the picker opens.
                intent.putExtra("appointment", orders != null && orders.size() > 0 ? orders.get(0).getAppointment() : null);
                startActivityForResult(intent, 145);
            }
        });

        layoutWorkerFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab is highlighted before the picker returns; if the user backs out without
                // a choice, the orders keep their previous worker id.
                setSelected(workerTab = 1);
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsByCartActivity.this, GoodsOrderWorkerSelectActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 135);
            }
        });


        layoutBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsByCartActivity.this, AccountBillListActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 144);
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
                finish();
            }
        });

        btnPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VerifyValid must run first: it moves goods into order details and fills
                // places.placeOrders, which putPlaceOrderByCart then sends.
                if (VerifyValid()) {
                    // Disabled so a second tap can't submit the same cart twice while the request
                    // is pending.
                    btnPayAll.setEnabled(false);
                    Order order = new Order(PlaceGoodsByCartActivity.this);
                    // One handler is created lazily and reused; onDestroy clears its queue and
                    // drops it.
                    if (handler == null) handler = getHandler();
                    order.setHandler(handler);
                    order.putPlaceOrderByCart(places);
                    placed = true;
                }
            }
        });
        refresh();
    }

    /**
     * Reacts only to the PLACE_ORDER reply and ignores other message codes. Status 1 means
     * success, and its data is a JSON array of payment entries.
     */
    private Handler getHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER)) {
                    Result result = (Result) msg.obj;
                    if (result != null && result.getStatus() == 1) {
                        try {
                            // Each entry describes payment for one created order; they are merged
                            // so the dialog shows a single combined amount.
                            payList = JSON.parseArray(result.getData(), Order.PayingInfo.class);
                            if (payList != null) {
                                Order.PayingInfo mp = mergePay(payList);
                                setWindow(mp);//支付窗口
                            } else {
                                SweetAlertDialog sDialog = new SweetAlertDialog(PlaceGoodsByCartActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error));
                                sDialog.show();
                            }
                        } catch (Exception e) {
                            SweetAlertDialog sDialog = new SweetAlertDialog(PlaceGoodsByCartActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(getResources().getString(R.string.response_format_error));
                            sDialog.show();
                            finish();
                        }
                        // After any successful reply, the order list fragment is told to reload
                        // with the "G" marker, so the new orders appear there even if payment is
                        // not completed.
                        Message refresh = Message.obtain();
                        refresh.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                        refresh.obj = "G";
                        OrderFragment.getStaticHandler().sendMessage(refresh);
                    } else {
                        // On any other status the server message is shown for 800 ms and the
                        // screen closes.
                        Alert.show(PlaceGoodsByCartActivity.this, result.getMessage(), 800);
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Joins the ids, each followed by a semicolon, and sums the amounts as doubles, formatted to
     * two decimals. Example: ids A1 and B2 with amounts "10.5" and "4.25" give id "A1;B2;" and
     * amount "14.75".
     */
    private Order.PayingInfo mergePay(List<Order.PayingInfo> payingInfo) {
        Order.PayingInfo mp = new Order.PayingInfo();
        String id = new String();
        double pay = 0;
        for (Order.PayingInfo pi : payingInfo) {
            id = (StringUtil.isNullOrWhiteSpace(id) ? "" : id) + pi.getId() + ";";
            pay += StringUtil.toDouble(pi.getAmount());
        }
        mp.setId(id);
        mp.setAmount("" + String.format("%.2f", pay));
        return mp;
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen. setPayInfo runs before the
     * buttons are wired because their handlers read the selected and selectPayInfo fields that it
     * sets.
     */
    private void setWindow(Order.PayingInfo payingInfo) {
        dialog = new Dialog(this);
        Window window = dialog.getWindow();
        LayoutInflater inflater = LayoutInflater.from(this);
        View mainLayout = inflater.inflate(R.layout.activity_place_goods_pay_method_label, null);
        window.setContentView(mainLayout);
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(R.color.white);  //设置窗口背景
        window.setWindowAnimations(R.style.bottom_pop_anim);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);  //设置窗口宽度为充满全屏
        setPayInfo(window, payingInfo);

        View aliPay = window.findViewById(R.id.btnAlipay);
        View wechatPay = window.findViewById(R.id.weChatPay);
        View bankPay = window.findViewById(R.id.btnBankPay);

        // One intent is shared by the three buttons; the payment data itself travels through
        // DataHolder under "payVerifyS", not in the intent extras.
        Intent intent = new Intent();
        intent.setClass(this, OrderPaySuccessActivity.class);
        intent.putExtra("orderType", "O");

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null && selectPayInfo != null) {
                    // All three buttons are disabled before leaving, so a second tap can't start
                    // another payment. This button passes mode 1, the next passes 2 and the bank
                    // button passes 3.
                    view.setEnabled(false);
                    wechatPay.setEnabled(false);
                    bankPay.setEnabled(false);

                    List<Order.payVerifyModel> payInfo = getPayVerfy(1);
                    DataHolder.getInstance().setData("payVerifyS", payInfo);
                    startActivity(intent);
                    finish();
                } else {
                    // Reached when setPayInfo found no amount and so left no pay selection.
                    Alert.show(PlaceGoodsByCartActivity.this, "请选择支付金额！", 2000);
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

                    List<Order.payVerifyModel> payInfo = getPayVerfy(2);
                    DataHolder.getInstance().setData("payVerifyS", payInfo);
                    startActivity(intent);
                    finish();
                } else {
                    Alert.show(PlaceGoodsByCartActivity.this, "请选择支付金额！", 2000);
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
                    List<Order.payVerifyModel> payInfo = getPayVerfy(3);
                    DataHolder.getInstance().setData("payVerifyS", payInfo);
                    startActivity(intent);
                    finish();
                } else {
                    Alert.show(PlaceGoodsByCartActivity.this, "请选择支付金额！", 2000);
                }
            }
        });

        // Cancelling the dialog skips payment on this screen; GoodsOrderActivity opens at index 1
        // and this activity closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                window.closeAllPanels();
                Intent future = new Intent();
                future.setClass(PlaceGoodsByCartActivity.this, GoodsOrderActivity.class);
                future.putExtra("index", 1);
                startActivity(future);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Builds one verify model per raw payment entry, so each order keeps its own id and amount.
     * The title comes from the tag that setPayInfo put on the selected view; the order trade
     * number is the order id plus that title, and the pay trade number adds CS. The later
     * setSubject call replaces the fixed store text with each entry's own subject.
     */
    private List<Order.payVerifyModel> getPayVerfy(int mode) {
        List<Order.payVerifyModel> vs = new ArrayList<>();
        for (Order.PayingInfo pi : payList) {
            Order.payVerifyModel v = new Order.payVerifyModel();
            v.setTitle(selected.getTag() != null ? selected.getTag().toString() : "");
            v.setOrderTradeNo(pi.getId() + v.getTitle());
            v.setPayTradeNo(pi.getId() + v.getTitle() + "CS");
            // Every model carries the same JSON of all orders; by now VerifyValid has run, so the
            // goods sit in each order's details and the cart goods lists are empty.
            v.setItemBody(JSONArray.toJSONString(orders));
            v.setSubject("拨拨商城——购物");
            v.setMode(mode);
            v.setTotalAmount(pi.getAmount());
            v.setType("G");
            v.setSubject(pi.getSubject());
            v.setOrderId(pi.getId());
            vs.add(v);
        }
        return vs;
    }

    /**
     * Fills the amount block from the merged entry and records it as the current selection. An
     * empty amount hides the block and leaves the selection null, so the pay buttons then show the
     * choose-amount prompt. An exception from these lookups is shown as a two-second alert instead
     * of escaping.
     */
    private void setPayInfo(Window window, Order.PayingInfo payInfo) {
        View layoutPayAmount = window.findViewById(R.id.layoutPayAmount);
        TextView title = (TextView) window.findViewById(R.id.title);
        try {
            if (payInfo != null && !payInfo.getAmount().equals("")) {
                aliPayNo = payInfo.getId();
                layoutPayAmount.setTag(payInfo.getSubject());
                title.setText(payInfo.getTitle());
                TextView amountTitle = (TextView) layoutPayAmount.findViewById(R.id.amountTitle);
                TextView amountValue = (TextView) layoutPayAmount.findViewById(R.id.amountValue);
                amountTitle.setText("支付金额");
                amountValue.setText(payInfo.getAmount());
                layoutPayAmount.setVisibility(View.VISIBLE);
                selected = layoutPayAmount;
                selectPayInfo = payInfo;
            } else {
                layoutPayAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Alert.show(this, e.getMessage(), 2000);
        }
    }

    /**
     * Resets both totals to zero before summing, so calling it after each quantity change doesn't
     * count the same goods twice; null goods entries are skipped. It requires orders to be
     * non-null, and it redraws the labels at the end.
     */
    public void modifyNumber() {
        totalPrice = 0;
        realPayPrice = 0;
        for (PlaceOrderModel order : orders) {
            List<PlaceOrderGoodsAddExModel> goodsList = order.getCartGoods();
            for (PlaceOrderGoodsAddExModel goods : goodsList) {
                if (goods != null) {
                    totalPrice += (goods.getGoodsPrice() * goods.getGoodsQuantity());
                    realPayPrice += (goods.getRealPrice() * goods.getGoodsQuantity());
                }
            }
        }
        refresh();
    }

    /**
     * Only binds views; it must run before anything else in onCreate touches these fields.
     */
    private void initView() {
        cartGoods = findViewById(R.id.listOrder);
        layoutSelAddr = findViewById(R.id.layoutSelAddr);
        layoutWorkerCommon = findViewById(R.id.layoutWorkerCommon);
        layoutWorkerFocus = findViewById(R.id.layoutWorkerFocus);
        layoutBill = findViewById(R.id.layoutBill);
        layoutAppointmentTime = findViewById(R.id.layoutAppointmentTime);
        layoutDeposit = findViewById(R.id.layoutDeposit);
        cartGoods = findViewById(R.id.listOrder);
        btnBack = findViewById(R.id.btnBack);
        btnCancel = findViewById(R.id.btnCancel);
        btnPayAll = findViewById(R.id.btnPayAll);
        ivWorkerName = findViewById(R.id.ivWorkerName);
        tvReceiverName = findViewById(R.id.tvReceiverName);
        tvReceiverPhone = findViewById(R.id.tvReceiverPhone);
        tvProvince = findViewById(R.id.tvProvince);
        tvCity = findViewById(R.id.tvCity);
        tvRegion = findViewById(R.id.tvRegion);
        tvDetailAddress = findViewById(R.id.tvDetailAddress);
        tvPayPrice = findViewById(R.id.tvPayPrice);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvDeposit = findViewById(R.id.tvDeposit);
        tvWorkerCommon = findViewById(R.id.tvWorkerCommon);
        tvWorkerFocus = findViewById(R.id.tvWorkerFocus);
        tvWorkerName = findViewById(R.id.tvWorkerName);
        tvBillTitle = findViewById(R.id.tvBillTitle);
        tvAppointmentTime = findViewById(R.id.tvAppointmentTime);
        tvAppointSelectedTime = findViewById(R.id.tvAppointSelectedTime);
    }

    /**
     * Builds one order with shared defaults: the current account's token and nickname, the default
     * receive address, worker "0" with a worker wanted, zero freight and no appointment.
     */
    private PlaceOrderModel placeOrder() {
        PlaceOrderModel model = new PlaceOrderModel();
        model.setToken(Account.currentAccount.getToken());
        model.setuNick(Account.currentAccount.getNick());
        model.setRecAddr(getRecvAddr());
        model.setPromotionInfo("");
        model.setWorkerId("0");
        model.setNeedWorker(true);
        model.setNote("");
        model.setFreightPrice(0);
        model.setAppointment(null);
        // Points used are a tenth of the account integral, truncated: 57 points give 5.
        model.setUseIntegration(new Double(Account.currentAccount.getIntegral() * 0.1).intValue());

        model.setNeedBill(false);
        if (model.isNeedBill())
            if (getBill() != null) model.setBill(getBill());

        return model;
    }

    /**
     * Returns the bill flagged as default, else the first bill, else null when the list is empty
     * or absent.
     */
    private BillModel getBill() {
        if (Account.currentAccount.getBill() == null) return null;
        for (int i = 0; i < Account.currentAccount.getBill().size(); i++)
            if (Account.currentAccount.getBill().get(i).isDeft())
                return Account.currentAccount.getBill().get(i);
        return Account.currentAccount.getBill().size() > 0 ? Account.currentAccount.getBill().get(0) : null;
    }

    /**
     * Copies one cart line into an order goods entry; fields the cart doesn't carry are set to
     * empty strings, zero or false.
     */
    private PlaceOrderGoodsAddExModel getPlaceGoodsAdd(ShopCartModel cart) {
        PlaceOrderGoodsAddExModel model = new PlaceOrderGoodsAddExModel();
        model.setGoodsAttr(JSON.toJSONString(cart.getGoodsAttr()));
        model.setGoodsId(cart.getGoodsId());
        model.setFactoryId(cart.getFactoryId());
        model.setFactoryName(cart.getFactoryName());
        model.setGoodsName(cart.getGoodsName());
        model.setGoodsBrand("");
        model.setGoodsStyle("");
        model.setGoodsSkuId("");
        model.setGoodsSkuCode("");
        model.setGoodsCustom(cart.getCustom());
        model.setGoodsSn(cart.getGoodsAttr().getSn());
        model.setGoodsPic(cart.getGoodsAttr().getImg());
        // Both prices use newPrice unless it is zero, in which case the base price is used:
        // newPrice 0 and price 5990 give 5990 for both.
        model.setRealPrice(cart.getGoodsAttr().getNewPrice() == 0 ? cart.getGoodsAttr().getPrice() : cart.getGoodsAttr().getNewPrice());
        model.setGoodsPrice(cart.getGoodsAttr().getNewPrice() == 0 ? cart.getGoodsAttr().getPrice() : cart.getGoodsAttr().getNewPrice());
        // Quantity is the cart count; onCreate and modifyNumber multiply it by these prices.
        model.setGoodsQuantity(cart.getCount());
        model.setGoodsCategoryId("");
        model.setPromotionInfo("");
        model.setGoodsNote("");
        model.setDoorId("");
        model.setPromotionPrice(0);
        model.setGiftintegration(0);
        model.setUserDefined(false);

        return model;
    }

    /**
     * Casting keeps the same objects, so the new list shares its elements with the cart goods
     * list; VerifyValid clears only the cart list afterwards, which leaves the details intact.
     */
    private List<PlaceOrderGoodsAddModel> getPlaceGoods(List<PlaceOrderGoodsAddExModel> goods) {
        List<PlaceOrderGoodsAddModel> placeGoodsAddModels = new ArrayList<>();
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                placeGoodsAddModels.add((PlaceOrderGoodsAddModel) goods.get(i));
            }
        }
        return placeGoodsAddModels;
    }

    /**
     * Wraps each order in an OrderByCartModel in list order; a null or empty orders list gives an
     * empty result.
     */
    private List<OrderByCartModel> getPlaceOrder() {
        List<OrderByCartModel> placeOrderGoodsByCartModels = new ArrayList<>();
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                placeOrderGoodsByCartModels.add(new OrderByCartModel(orders.get(i)));
            }
        }
        return placeOrderGoodsByCartModels;
    }

    /**
     * Checks only the first order's address, since every order gets the same address from
     * placeOrder and from picker result 134. Returning false happens before any goods are moved,
     * so the user can pick an address and tap again. On success, each order's cart goods become
     * its order detail, the cart list is emptied, and the wrapped orders are stored in places. It
     * also returns true when places or orders is null.
     */
    private boolean VerifyValid() {
        if (places != null) {
            if (orders != null) {
                if (orders.get(0).getRecAddr() == null) {
                    Alert.show(this, "请选择收货地址", 2000);
                    return false;
                }
                for (PlaceOrderModel order : orders) {
                    order.setOrderDetail(getPlaceGoods(order.getCartGoods()));
                    order.getCartGoods().clear();
                }
                places.setPlaceOrders(getPlaceOrder());
            }
        }
        return true;
    }

    /**
     * Same lookup as getBill, applied to receive addresses: the one flagged as default, else the
     * first, else null.
     */
    private AddressModel getRecvAddr() {
        if (Account.currentAccount.getRecvAddrs() == null) return null;
        for (int i = 0; i < Account.currentAccount.getRecvAddrs().size(); i++) {
            if (Account.currentAccount.getRecvAddrs().get(i).isDeft()) {
                return Account.currentAccount.getRecvAddrs().get(i);
            }
        }
        return Account.currentAccount.getRecvAddrs().size() > 0 ? Account.currentAccount.getRecvAddrs().get(0) : null;
    }

    /**
     * With no deposit, the pay label shows the full total; otherwise it shows the deposit.
     * Example: totalPrice 12345 is displayed as 123.45. The deposit block is hidden on every
     * refresh.
     */
    private void refresh() {
        if (orders != null) {
            if (deposit == 0)
                tvPayPrice.setText("" + String.format("%.2f", (float) totalPrice / (float) 100));
            else
                tvPayPrice.setText("" + String.format("%.2f", (float) deposit / (float) 100));
            tvTotalPrice.setText("" + String.format("%.2f", (float) totalPrice / (float) 100));
            layoutDeposit.setVisibility(View.GONE);
            tvDeposit.setText("" + String.format("%.2f", (float) deposit / (float) 100));
            // The header address is taken from the first order because all orders share it.
            refreshAddr(orders.get(0).getRecAddr());
        }
    }

    /**
     * A null address leaves the previous text on screen.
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
        // Without orders there is nothing to apply a result to, so every request code is ignored.
        if (orders == null) return;
        // 134 returns a receive address, which is applied to every order.
        if (requestCode == 134 && resultCode == RESULT_OK) {
            if (data != null) {
                AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
                for (PlaceOrderModel order : orders) {
                    order.setRecAddr(addr);
                }
                refreshAddr(addr);
            }
        } else if (requestCode == 135 && resultCode == RESULT_OK) {
            if (data != null) {
                // The chosen worker is applied to all orders and marks each of them as needing a
                // worker.
                OrderWorkerModel worker = (OrderWorkerModel) data.getSerializableExtra("worker");
                for (PlaceOrderModel order : orders) {
                    order.setWorkerId(worker.getId());
                    order.setNeedWorker(true);
                }
                tvWorkerName.setText(worker.getWorkerName());
            }
        } else if (requestCode == 136 && resultCode == RESULT_OK) {
            if (data != null) {
                // 136 returns a door size for goods id gid; every matching goods line across all
                // orders gets the size and its door id.
                SizeListModel door = (SizeListModel) data.getSerializableExtra("size");
                String gid = data.getStringExtra("gid");
                for (PlaceOrderModel order : orders) {
                    List<PlaceOrderGoodsAddExModel> goodsAdds = order.getCartGoods();
                    for (PlaceOrderGoodsAddExModel goodsAdd : goodsAdds) {
                        if (goodsAdd.getGoodsId().equals(gid)) {
                            goodsAdd.setDoorId(door.getId());
                            goodsAdd.setSize(door);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 144 && resultCode == RESULT_OK) {
            if (data != null) {
                // A null bill is still written to the orders, and it clears the title label.
                BillModel bill = (BillModel) data.getSerializableExtra("bill");

                for (PlaceOrderModel order : orders) {
                    order.setBill(bill);
                }
                tvBillTitle.setText(bill != null ? bill.getHeader() : null);
            }
        } else if (requestCode == 145) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointment != null) {
                        for (PlaceOrderModel order : orders) {
                            order.setAppointment(appointment);
                        }
                        // Two lines put the start and end times on separate rows; the else branch
                        // goes back to one line.
                        tvAppointSelectedTime.setLines(2);
                        tvAppointSelectedTime.setText(appointment != null ? appointment.getStart() + "\n 至 " + appointment.getEnd() : "");
                    }
                }
            } else {
                for (PlaceOrderModel order : orders) {
                    order.setAppointment(null);
                }
                tvAppointSelectedTime.setLines(1);
                tvAppointSelectedTime.setText(R.string.accept_other_appointment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (handler != null) {
            // Removing queued messages stops a late reply from running against a finished
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the order is placed, returning to this screen goes straight to the order list at
        // index 1.
        if (placed) {
            Intent intent = new Intent();
            intent.setClass(this, GoodsOrderActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Highlights one of the two worker options and resets the other to the plain block style; 0
     * selects the common option, 1 the chosen worker, and any other value shows a loading error
     * alert.
     */
    private void setSelected(int type) {
        if (type == 0) {
            tvWorkerCommon.setTextColor(getResources().getColor(R.color.white));
            layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_anjia_worker_bkg, null));
            tvWorkerFocus.setTextColor(getResources().getColor(R.color.black));
            tvWorkerName.setTextColor(getResources().getColor(R.color.black));
            ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else if (type == 1) {
            tvWorkerFocus.setTextColor(getResources().getColor(R.color.white));
            tvWorkerName.setTextColor(getResources().getColor(R.color.white));
            ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_user_worker_bkg, null));
            tvWorkerCommon.setTextColor(getResources().getColor(R.color.black));
            layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else {
            Alert.show(this, R.string.data_loading_exception, 2000);
        }
    }
}
