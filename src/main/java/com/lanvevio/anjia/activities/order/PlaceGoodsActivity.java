/*
 * Runs an order confirmation screen for the goods item passed in the launching intent, and then
 * takes payment for that order. onCreate reads the item and the referee extras and sums the
 * prices. It then calls bindViews, which looks up the widgets and, only for an authenticated
 * account, builds the PlaceOrderModel with a default address, worker id, points and detail list.
 * Picker rows launch other screens with startActivityForResult, and onActivityResult writes each
 * choice back into placeOrder and the views. The pay button submits the order through Order with a
 * shared Handler, and a successful reply opens a bottom payment dialog. In that dialog the Alipay
 * or WeChat choice fetches pay parameters through the same Handler, and onResume redirects to the
 * order list once an order has been submitted.
 */
package com.lanvevio.anjia.activities.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import app.adapters.PlaceGoodsAdapter;
import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.worker.LookforOrderWorkerSelectFragment;
import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.util.WxPayHelper;

import adapter.AddedPartAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.activities.mine.AccountBillListActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.custom.submit.SubmitModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddModel;
import com.lanvevio.anjia.models.order.PlaceOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class PlaceGoodsActivity extends MyAppCompatActivity {
    /**
     * Request sent by the pay button, built once by buildPlaceOrder. It stays null when the
     * account is not authenticated, which is why refreshPrices checks it before touching any view.
     */
    private PlaceOrderModel placeOrder;
    private PlaceGoodsAdapter orderAdapter;
    private AddedPartAdapter customAdapter;
    /**
     * Totals in hundredths. computePriceSums fills them from the items, and setPrices can replace
     * totalAmount and realPriceSum later.
     */
    private long totalAmount;
    private long realPriceSum;
    private long promotionPriceSum;
    /**
     * When zero, refreshPrices shows totalAmount as the amount to pay and hides the deposit row;
     * otherwise the deposit is shown as the amount to pay.
     */
    private long depositAmount;
    /**
     * payingView and payingInfo are set together by bindPayAmount. Every payment button refuses to
     * continue while either is null, and the Handler reads payingInfo's id when it starts an SDK
     * payment.
     */
    private View payingView;
    private String payingId;
    private Order.PayingInfo payingInfo;
    private Dialog payDialog;
    ViewGroup addressLayout, workerCommonLayout, workerFocusLayout, billLayout, appointmentLayout, depositLayout, customLayout, layoutClick, layoutCusDetail;
    RecyclerView orderList, customList;
    ImageButton btnBack;
    Button btnPayAll;
    ImageViewEx workerAvatar;
    TextView receiverNameText, receiverPhoneText, provinceText, cityText, regionText, detailAddressText, totalPriceText, payPriceText, depositText;
    TextView workerCommonText, workerFocusText, workerNameText, billTitleText, appointmentTimeText, appointSelectedTimeText;
    private ImageView arrowIcon;
    /**
     * Holds at most the one item read from the intent. The same item objects are seen by
     * placeOrder's detail list, the adapter and the door size update in onActivityResult.
     */
    List<PlaceOrderGoodsAddExModel> goodsAddList;
    /**
     * The referee fields are read from the intent only when "referee" is present, and a
     * refereeType of "W" marks the referee as the directed service worker.
     */
    private String referee;
    private String refereeType;
    private String refereeNick;
    private String refereeId;
    // 0: 普通上门人员；1：定向服务人员
    private int workerType = 0;
    /**
     * Set right after an order is submitted, so the next onResume leaves this screen for the order
     * list. A failed submit clears it again.
     */
    private boolean needRedirect = false;
    private Handler messageHandler;
    /**
     * Tracks whether the custom parts list is hidden. layoutClick passes the current value to
     * setCustomListVisible, which inverts it.
     */
    private boolean detailsCollapsed = false;
    /**
     * Passed to CustomGoodsActivity as its "readonly" extra; no code in this class changes it.
     */
    private boolean readonly = true;

    /**
     * Looks up every widget, then gates the order on authentication: an authenticated account gets
     * placeOrder built, which also needs the list views found above. Otherwise a warning dialog is
     * shown and placeOrder stays null.
     */
    private void bindViews() {
        addressLayout = findViewById(R.id.layoutSelAddr);
        workerCommonLayout = findViewById(R.id.layoutWorkerCommon);
        workerFocusLayout = findViewById(R.id.layoutWorkerFocus);
        billLayout = findViewById(R.id.layoutBill);
        appointmentLayout = findViewById(R.id.layoutAppointmentTime);
        depositLayout = findViewById(R.id.layoutDeposit);
        customLayout = findViewById(R.id.layoutCustom);
        layoutClick = findViewById(R.id.layoutClick);
        layoutCusDetail = findViewById(R.id.layoutCusDetail);
        orderList = findViewById(R.id.listOrder);
        customList = findViewById(R.id.listCustom);
        btnBack = findViewById(R.id.btnBack);
        btnPayAll = findViewById(R.id.btnPayAll);
        workerAvatar = findViewById(R.id.ivWorkerName);
        arrowIcon = findViewById(R.id.ivView);
        receiverNameText = findViewById(R.id.tvReceiverName);
        receiverPhoneText = findViewById(R.id.tvReceiverPhone);
        provinceText = findViewById(R.id.tvProvince);
        cityText = findViewById(R.id.tvCity);
        regionText = findViewById(R.id.tvRegion);
        detailAddressText = findViewById(R.id.tvDetailAddress);
        payPriceText = findViewById(R.id.tvPayPrice);
        totalPriceText = findViewById(R.id.tvTotalPrice);
        depositText = findViewById(R.id.tvDeposit);
        workerCommonText = findViewById(R.id.tvWorkerCommon);
        workerFocusText = findViewById(R.id.tvWorkerFocus);
        workerNameText = findViewById(R.id.tvWorkerName);
        billTitleText = findViewById(R.id.tvBillTitle);
        appointmentTimeText = findViewById(R.id.tvAppointmentTime);
        appointSelectedTimeText = findViewById(R.id.tvAppointSelectedTime);

        // 如果未认证，不允许下单
        final AccountModel accountModel = AccountApi.accountModel;
        // Reads the static account once; a null account is treated the same as an unverified one.
        if (accountModel != null && accountModel.isAuthed()) {
            // 填充所有数据
            placeOrder = buildPlaceOrder();
        } else {
            // Both dialog buttons end this screen: cancel just finishes, and confirm first opens
            // real-name certification.
            SweetAlertDialog sad = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sad.setContentText(getString(R.string.please_verify));
            sad.setCancelButton(getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                }
            });
            sad.setConfirmButton(getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent intent = new Intent();
                    intent.setClass(PlaceGoodsActivity.this, AccountSafetyRealNameCertActivity.class);
                    startActivity(intent);
                    sad.dismiss();
                    finish();
                }
            });
            sad.show();
        }
    }

    /**
     * Fills a fresh request from the static account and the intent data, and also sets up both
     * adapters and the custom section visibility. It must therefore run after the views are bound.
     * Address and bill fall back to the first stored entry when none is flagged as default.
     */
    private PlaceOrderModel buildPlaceOrder() {
        // 填充所有数据
        PlaceOrderModel placeOrderModel = new PlaceOrderModel();

        // token
        placeOrderModel.setToken(AccountApi.accountModel.getToken());
        // nick
        placeOrderModel.setuNick(AccountApi.accountModel.getNick());
        // address
        placeOrderModel.setRecAddr(findDefaultAddress());
        // 优惠信息
        placeOrderModel.setPromotionInfo("");
        // 定向服务人员
        if (referee != null && refereeType.equals("W")) {
            placeOrderModel.setWorkerId(refereeId);
        } else {
            placeOrderModel.setWorkerId("0");
        }
        placeOrderModel.setNeedWorker(true);
        // 额外说明
        placeOrderModel.setNote("");
        //运费
        placeOrderModel.setFreightPrice(0);
        placeOrderModel.setAppointment(null);
        // 推荐人
        placeOrderModel.setReferee(referee);

        // 使用积分
        int userIntegral = (int) Double.valueOf(AccountApi.accountModel.getIntegral() * 0.1).doubleValue();
        placeOrderModel.setUseIntegration(userIntegral);
        // 是否需要发票
        placeOrderModel.setNeedBill(false);
        // needBill was just set to false, so this branch is skipped here; a bill is attached later
        // through request code 144.
        if (placeOrderModel.isNeedBill() && findDefaultBill() != null) {
            // 发票
            placeOrderModel.setBill(findDefaultBill());
        }
        // 订单明细
        if (goodsAddList != null) {
            placeOrderModel.setOrderDetail(buildOrderDetailList());
            //添加订单产品数据
            if (!DateUtils.isBlank(goodsAddList.get(0).getGoodsCustom())) {
                //需要选定制化参数
                customLayout.setVisibility(View.GONE);
                layoutCusDetail.setVisibility(View.GONE);
                SubmitModel submit = null;
                try {
                    submit = JSON.parseObject(goodsAddList.get(0).getGoodsCustom(), SubmitModel.class);
                    customLayout.setVisibility(View.VISIBLE);
                    layoutCusDetail.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
                customAdapter = new AddedPartAdapter(this);
                customList.setAdapter(customAdapter);
                customAdapter.setSubmit(submit);
            } else {
                customLayout.setVisibility(View.GONE);
                layoutCusDetail.setVisibility(View.GONE);
            }
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getResources().getString(R.string.response_format_error)).show();
        }
        orderAdapter = new PlaceGoodsAdapter(this);
        orderList.setAdapter(orderAdapter);
        orderAdapter.setList(goodsAddList);
        // Tells the new adapter that every row was inserted, for example a range of 0 to 1 for the
        // single intent item.
        orderAdapter.notifyItemRangeInserted(0, orderAdapter.getItemCount());

        return placeOrderModel;
    }

    /**
     * Returns the first address flagged as default, else the first stored address. It returns null
     * when the list is null or empty.
     */
    private AddressModel findDefaultAddress() {
        AddressModel result = null;
        if (AccountApi.accountModel.getRecvAddrs() == null)
            return null;
        for (int i = 0; i < AccountApi.accountModel.getRecvAddrs().size(); i++) {
            if (AccountApi.accountModel.getRecvAddrs().get(i).isDeft()) {
                result = AccountApi.accountModel.getRecvAddrs().get(i);
                break;
            }
        }
        if (result == null) {
            if (AccountApi.accountModel.getRecvAddrs().size() > 0)
                result = AccountApi.accountModel.getRecvAddrs().get(0);
        }
        return result;
    }

    /**
     * Guards the pay button: with no address chosen it shows a two second message and blocks
     * submission.
     */
    private boolean hasRecvAddress() {
        if (placeOrder.getRecAddr() == null) {
            AlertDialogHelper.showMessageDelayed(this, "请选择收货地址", 2000L);
            return false;
        }
        return true;
    }

    /**
     * Same selection rule as findDefaultAddress, applied to the account's stored bills.
     */
    private BillModel findDefaultBill() {
        if (AccountApi.accountModel.getBill() == null)
            return null;
        BillModel result = null;
        for (int i = 0; i < AccountApi.accountModel.getBill().size(); i++) {
            if (AccountApi.accountModel.getBill().get(i).isDeft()) {
                result = AccountApi.accountModel.getBill().get(i);
                break;
            }
        }
        if (result == null) {
            if (AccountApi.accountModel.getBill().size() > 0)
                result = AccountApi.accountModel.getBill().get(0);
        }
        return result;
    }

    /**
     * Copies the references into a new list, so the request has its own list but shares the item
     * objects. Later changes to an item, such as a door size, therefore reach the request too.
     */
    private List<PlaceOrderGoodsAddModel> buildOrderDetailList() {
        List<PlaceOrderGoodsAddModel> result = new ArrayList<PlaceOrderGoodsAddModel>();

        if (goodsAddList != null && goodsAddList.size() > 0) {
            for (int i = 0; i < goodsAddList.size(); i++) {
                result.add(goodsAddList.get(i));
            }
        }

        return result;
    }

    /**
     * Adds each item's real and promotion price onto the current field values, so it must run only
     * once; onCreate calls it before bindViews. For example, a real price of 10000 plus a
     * promotion price of 500 gives a total of 10500.
     */
    private void computePriceSums() {
        if (goodsAddList != null) {
            for (int i = 0; i < goodsAddList.size(); i++) {
                realPriceSum += goodsAddList.get(i).getRealPrice();
                promotionPriceSum += goodsAddList.get(i).getPromotionPrice();
            }
            totalAmount = realPriceSum + promotionPriceSum;
        }
    }

    /**
     * Replaces the total and real sums and redraws the price fields; promotionPriceSum is left
     * unchanged.
     */
    public void setPrices(long total, long real) {
        totalAmount = total;
        realPriceSum = real;
        refreshPrices();
    }

    /**
     * Redraws the prices as amount divided by 100 with two decimals, so a totalAmount of 10500
     * shows as 105.00. It also reshows the address and applies the directed worker style for a "W"
     * referee.
     */
    private void refreshPrices() {
        if (placeOrder == null)
            return;
        if (depositAmount == 0) {
            payPriceText.setText("" + String.format("%.2f", totalAmount / 100f));
            depositLayout.setVisibility(View.GONE);
        } else {
            payPriceText.setText("" + String.format("%.2f", depositAmount / 100f));
            depositLayout.setVisibility(View.VISIBLE);
        }
        totalPriceText.setText("" + String.format("%.2f", totalAmount / 100f));
        depositText.setText("" + String.format("%.2f", depositAmount / 100f));
        showAddress(placeOrder.getRecAddr());

        if (referee != null && refereeType.equals("W")) {
            workerNameText.setText(refereeNick);
            workerType = 1;
            applyWorkerStyle(workerType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a picker launch: 134 is the address row, 135 the directed
        // worker row, 144 the bill row and 145 the appointment row.
        if (requestCode == 134) {// 收货地址
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
                    placeOrder.setRecAddr(addr);
                    showAddress(addr);
                }
            }
        } else if (requestCode == 135) {// 选择上门人员
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    OrderWorkerModel workerModel = (OrderWorkerModel) data.getSerializableExtra("worker");
                    // Picking a worker replaces whatever worker id buildPlaceOrder or the common
                    // worker row set before.
                    placeOrder.setWorkerId(workerModel.getId());
                    placeOrder.setNeedWorker(true);
                    workerNameText.setText(workerModel.getWorkerName());
                    // Clears the worker search keyword once a worker has been picked.
                    LookforOrderWorkerSelectFragment.clearSearchKeyword();
                }
            }
        } else if (requestCode == 136) {// 选择家装门型
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    SizeDetailModel size = (SizeDetailModel) data.getSerializableExtra("size");
                    String gid = data.getStringExtra("gid");
                    // Every item whose goods id equals gid gets the chosen door id and size.
                    // Because the items are shared, placeOrder's details change as well.
                    for (int i = 0; i < goodsAddList.size(); i++) {
                        if (goodsAddList.get(i).getGoodsId().equals(gid)) {
                            goodsAddList.get(i).setDoorId(size.getId());
                            goodsAddList.get(i).setSize(size);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 144) {// 选择发票信息
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    BillModel billModel = (BillModel) data.getSerializableExtra("bill");
                    placeOrder.setBill(billModel);
                    // A null bill clears the title text, while the null bill is still stored on
                    // the request.
                    billTitleText.setText(billModel == null ? null : billModel.getHeader());
                }
            }
        } else if (requestCode == 145) {// 选择上门时间
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AppointmentModel appointModel = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointModel != null) {
                        placeOrder.setAppointment(appointModel);
                        // Shows the start and end times on two lines, with the end time on the
                        // second line.
                        appointSelectedTimeText.setLines(2);
                        appointSelectedTimeText.setText("" + appointModel.getStart() + "\n" + " 至 " + appointModel.getEnd());
                    }
                }
            } else {
                // Any result other than OK, such as backing out of the picker, clears the
                // appointment and restores the default one-line text. An OK result with no data
                // keeps the earlier choice.
                placeOrder.setAppointment(null);
                appointSelectedTimeText.setLines(1);
                appointSelectedTimeText.setText(R.string.accept_other_appointment);
            }
        }
    }

    /**
     * Swaps the text colors, avatar tint and backgrounds so that only the selected worker row
     * looks highlighted. Any value other than 0 or 1 shows a data loading error message instead.
     */
    private void applyWorkerStyle(int n) {
        if (n == 0) {
            workerCommonText.setTextColor(getResources().getColor(R.color.white));
            workerCommonLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_anjia_worker_bkg, null));
            workerFocusText.setTextColor(getResources().getColor(R.color.black));
            workerNameText.setTextColor(getResources().getColor(R.color.black));
            workerAvatar.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            workerFocusLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else if (n == 1) {
            workerFocusText.setTextColor(getResources().getColor(R.color.white));
            workerNameText.setTextColor(getResources().getColor(R.color.white));
            workerAvatar.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            workerFocusLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_user_worker_bkg, null));
            workerCommonText.setTextColor(getResources().getColor(R.color.black));
            workerCommonLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
        } else {
            AlertDialogHelper.showResMessageDelayed(this, R.string.data_loading_exception, 2000L);
        }
    }

    /**
     * A null address leaves the previous text in place.
     */
    private void showAddress(AddressModel address) {
        if (address != null) {
            receiverNameText.setText(address.getName());
            receiverPhoneText.setText(address.getPhone());
            provinceText.setText(address.getProvince());
            cityText.setText(address.getCity());
            regionText.setText(address.getRegion());
            detailAddressText.setText(address.getDetailAddress());
        }
    }

    /**
     * The order of steps matters here. The list must be filled before computePriceSums, bindViews
     * must run before any listener is attached, and refreshPrices runs last, once the views and
     * placeOrder exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_goods);
        StatusBarUtil.setTranslucent(this);

        goodsAddList = new ArrayList<PlaceOrderGoodsAddExModel>();
        Intent intent = getIntent();
        if (intent != null) {
            // Only one goods item is read, and a missing extra leaves goodsAddList empty.
            PlaceOrderGoodsAddExModel goodsAdd = (PlaceOrderGoodsAddExModel) intent.getSerializableExtra("goodsAdd");
            if (goodsAdd != null)
                goodsAddList.add(goodsAdd);

            referee = intent.getStringExtra("referee");
            if (referee != null) {
                refereeType = intent.getStringExtra("refereeType");
                refereeNick = intent.getStringExtra("refereeNick");
                refereeId = intent.getStringExtra("refereeId");
            }
        }

        computePriceSums();
        bindViews();

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is disabled until onResume, which keeps a double tap from opening two
                // pickers.
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 134);
            }
        });
        layoutCusDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent2 = new Intent();
                intent2.setClass(PlaceGoodsActivity.this, CustomGoodsActivity.class);
                // Reads the custom string and factory id from the first order detail in
                // placeOrder.
                intent2.putExtra("custom",placeOrder.getOrderDetail().get(0).getGoodsCustom());
                intent2.putExtra("id", placeOrder.getOrderDetail().get(0).getFactoryId());
                intent2.putExtra("readonly",readonly);
                startActivity(intent2);
            }
        });

        workerCommonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workerType = 0;
                applyWorkerStyle(workerType);
                // Picking the common worker drops any directed worker id by writing "0".
                placeOrder.setWorkerId("0");
            }
        });
        appointmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                intent.putExtra("appointment", placeOrder.getAppointment());
                startActivityForResult(intent, 145);
            }
        });
        workerFocusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The directed style is applied at once, but the worker id changes only when
                // request code 135 returns OK.
                view.setEnabled(false);
                workerType = 1;
                applyWorkerStyle(workerType);
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, GoodsOrderWorkerSelectActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 135);
            }
        });
        billLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, AccountBillListActivity.class);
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
        btnPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the address first, then checks authentication again because the account
                // may still be unverified.
                if (hasRecvAddress()) {
                    if (AccountApi.accountModel.isAuthed()) {
                        // Disabled so the order is not sent twice. The Handler enables it again
                        // only when the submit fails.
                        btnPayAll.setEnabled(false);
                        Order order = new Order(PlaceGoodsActivity.this);
                        // One Handler is created lazily and reused by every later Order request,
                        // including the payment requests in the dialog.
                        if (messageHandler == null) {
                            messageHandler = createResultHandler();
                        }
                        order.setHandler(messageHandler);
                        order.placeOrder(placeOrder);
                        // Set before any reply arrives, so returning to this screen after it is
                        // paused jumps to the order list.
                        needRedirect = true;
                    } else {
                        SweetAlertDialog sad = new SweetAlertDialog(PlaceGoodsActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sad.setContentText(getString(R.string.please_verify));
                        sad.setCancelText(getString(R.string.cancel));
                        sad.setConfirmButton(getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setClass(PlaceGoodsActivity.this, AccountSafetyRealNameCertActivity.class);
                                startActivity(intent);
                                sad.dismiss();
                            }
                        });
                        sad.show();
                    }
                }
            }
        });
        layoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state so the call inverts it: a collapsed list is expanded,
                // and an expanded one is collapsed.
                setCustomListVisible(detailsCollapsed);
            }
        });

        refreshPrices();
    }

    /**
     * The parameter hides the field on purpose. True shows the list with the down arrow and marks
     * it expanded, while false hides it with the up arrow and marks it collapsed.
     */
    private void setCustomListVisible(boolean detailsCollapsed) {
        if (detailsCollapsed) {
            customList.setVisibility(View.VISIBLE);
            arrowIcon.setImageDrawable(getDrawable(R.drawable.home_keyboard_arrow_down_black_24dp));
            this.detailsCollapsed = false;
        } else {
            customList.setVisibility(View.GONE);
            arrowIcon.setImageDrawable(getDrawable(R.drawable.vector_baseline_keyboard_arrow_up_24));
            this.detailsCollapsed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending replies so none of them reach a destroyed screen, and nulls the field
        // so a later pay tap would create a fresh Handler.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a submit, index 1 is passed to GoodsOrderActivity and this screen finishes.
        if (needRedirect) {
            Intent intent = new Intent();
            intent.setClass(PlaceGoodsActivity.this, GoodsOrderActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
            finish();
        }

        // Enables again the rows whose click handlers disabled them before launching a picker.
        addressLayout.setEnabled(true);
        workerFocusLayout.setEnabled(true);
        appointmentLayout.setEnabled(true);
        billLayout.setEnabled(true);
        PlaceGoodsAdapter.updateClickEnabled(true);
    }

    /**
     * Handles three reply codes: placing the order, Alipay parameters and WeChat parameters. For
     * every code, status 1 means success and any other status or a null result shows the server
     * message or a format error.
     */
    private Handler createResultHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER)) {
                    Result result = (Result) msg.obj;
                    if (result != null && result.getStatus() == 1) {
                        //解析内存对象
                        try {
                            // This local value hides the field; the field is set later by
                            // bindPayAmount from the same object.
                            Order.PayingInfo payingInfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                            if (payingInfo != null) {
                                showPayDialog(payingInfo, payingInfo.getSubject());
                            } else {
                                // A null parse result shows a format error and closes the screen,
                                // but the refresh message below is still sent.
                                new SweetAlertDialog(PlaceGoodsActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error)).show();
                                finish();
                            }

                            // Tells OrderFragment's shared Handler to refresh, with "G" as the
                            // message object. A parse exception skips this step.
                            Message message = Message.obtain();
                            message.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                            message.obj = "G";
                            OrderFragment.getSharedHandler().sendMessage(message);
                        } catch (Exception ex) {
                            new SweetAlertDialog(PlaceGoodsActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(getResources().getString(R.string.response_format_error)).show();
                        }
                    } else {
                        // A failed submit keeps the user here and enables the pay button again.
                        needRedirect = false;
                        btnPayAll.setEnabled(true);
                        AlertDialogHelper.showMessageDelayed(PlaceGoodsActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 2000L);
                    }
                } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO)) {
                    Result result = (Result) msg.obj;
                    if (result != null && result.getStatus() == 1) {
                        AlipayHelper payHelper = new AlipayHelper(PlaceGoodsActivity.this);
                        // Uses the field set by bindPayAmount for the order id, not the local
                        // value parsed above.
                        payHelper.pay(result.getData(), payingInfo.getId());
                    } else {
                        AlertDialogHelper.showMessageDelayed(PlaceGoodsActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800L);
                    }
                } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO)) {
                    Result result = (Result) msg.obj;
                    if (result != null && result.getStatus() == 1) {
                        //执行微信支付
                        PayReq payReq = JSON.parseObject(result.getData(), PayReq.class);
                        if (payReq != null) {
                            WxPayHelper.pay(PlaceGoodsActivity.this, payReq, payingInfo.getId());
                            finish();
                        }
                    } else {
                        AlertDialogHelper.showMessageDelayed(PlaceGoodsActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800L);
                    }
                }
            }
        };
    }

    /**
     * Scans every installed package for a name that starts with the Alipay client prefix.
     */
    public boolean isAlipayInstalled() {
        //根据包名判断是否有支付宝客户端
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {

            if (packageInfos.get(i).packageName.startsWith("com.eg.android.AlipayGphone")) {

                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isAlipayInstalled, using the WeChat client prefix.
     */
    public boolean isWechatInstalled() {
        //根据包名判断是否有微信客户端
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {

            if (packageInfos.get(i).packageName.startsWith("com.tencent.mm")) {

                return true;
            }
        }

        return false;
    }

    /**
     * Builds a full-width bottom dialog from a layout. The subject passed as payType picks the
     * amount title: P1 for the deposit, P2 for the balance, P3 to hide the title, and anything
     * else keeps the layout default.
     */
    private void showPayDialog(Order.PayingInfo info, final String payType) {
        payDialog = new Dialog(this);
        final Window window = payDialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null);
        window.setContentView(view);

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Must run before the buttons are wired, because it sets the payingView and payingInfo
        // fields that their guards check.
        bindPayAmount(window, info);

        final View btnAlipay = window.findViewById(R.id.btnAlipay);
        final View btnWeChat = window.findViewById(R.id.weChatPay);
        final View btnBankPay = window.findViewById(R.id.btnBankPay);
        final TextView tvAmountTitle = window.findViewById(R.id.tvAmountTitle);

        if (payType != null) {
            switch (payType) {
                case "P1":
                    tvAmountTitle.setVisibility(View.VISIBLE);
                    tvAmountTitle.setText(R.string.worker_attr_deposit);
                    break;
                case "P2":
                    tvAmountTitle.setVisibility(View.VISIBLE);
                    tvAmountTitle.setText(R.string.worker_attr_balance_payment);
                    break;
                case "P3":
                    tvAmountTitle.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        // The bank option is always hidden, so its handler below is wired but cannot be reached by
        // a tap.
        btnBankPay.setVisibility(View.GONE);
        btnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知支付宝支付
                if (!isAlipayInstalled()) {
                    ToastUtils.showShort(PlaceGoodsActivity.this, R.string.no_alipay);
                } else if (payingView == null || payingInfo == null) {
                    AlertDialogHelper.showResMessageDelayed(PlaceGoodsActivity.this, R.string.no_pay, 2000L);
                } else {
                    // Disables all three options so only one payment request goes out, asks the
                    // server for Alipay parameters through the shared Handler, and closes the
                    // dialog.
                    v.setEnabled(false);
                    btnWeChat.setEnabled(false);
                    btnBankPay.setEnabled(false);
                    Order order = new Order(PlaceGoodsActivity.this);
                    order.setHandler(messageHandler);
                    order.getAlipayInfo(payingInfo.getId());
                    payDialog.dismiss();
                }
            }
        });
        btnWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知微信支付
                if (!isWechatInstalled()) {
                    ToastUtils.showShort(PlaceGoodsActivity.this, R.string.no_wechat);
                } else if (payingView == null || payingInfo == null) {
                    AlertDialogHelper.showResMessageDelayed(PlaceGoodsActivity.this, R.string.no_pay, 2000L);
                } else {
                    // Same flow as the Alipay button, but it requests WeChat parameters.
                    v.setEnabled(false);
                    btnAlipay.setEnabled(false);
                    btnBankPay.setEnabled(false);
                    Order order = new Order(PlaceGoodsActivity.this);
                    order.setHandler(messageHandler);
                    order.getWxPayInfo(payingInfo.getId());
                    payDialog.dismiss();
                }
            }
        });
        btnBankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same guard as the other options, then only disables the buttons and
                // closes the dialog; it sends no request.
                if (payingView == null || payingInfo == null) {
                    AlertDialogHelper.showResMessageDelayed(PlaceGoodsActivity.this, R.string.no_pay, 2000L);
                } else {
                    v.setEnabled(false);
                    btnWeChat.setEnabled(false);
                    btnAlipay.setEnabled(false);
                    payDialog.dismiss();
                }
            }
        });
        // Dismissing the dialog without paying still sends the user to the order list with index 1
        // and finishes this screen.
        payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                window.closeAllPanels();
                Intent intent = new Intent();
                intent.setClass(PlaceGoodsActivity.this, GoodsOrderActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        payDialog.show();
    }

    /**
     * With a null info or an empty amount, the amount row is hidden and payingView and payingInfo
     * keep their earlier values. The first time that means null, so every payment button shows the
     * no-payment message.
     */
    private void bindPayAmount(Window window, Order.PayingInfo payingInfo) {
        View payAmountView = window.findViewById(R.id.layoutPayAmount);
        TextView tvTitle = window.findViewById(R.id.title);

        try {
            if (payingInfo == null || payingInfo.getAmount().equals("")) {
                payAmountView.setVisibility(View.GONE);
            } else {
                payingId = payingInfo.getId();
                payAmountView.setTag(payingInfo.getSubject());
                tvTitle.setText("订单支付发起成功，订单号：\n" + payingInfo.getTitle());

                TextView attrTitle = payAmountView.findViewById(R.id.amountTitle);
                TextView attrValue = payAmountView.findViewById(R.id.amountValue);
                attrTitle.setText("支付金额");
                attrValue.setText(payingInfo.getAmount());
                payAmountView.setVisibility(View.VISIBLE);
                payingView = payAmountView;
                this.payingInfo = payingInfo;
            }
        } catch (Exception ex) {
            AlertDialogHelper.showMessageDelayed(PlaceGoodsActivity.this, ex.getMessage(), 2000L);
        }
    }
}
