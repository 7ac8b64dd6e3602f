/*
 * Shows one goods order, fetched by the id in the launching intent, and lets the user change its
 * address, worker, appointment and door size, cancel it with a reason, or pay it through Alipay or
 * WeChat. onCreate binds the views, wires the listeners and builds orderHandler, then asks Order
 * for the detail. Every network reply comes back as a message on orderHandler, whose branches fill
 * orderDetail, the adapters and the views. Paying runs in steps: a pay button asks Order to place
 * the order again, that reply opens the pay dialog, a provider button asks for that provider's
 * payment data, and that reply hands it to the matching helper. For statuses P1 and P3 a
 * background thread counts down thirty minutes from the creation time, posting display updates to
 * orderHandler and sharing the volatile counting flag with onResume, showTimeOver and onDestroy.
 */
package com.lanvevio.anjia.activities.order;

import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AddedPartAdapter;
import app.account.AccountApi;
import app.adapters.GoodsOrderAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.order.list.WaitPayOrderFragment;
import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.util.WxPayHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.custom.submit.SubmitModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

/**
 * State is kept in public fields, and the static helpers at the bottom take the activity as "that"
 * and read, write or forward to those fields and methods, so the anonymous listeners and the
 * handler reach the same state either way.
 */
public class GoodsOrderDetailActivity extends MyAppCompatActivity {

  public ViewGroup layoutSelAddr, layoutWorkerCommon, layoutWorkerFocus, layoutWorkerSelect;
  public ViewGroup layoutSetUpWorker, layoutBottom, layoutTime, layoutAppointmentTime;
  public ViewGroup layoutLastPrice, layoutCustom, layoutClick, layoutCusDetail;
  public RecyclerView listOrder, listCustom;
  public ImageButton btnBack;
  public Button btnCancel, btnPayAll, btnPay;
  public ImageViewEx btnPhone;
  public ImageView ivWorkerName, ivSelectAddr, ivView;
  public ImageViewEx ivGoodsPic;
  public EditText editCount, editNote;
  public TextView tvMinutes, tvSecond, tvTimeOver;
  public TextView tvReceiverName, tvReceiverPhone;
  public TextView tvProvince, tvCity, tvRegion, tvDetailAddress;
  public TextView tvId, tvCreateTime, tvStatus, tvPayPrice, tvTotalPrice, tvDeposit;
  public TextView tvLastPrice, tvWorkerCommon, tvWorkerFocus, tvWorkerName, tvSetUpWorkerName;
  public TextView tvStatusExplanation, tvAppointSelectedTime, tvBill;
  /**
   * Null until the first successful ORDER_DETAIL reply is parsed. The address, worker,
   * custom-detail, cancel, pay and phone listeners all read it, so the detail must be loaded
   * before they are used.
   */
  public OrderDetailModel orderDetail;
  public GoodsOrderAdapter orderAdapter;
  public AddedPartAdapter customAdapter;

  /**
   * Created in onCreate on the main thread. It receives Order replies keyed by HandlerManager
   * message codes and also runs the display updates posted by the countdown thread. onDestroy
   * clears its queue and sets it to null.
   */
  public Handler orderHandler;
  /**
   * 30 * 60 * 1000 = 1,800,000 ms, the length of the payment window measured from the order's
   * creation time.
   */
  public final long countdownMillis = 30 * 60 * 1000;
  public long lastTickTime = 0;
  /**
   * Volatile because the countdown thread reads it in its loop and writes it on expiry, while the
   * main thread writes it in showTimeOver and onDestroy. Once it is false, onResume no longer
   * re-enables the editing entries.
   */
  public volatile boolean counting = true;
  /**
   * 0 highlights the common-worker option and 1 the chosen-worker option. setWorkerSelected treats
   * any other value as a data error.
   */
  public int workerType = 0;
  /**
   * Copied from the status ident on each ORDER_DETAIL reply. refreshOrderView picks which sections
   * to show from it, and a null value leaves those sections hidden.
   */
  public String statusIdent;

  /**
   * Holds -1 with cancelReason null when no reason is chosen. The radio listeners set the index
   * and the text together, and a second click on the same button resets both.
   */
  public int cancelReasonIndex = -1;
  public String cancelReason = null;
  /**
   * cancelDialog is created on the first cancel click and reused after that, together with
   * cancelWindow. payDialog is replaced by a new Dialog on every showPayDialog call.
   */
  public Dialog cancelDialog, payDialog;
  /**
   * Starts false, so the custom list begins expanded. layoutClick passes the current value to
   * toggleCustomList, and each click therefore flips it.
   */
  public boolean customListCollapsed = false;
  public Window cancelWindow;
  /**
   * Not reassigned anywhere in this class. It is only passed to CustomGoodsActivity as the
   * "readonly" extra.
   */
  public boolean readonly = true;

  /**
   * Written only by fillPayAmount, and only when the amount is non-empty. The pay buttons and the
   * ALIPAY_INFO and WXPAY_INFO branches take its id.
   */
  public Order.PayingInfo payingInfo;
  public String payOrderId;
  /**
   * Set to the amount row once a pay dialog has shown an amount. The pay buttons refuse to proceed
   * while it is null.
   */
  public View payAmountView;

  /**
   * Walks the full installed-package list on each call and matches by prefix, so any package name
   * that starts with the Alipay package name counts. It runs on the main thread at click time.
   */
  public boolean isAlipayInstalled() {
    List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
    for(PackageInfo info : packages) {
      if(info.packageName.startsWith("com.eg.android.AlipayGphone")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Same scan as isAlipayInstalled, with a prefix match on the WeChat package name. Any package
   * whose name merely starts with that prefix also returns true.
   */
  public boolean isWechatInstalled() {
    List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
    for(PackageInfo info : packages) {
      if(info.packageName.startsWith("com.tencent.mm")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Asks for the custom order of the first detail item. The reply arrives as ORDER_CUSTOM on
   * orderHandler. The detail list must be non-empty, which the ORDER_DETAIL branch checks before
   * calling this.
   */
  public final void requestCustomGoods() {
    Order order = new Order(this);
    order.setHandler(orderHandler);

    order.getCustomOrder(orderDetail.getDetailList().get(0).getId());
  }

  /**
   * Clears counting first, so the countdown loop exits and onResume stops re-enabling entries. It
   * then swaps the bottom bar for the time-over label and disables the address, appointment and
   * worker entries. GoodsOrderAdapter.setClickEnabled is called on the class, so it is a
   * class-level switch rather than one per adapter.
   */
  public final void showTimeOver() {
    counting = false;
    layoutBottom.setVisibility(View.GONE);
    tvTimeOver.setVisibility(View.VISIBLE);
    layoutSelAddr.setEnabled(false);
    layoutAppointmentTime.setEnabled(false);
    layoutWorkerFocus.setEnabled(false);

    GoodsOrderAdapter.setClickEnabled(false);
    hidePayControls();
  }

  /**
   * Hides the countdown row and the single pay button. btnPayAll is left as refreshOrderView set
   * it.
   */
  public final void hidePayControls() {
    layoutTime.setVisibility(View.GONE);
    btnPay.setVisibility(View.GONE);
  }



  /**
   * Must run after setContentView and before any listener is set. findViewById returns null for
   * views that are not yet inflated, and the later setOnClickListener calls would then fail.
   */
  public final void bindViews() {
    layoutSelAddr = findViewById(R.id.layoutSelAddr);
    layoutWorkerCommon = findViewById(R.id.layoutWorkerCommon);
    layoutWorkerFocus = findViewById(R.id.layoutWorkerFocus);
    layoutWorkerSelect = findViewById(R.id.layoutWorkerSelect);
    layoutSetUpWorker = findViewById(R.id.layoutSetUpWorker);
    layoutBottom = findViewById(R.id.layoutBottom);
    layoutTime = findViewById(R.id.layoutTime);
    layoutAppointmentTime = findViewById(R.id.layoutAppointmentTime);
    layoutLastPrice = findViewById(R.id.layoutLastPrice);
    layoutCustom = findViewById(R.id.layoutCustom);
    layoutClick = findViewById(R.id.layoutClick);
    layoutCusDetail = findViewById(R.id.layoutCusDetail);
    listOrder = findViewById(R.id.listOrder);
    listCustom = findViewById(R.id.listCustom);
    btnBack = findViewById(R.id.btnBack);
    btnCancel = findViewById(R.id.btnCancel);
    btnPayAll = findViewById(R.id.btnPayAll);
    btnPhone = findViewById(R.id.btnPhone);
    btnPay = findViewById(R.id.btnPay);
    ivWorkerName = findViewById(R.id.ivWorkerName);
    ivGoodsPic = findViewById(R.id.ivGoodsPic);
    ivSelectAddr = findViewById(R.id.ivSelectAddr);
    ivView = findViewById(R.id.ivView);
    editCount = findViewById(R.id.editCount);
    editNote = findViewById(R.id.editNote);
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
    tvLastPrice = findViewById(R.id.tvLastPrice);
    tvWorkerCommon = findViewById(R.id.tvWorkerCommon);
    tvWorkerFocus = findViewById(R.id.tvWorkerFocus);
    tvWorkerName = findViewById(R.id.tvWorkerName);
    tvSetUpWorkerName = findViewById(R.id.tvSetUpWorkerName);
    tvStatusExplanation = findViewById(R.id.tvStatusExplanation);
    tvAppointSelectedTime = findViewById(R.id.tvAppointSelectedTime);
    tvBill = findViewById(R.id.tvBill);
  }

  /**
   * Posts a REFRESH message carrying "G" to OrderFragment's shared handler so the order list can
   * reload. It is used after a successful cancel.
   */
  public final void sendRefreshMessage() {
    Message msg = Message.obtain();
    msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
    msg.obj = "G";
    OrderFragment.getSharedHandler().sendMessage(msg);
  }

  /**
   * Builds a fresh bottom-anchored, full-width dialog on each call. fillPayAmount stores
   * payingInfo and payAmountView before any button can be pressed. Each provider button disables
   * the others, dismisses the dialog and sends its request, and the result comes back on
   * orderHandler.
   */
  public final void showPayDialog(Order.PayingInfo payingInfo, String payFlag) {
    payDialog = new Dialog(GoodsOrderDetailActivity.this);
    Window window = payDialog.getWindow();
    View view = LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null);
    window.setContentView(view);
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawableResource(R.color.white);
    window.setWindowAnimations(R.style.bottom_pop_anim);

    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    fillPayAmount(window, payingInfo);

    View btnAlipay = window.findViewById(R.id.btnAlipay);
    View weChatPay = window.findViewById(R.id.weChatPay);
    View btnBankPay = window.findViewById(R.id.btnBankPay);
    TextView title = window.findViewById(R.id.tvAmountTitle);

    // Callers pass payingInfo.getSubject() here. P1 and P2 show different title strings, P3 hides
    // the title, and any other value or null keeps the layout's default title.
    if(payFlag != null) {
      switch(payFlag) {
        case "P1":
          title.setVisibility(View.VISIBLE);
          title.setText(R.string.worker_attr_deposit);
          break;
        case "P2": {
          title.setVisibility(View.VISIBLE);
          title.setText(R.string.worker_attr_balance_payment);
          break;
        }
        case "P3": {
          title.setVisibility(View.GONE);
          break;
        }
      }
    }

    // Bank card payment is not offered
    btnBankPay.setVisibility(View.GONE);
    // Checks, in order, that Alipay is installed and that an amount was loaded. It then disables
    // the sibling buttons so a second request cannot start, and asks Order for Alipay data using
    // the paying id. The reply is handled in the ALIPAY_INFO branch.
    btnAlipay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isAlipayInstalled()) { //no install alipay
          ToastUtils.showShort(GoodsOrderDetailActivity.this, R.string.no_alipay);
          return;
        }

        // fillPayAmount sets both fields together, and only for a non-empty amount. A dialog that
        // hid its amount row on its first showing therefore cannot start a payment.
        if (payAmountView == null || GoodsOrderDetailActivity.this.payingInfo == null) {
          AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailActivity.this, R.string.no_pay, 2000);
          return;
        }

        v.setEnabled(false);
        weChatPay.setEnabled(false);
        btnBankPay.setEnabled(false);

        Order order = new Order(GoodsOrderDetailActivity.this);
        order.setHandler(orderHandler);

        order.getAlipayInfo(GoodsOrderDetailActivity.this.payingInfo.getId());

        // dismiss does not trigger the OnCancelListener, so choosing a provider keeps the activity
        // open until the reply arrives.
        payDialog.dismiss();

      }
    });

    // Mirrors the Alipay handler, but requests WeChat data. Its reply is handled in the WXPAY_INFO
    // branch, which closes the activity after launching payment.
    weChatPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isWechatInstalled()) { //no install wechat
          ToastUtils.showShort(GoodsOrderDetailActivity.this, R.string.no_wechat);
          return;
        }

        if (payAmountView == null || GoodsOrderDetailActivity.this.payingInfo == null) {
          AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailActivity.this, R.string.no_pay, 2000);
          return;
        }

        v.setEnabled(false);
        btnAlipay.setEnabled(false);
        btnBankPay.setEnabled(false);

        Order order = new Order(GoodsOrderDetailActivity.this);
        order.setHandler(orderHandler);

        order.getWxPayInfo(GoodsOrderDetailActivity.this.payingInfo.getId());

        payDialog.dismiss();
      }
    });

    // Sends no request. It only disables the other buttons and closes the dialog, and the button
    // itself is hidden above.
    btnBankPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (payAmountView == null || GoodsOrderDetailActivity.this.payingInfo == null) {
          AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailActivity.this, R.string.no_pay, 2000);
          return;
        }

        v.setEnabled(false);
        weChatPay.setEnabled(false);
        btnAlipay.setEnabled(false);

        payDialog.dismiss();
      }
    });

    // Runs when the dialog is cancelled, for example by the back key, but not on dismiss. If
    // GoodsOrderActivity reports that its views are not ready, it starts that screen with index 1.
    // In every case it closes this activity.
    payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        window.closeAllPanels();
        if(!GoodsOrderActivity.isViewsReady()) {
          Intent intent = new Intent();
          intent.setClass(GoodsOrderDetailActivity.this, GoodsOrderActivity.class);
          intent.putExtra("index", 1);
          startActivity(intent);
        }
        dialogInterface.dismiss();
        finish();
      }
    });

    payDialog.show();
  }



  /**
   * The set-up-worker row, the worker-select row and the pay-all button are hidden first, then
   * re-shown from statusIdent below. This makes repeated calls start from the same state.
   */
  public final void refreshOrderView() {
    layoutSetUpWorker.setVisibility(View.GONE);
    layoutWorkerSelect.setVisibility(View.GONE);
    btnPayAll.setVisibility(View.GONE);

    tvStatusExplanation.setText(orderDetail.getStatus().getExplanation());
    // When the order has no bill, the no_invoice string is shown in place of a bill header.
    tvBill.setText(orderDetail.getBill() != null ? orderDetail.getBill().getHeader() : getString(R.string.no_invoice));

    if(orderDetail != null) {
      tvId.setText(orderDetail.getId());
      tvCreateTime.setText(orderDetail.getCreateTime());
      tvStatus.setText(orderDetail.getStatus().getName());

      // Prices are stored in hundredths and printed with two decimals. For example, 123456 becomes
      // 1234.56 and prints as "1234.56".
      tvTotalPrice.setText("" +  String.format("%.2f", ((float)orderDetail.getTotalPrice() / 100)));
      tvDeposit.setText("" +  String.format("%.2f", ((float)orderDetail.getDeposit() / 100)));

      long payPrice = 0;
      if(orderDetail.getRealPrice() <= 0) {
        payPrice = orderDetail.getDeposit() <= 0 ? orderDetail.getPayable() : orderDetail.getDeposit();
      }
      else {
        // The amount due is in hundredths. With no real price yet, it is the deposit, or the full
        // payable if there is no deposit. After that, it is the rest of the deposit while the real price is
        // below the deposit, and otherwise payable minus real price. For example, payable 50000,
        // deposit 10000, real 0 gives 10000, shown "100.00"; real 20000 gives 30000, shown
        // "300.00".
        payPrice = (orderDetail.getRealPrice() < orderDetail.getDeposit()) ? (orderDetail.getDeposit() - orderDetail.getRealPrice()) : (orderDetail.getPayable() - orderDetail.getRealPrice());
      }

      tvPayPrice.setText(String.format("%.2f", (float)payPrice / 100));

      // A null worker means the common option: type 0 and a blank name. Otherwise type 1 is
      // highlighted and the worker's name fills both name views.
      if(orderDetail.getWorker() == null) {
        workerType = 0;
        setWorkerSelected(workerType);
        tvWorkerName.setText("");
      }
      else {
        workerType = 1;
        setWorkerSelected(workerType);
        tvWorkerName.setText(orderDetail.getWorker().getWorkerName());
        tvSetUpWorkerName.setText(orderDetail.getWorker().getWorkerName());
      }

      // With no address on the order, the receiver views keep whatever text they already had.
      if(orderDetail.getAddress() != null ) {
        tvReceiverName.setText(orderDetail.getAddress().getName());
        tvReceiverPhone.setText(orderDetail.getAddress().getPhone());

        tvProvince.setText(orderDetail.getAddress().getProvince());
        tvCity.setText(orderDetail.getAddress().getCity());
        tvRegion.setText(orderDetail.getAddress().getRegion());
        tvDetailAddress.setText(orderDetail.getAddress().getDetailAddress());
      }

      // A3 shows the set-up worker and locks the address picker. Any other status shows pay-all.
      // P2 also locks the address and shows the remainder, total minus deposit, for example 50000
      // - 10000 = 40000 printed as "400.00". The remaining statuses show the worker selector
      // instead.
      if(statusIdent != null) {
        if(statusIdent.equals("A3")) {
          layoutSetUpWorker.setVisibility(View.VISIBLE);
          ivSelectAddr.setVisibility(View.GONE);
          layoutSelAddr.setClickable(false);
        }
        else {
          btnPayAll.setVisibility(View.VISIBLE);
          if (statusIdent.equals("P2")) {
            layoutSetUpWorker.setVisibility(View.VISIBLE);
            ivSelectAddr.setVisibility(View.GONE);
            layoutSelAddr.setClickable(false);
            layoutLastPrice.setVisibility(View.VISIBLE);
            tvLastPrice.setText("" + String.format("%.2f", ((float) (orderDetail.getTotalPrice() - orderDetail.getDeposit()) / 100)));
          } else {
            layoutLastPrice.setVisibility(View.GONE);
            layoutWorkerSelect.setVisibility(View.VISIBLE);
          }
        }
      }

      // With an appointment, the start and end times go on two lines joined by a fixed separator.
      // Without one, the accept_other_appointment text is shown.
      if(orderDetail.getAppointment() != null) {
        tvAppointSelectedTime.setText((orderDetail.getAppointment() == null ? "" : orderDetail.getAppointment().getStart() + "\n \u81F3 " + orderDetail.getAppointment().getEnd()));
      }
      else {
        tvAppointSelectedTime.setText(R.string.accept_other_appointment);
      }
    }
  }

  /**
   * Fills the same receiver views as refreshOrderView's address block. It is called when an
   * address comes back from the picker.
   */
  public final void fillAddress(AddressModel addressModel) {
    tvReceiverName.setText(addressModel.getName());
    tvReceiverPhone.setText(addressModel.getPhone());

    tvProvince.setText(addressModel.getProvince());
    tvCity.setText(addressModel.getCity());
    tvRegion.setText(addressModel.getRegion());
    tvDetailAddress.setText(addressModel.getDetailAddress());
  }

  /**
   * A true argument shows the list with the down arrow and records it as expanded. A false
   * argument hides the list with the up arrow. Callers pass customListCollapsed, so a collapsed
   * list expands and an expanded one collapses.
   */
  public final void toggleCustomList(boolean expand) {
    if(expand) {
      listCustom.setVisibility(View.VISIBLE);
      int drawableId = R.drawable.home_keyboard_arrow_down_black_24dp;
      Drawable drawable = getDrawable(drawableId);
      ivView.setImageDrawable(drawable);
      customListCollapsed = false;
    }
    else {
      listCustom.setVisibility(View.GONE);
      int drawableId = R.drawable.vector_baseline_keyboard_arrow_up_24;
      Drawable drawable = getDrawable(drawableId);
      ivView.setImageDrawable(drawable);
      customListCollapsed = true;
    }
  }

  /**
   * The amount row is filled only when payingInfo is non-null and its amount is non-empty. In that
   * case it records the order id, tags the row with the subject, sets the texts, and stores
   * payAmountView and payingInfo for the pay buttons. Otherwise the row is hidden and the stored
   * fields are left as they were. Any exception is shown as a message for 2000 ms.
   */
  public final void fillPayAmount(Window  window, Order.PayingInfo payingInfo) {
    View amountLayout = window.findViewById(R.id.layoutPayAmount);
    TextView titleText = window.findViewById(R.id.title);

    try {
      if (payingInfo != null && !payingInfo.getAmount().equals("")) {
        payOrderId = payingInfo.getId();
        amountLayout.setTag(payingInfo.getSubject());

        titleText.setText(payingInfo.getTitle());

        TextView amountTitle = amountLayout.findViewById(R.id.amountTitle);
        TextView amountValue = amountLayout.findViewById(R.id.amountValue);

        amountTitle.setText("支付金额");
        amountValue.setText(payingInfo.getAmount());

        amountLayout.setVisibility(View.VISIBLE);

        payAmountView = amountLayout;
        this.payingInfo = payingInfo;
      } else {
        amountLayout.setVisibility(View.GONE);
      }
    }
    catch (Exception e) {
      AlertDialogHelper.showMessageDelayed(this, e.getMessage(), 2000);
    }
  }

  /**
   * Every child of the group is cast to RadioButton, so the group must contain only RadioButtons.
   * This runs on each opening of the cancel dialog and replaces the earlier listeners. The chosen
   * index and text are not reset between openings, so a previous choice still counts at confirm.
   */
  public final void bindCancelReasonGroup(RadioGroup group) {
    for(int i = 0;i < group.getChildCount();i++) {
      final int index = i;
      final RadioButton button = (RadioButton)group.getChildAt(i);

      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // clearCheck runs first so that at most one button stays checked. Example: clicking
          // button 2 stores index 2 and its text. Clicking button 2 again unchecks it and stores
          // -1 and null, which makes confirm ask for a reason.
          group.clearCheck();

          if(getCancelReasonIndex(GoodsOrderDetailActivity.this) == index) {
            button.setChecked(false);

            setCancelReasonIndex(GoodsOrderDetailActivity.this, -1);
            setCancelReason(GoodsOrderDetailActivity.this, null);
          }
          else {
            button.setChecked(true);

            setCancelReasonIndex(GoodsOrderDetailActivity.this, index);
            setCancelReason(GoodsOrderDetailActivity.this, button.getText().toString());
          }
        }
      });
    }
  }

  /**
   * Swaps text colours, the icon tint and the backgrounds between the two worker options. It does
   * not write workerType, so callers assign that themselves. Any type other than 0 or 1 only shows
   * the data_loading_exception message.
   */
  public final void setWorkerSelected(int _type) {
    if(_type == 0) {
      tvWorkerCommon.setTextColor(getResources().getColor(R.color.white));
      layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_anjia_worker_bkg, null));
      tvWorkerFocus.setTextColor(getResources().getColor(R.color.black));
      tvWorkerName.setTextColor(getResources().getColor(R.color.black));
      ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
      layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
    }
    else if(_type == 1) {
      tvWorkerFocus.setTextColor(getResources().getColor(R.color.white));
      tvWorkerName.setTextColor(getResources().getColor(R.color.white));
      ivWorkerName.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
      layoutWorkerFocus.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_user_worker_bkg, null));
      tvWorkerCommon.setTextColor(getResources().getColor(R.color.black));
      layoutWorkerCommon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
    }
    else {
      AlertDialogHelper.showResMessageDelayed(this, R.string.data_loading_exception, 2000);
    }
  }

  /**
   * Only statuses P1 and P3 count down. Other statuses hide the pay controls and the time-over
   * label. An order already past the window goes straight to showTimeOver without starting a
   * thread.
   */
  public void startCountdown() {
    if (!(orderDetail.getStatus().getIdent().equals("P1") || orderDetail.getStatus().getIdent().equals("P3"))) {
      hidePayControls();
      tvTimeOver.setVisibility(View.GONE);
      return;
    }

    long millisSince =  DateUtils.getMillisSince(orderDetail.getCreateTime());
    if (millisSince >= countdownMillis) {
      showTimeOver();
      return;
    }

    counting = true;
    // Each tick sleeps one second and then recomputes the elapsed time from the creation time, so
    // missed ticks do not add drift. Every exception, including an interrupt, is swallowed, so
    // only the counting flag ends the loop.
    Thread th = new Thread(new Runnable() {
      @Override
      public void run() {
        while(isCounting(GoodsOrderDetailActivity.this)) {
          try {
            Thread.sleep(1000);

            long millisSince = DateUtils.getMillisSince(orderDetail.getCreateTime());
            // On expiry the thread clears counting itself before posting, so the loop ends after
            // this tick while showTimeOver runs on the main thread.
            if(millisSince >= countdownMillis) {
              setCounting(GoodsOrderDetailActivity.this, false);
              orderHandler.post(new Runnable() {
                @Override
                public void run() {
                  callShowTimeOver(GoodsOrderDetailActivity.this);
                }
              });
            }
            else {
              orderHandler.post(new Runnable() {
                @Override
                public void run() {
                  // Example: 1,000,000 ms elapsed leaves 1,800,000 - 1,000,000 = 800,000 ms.
                  // DateUtils splits that into the minute and second parts, each printed with two
                  // digits. The fields first update after the first one-second sleep.
                  getMinutesView(GoodsOrderDetailActivity.this).setText(String.format("%02d", DateUtils.getMinutesPart(countdownMillis - millisSince)));
                  getSecondsView(GoodsOrderDetailActivity.this).setText(String.format("%02d", DateUtils.getSecondsPart(countdownMillis - millisSince)));
                }
              });
            }
          }
          catch (Exception e) {
          }
        }
      }
    });

    th.start();
  }

  /**
   * Results are told apart by request code. 134 is the address picker, 135 the worker picker, 145
   * the appointment picker, and 136 brings a door size for a goods id. Codes 134, 135 and 136 act
   * only on RESULT_OK with data.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 134 && resultCode == RESULT_OK) {
      if (data != null) {
        AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
        orderDetail.setAddress(addr);
        fillAddress(addr);
      }
    } else if (requestCode == 135 && resultCode == RESULT_OK) {
      if (data != null) {
        OrderWorkerModel worker = (OrderWorkerModel) data.getSerializableExtra("worker");
        orderDetail.setWorker(worker);
        tvWorkerName.setText(worker != null ? worker.getWorkerName() : "");
        tvSetUpWorkerName.setText(worker != null ? worker.getWorkerName() : "");
      }
    } else if (requestCode == 145) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");
          if (appointment != null) {
            orderDetail.setAppointment(appointment);
            tvAppointSelectedTime.setLines(2);
            tvAppointSelectedTime.setText(appointment.getStart() + "\n \u81F3 " + appointment.getEnd());
          }
        }
      }
      else {
        orderDetail.setAppointment(null);
        tvAppointSelectedTime.setLines(1);
        tvAppointSelectedTime.setText(R.string.accept_other_appointment);
      }
    } else if (requestCode == 136 && resultCode == RESULT_OK) {
      if (data != null) {
        SizeDetailModel door = (SizeDetailModel) data.getSerializableExtra("size");
        String gid = data.getStringExtra("gid");

        // Every detail item whose goods id equals gid gets the size, not only the first match. The
        // adapter is then told that all of its data changed.
        for(int i = 0;i < orderDetail.getDetailList().size();i++) {
          if(orderDetail.getDetailList().get(i).getGoodsId().equals(gid)) {
            orderDetail.getDetailList().get(i).setDoor(door);
            orderAdapter.notifyDataSetChanged();
          }
        }
        orderAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * The order of steps matters: the layout, then bindViews, then the listeners and the handler,
   * and only then the detail request. The request is sent only when AccountApi.accountModel is
   * non-null, and without it orderDetail stays null.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_order_detail);

    StatusBarUtil.setTranslucent(this);

    bindViews();

    String orderId = getIntent().getStringExtra("id");
    orderAdapter = new GoodsOrderAdapter(this);
    listOrder.setAdapter(orderAdapter);

    // Disables itself so a double tap cannot open two pickers. onResume turns it back on while the
    // window is still open. The worker and appointment entries follow the same pattern.
    layoutSelAddr.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.setEnabled(false);

        Intent intent = new Intent();
        intent.setClass(GoodsOrderDetailActivity.this, ReceiveAddressListActivity.class);
        intent.putExtra("name", "order");

        startActivityForResult(intent, 134);
      }
    });

    // Choosing the common option highlights it and removes the worker from the model. The name
    // text views are not cleared here.
    layoutWorkerCommon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setWorkerSelected(workerType = 0);
        orderDetail.setWorker(null);
      }
    });

    // The chosen-worker option is highlighted before the picker opens. The model's worker changes
    // only when the picker returns RESULT_OK.
    layoutWorkerFocus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.setEnabled(false);
        setWorkerSelected(workerType = 1);

        Intent intent = new Intent();
        intent.setClass(GoodsOrderDetailActivity.this, GoodsOrderWorkerSelectActivity.class);
        intent.putExtra("name", "order");
        startActivityForResult(intent, 135);
      }
    });

    layoutCusDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Blank custom data, which exists until an ORDER_CUSTOM reply has stored it, shows a short
        // message in place of opening the custom screen.
        if(DateUtils.isBlank(orderDetail.getDetailList().get(0).getGoodsCustom())) {
          AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailActivity.this, R.string.custom_data_null, 800);
          return;
        }

        Intent intent = new Intent();
        intent.setClass(GoodsOrderDetailActivity.this, CustomGoodsActivity.class);
        intent.putExtra("custom", orderDetail.getDetailList().get(0).getGoodsCustom());
        intent.putExtra("id", orderDetail.getDetailList().get(0).getFactoryId());
        intent.putExtra("readonly", isReadonly(GoodsOrderDetailActivity.this));
        startActivity(intent);
      }
    });

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          finish();
      }
    });

    // The dialog and its window are built once and then reused. Each click rebinds the radio
    // listeners and replaces the confirm listener. Confirm without a reason shows a prompt and
    // keeps the dialog open; with a reason it closes the dialog and sends the cancel, whose reply
    // is GOODS_CANCEL_ORDER.
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(getCancelDialog(GoodsOrderDetailActivity.this) == null) {
          setCancelDialog(GoodsOrderDetailActivity.this, new Dialog(GoodsOrderDetailActivity.this));
        }

        if(getCancelWindow(GoodsOrderDetailActivity.this) == null) {
          setCancelWindow(GoodsOrderDetailActivity.this, getCancelDialog(GoodsOrderDetailActivity.this).getWindow());
          getCancelWindow(GoodsOrderDetailActivity.this).setContentView(LayoutInflater.from(GoodsOrderDetailActivity.this).inflate(R.layout.view_order_list_cancel_label, null));
          getCancelWindow(GoodsOrderDetailActivity.this).setGravity(Gravity.BOTTOM);
          getCancelWindow(GoodsOrderDetailActivity.this).setBackgroundDrawableResource(R.color.white);
          getCancelWindow(GoodsOrderDetailActivity.this).setWindowAnimations(R.style.bottom_pop_anim);

          getCancelWindow(GoodsOrderDetailActivity.this).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        RadioGroup group = getCancelWindow(GoodsOrderDetailActivity.this).findViewById(R.id.radioSelect);
        getCancelDialog(GoodsOrderDetailActivity.this).show();

        Button btnConfirm = getCancelWindow(GoodsOrderDetailActivity.this).findViewById(R.id.btnConfirm);
        bindCancelReasons(GoodsOrderDetailActivity.this, group);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(getCancelReason(GoodsOrderDetailActivity.this) == null) {
              AlertDialogHelper.showMessageDelayedCancelable(GoodsOrderDetailActivity.this, getString(R.string.please_choice_cancel_reason), 800, true);
            }
            else {
              getCancelDialog(GoodsOrderDetailActivity.this).dismiss();

              Order order = new Order(GoodsOrderDetailActivity.this);
              order.setHandler(getOrderHandler(GoodsOrderDetailActivity.this));
              order.cancelGoodsOrder(getOrderDetail(GoodsOrderDetailActivity.this).getId(), getCancelReason(GoodsOrderDetailActivity.this));
            }
          }
        });
      }
    });

    // btnPay and btnPayAll send the same request with the whole order detail. Each disables
    // itself, and the PLACE_ORDER_AGAIN reply re-enables both whatever the outcome.
    btnPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.setEnabled(false);
        Order order = new Order(GoodsOrderDetailActivity.this);
        order.setHandler(orderHandler);
        order.placeOrderAgain(getOrderDetail(GoodsOrderDetailActivity.this));
      }
    });

    btnPayAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getPayAllButton(GoodsOrderDetailActivity.this).setEnabled(false);
        Order order = new Order(GoodsOrderDetailActivity.this);
        order.setHandler(orderHandler);
        order.placeOrderAgain(getOrderDetail(GoodsOrderDetailActivity.this));
      }
    });

    layoutAppointmentTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        view.setEnabled(false);
        Intent intent = new Intent(GoodsOrderDetailActivity.this, PlaceAppointmentWorkerTimeActivity.class);
        intent.putExtra("appointment", getOrderDetail(GoodsOrderDetailActivity.this).getAppointment());
        startActivityForResult(intent, 145);
      }
    });

    // The confirm step checks the worker and then the worker's phone number, showing a different
    // message for each missing case. ACTION_DIAL only opens the dialer with the number filled in;
    // it does not place the call.
    btnPhone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SweetAlertDialog callDialog = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.WARNING_TYPE);
        callDialog.setContentText(getString(R.string.call_master_or_not));
        callDialog.setCancelText(getResources().getString(R.string.cancel));
        callDialog.setConfirmText(getResources().getString(R.string.confirm));


        callDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            if(getOrderDetail(GoodsOrderDetailActivity.this).getWorker() != null) {
              if(getOrderDetail(GoodsOrderDetailActivity.this).getWorker().getTel() != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getOrderDetail(GoodsOrderDetailActivity.this).getWorker().getTel()));
                startActivity(intent);
              }
              else {
                AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailActivity.this, R.string.master_no_tel_to_bobo, 2000);
              }
            }
            else {
              AlertDialogHelper.showResMessageDelayed(GoodsOrderDetailActivity.this, R.string.no_master_order, 2000);
            }
            callDialog.dismiss();
          }
        });

        callDialog.show();
      }
    });

    layoutClick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          showCustomList(GoodsOrderDetailActivity.this, isCustomListCollapsed(GoodsOrderDetailActivity.this));
      }
    });



    // Handler() with no looper argument binds to the calling thread's looper, which is the main
    // thread here. It is null on every new instance, so the handler is always built at this point.
    if(orderHandler == null) {
      orderHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
          super.handleMessage(msg);

          // A status other than 1, or a null result, counts as failure and shows the server
          // message or a format-error text. On success the steps run in order: store the detail
          // and status ident, fill the adapter, decide on the custom section, then start the
          // countdown and refresh the views, both of which read what was stored above.
          if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)) {
            Result result = (Result) msg.obj;
            if (result == null || result.getStatus() != 1) {
              AlertDialogHelper.showMessageDelayed(GoodsOrderDetailActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800);
            } else {
              setOrderDetail(GoodsOrderDetailActivity.this, JSON.parseObject(result.getData(), OrderDetailModel.class));

              setStatusIdent(GoodsOrderDetailActivity.this, getOrderDetail(GoodsOrderDetailActivity.this).getStatus().getIdent());

              getOrderDetail(GoodsOrderDetailActivity.this).getWorker();

              try {
                List<GoodsOrderModel> list = getOrderDetail(GoodsOrderDetailActivity.this).getDetailList();
                // The list is announced as inserted from position 0 through the adapter's item
                // count. A parse or adapter failure here shows an error dialog, but the remaining
                // steps still run.
                getOrderAdapter(GoodsOrderDetailActivity.this).setList(list);
                getOrderAdapter(GoodsOrderDetailActivity.this).notifyItemRangeInserted(0, getOrderAdapter(GoodsOrderDetailActivity.this).getItemCount());
              }
              catch (Exception ex) {
                SweetAlertDialog error = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                error.setContentText(getResources().getString(R.string.response_format_error));
                error.show();
              }

              // Only the first detail item decides whether the custom-goods section is loaded; a
              // missing or empty list has none.
              List<GoodsOrderModel> details = getOrderDetail(GoodsOrderDetailActivity.this).getDetailList();
              boolean userDefined = details != null && details.size() > 0 && details.get(0).isUserDefined();
              if(userDefined) {
                loadCustomGoods(GoodsOrderDetailActivity.this);
              }
              else {
                getLayoutCustom(GoodsOrderDetailActivity.this).setVisibility(View.GONE);
                getLayoutCusDetail(GoodsOrderDetailActivity.this).setVisibility(View.GONE);
              }

              startCountdown();

              refreshOrderDetail(GoodsOrderDetailActivity.this);
            }
          }
          else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CUSTOM)) {
            Result rs = (Result) msg.obj;
            if(rs == null || rs.getStatus() != 1) {
              return;
            }
            else {
              try {
                SubmitModel submit = JSON.parseObject(rs.getData(), SubmitModel.class);

                if (getOrderDetail(GoodsOrderDetailActivity.this).getDetailList() != null && getOrderDetail(GoodsOrderDetailActivity.this).getDetailList().size() > 0) {
                  getOrderDetail(GoodsOrderDetailActivity.this).getDetailList().get(0).setGoodsCustom(rs.getData());
                }

                getLayoutCustom(GoodsOrderDetailActivity.this).setVisibility(View.VISIBLE);
                getLayoutCusDetail(GoodsOrderDetailActivity.this).setVisibility(View.VISIBLE);

                setCustomAdapter(GoodsOrderDetailActivity.this, new AddedPartAdapter(GoodsOrderDetailActivity.this));
                getCustomListView(GoodsOrderDetailActivity.this).setAdapter(getCustomAdapter(GoodsOrderDetailActivity.this));
                getCustomAdapter(GoodsOrderDetailActivity.this).setSubmit(submit);

                getOrderAdapter(GoodsOrderDetailActivity.this).notifyDataSetChanged();
              }
              catch (Exception ex) {
                SweetAlertDialog error = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                error.setContentText(getResources().getString(R.string.response_format_error));
                error.show();
              }
            }
          }
          else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER)) {
            Intent intent = new Intent();
            intent.setClass(GoodsOrderDetailActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
            intent.putExtra("result", "CancelD");
            startActivity(intent);
            KeyValueStore.putByName(WaitPayOrderFragment.class.getCanonicalName(), "REFRESH");
            sendRefreshMessage();
            finish();
          }
          else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER_AGAIN)) {
            getPayButton(GoodsOrderDetailActivity.this).setEnabled(true);
            getPayAllButton(GoodsOrderDetailActivity.this).setEnabled(true);

            Result result = (Result) msg.obj;
            if (result == null || result.getStatus() != 1) {
              AlertDialogHelper.showMessageDelayed(GoodsOrderDetailActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 2000);
            }
            else {
              try {
                Order.PayingInfo payingInfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                if(payingInfo != null) {
                  openPayDialog(GoodsOrderDetailActivity.this, payingInfo, payingInfo.getSubject());
                }
                else {
                  SweetAlertDialog error = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                  error.setContentText(getResources().getString(R.string.response_format_error));
                  error.show();
                }
              }
              catch (Exception ex) {
                SweetAlertDialog error = new SweetAlertDialog(GoodsOrderDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                error.setContentText(getResources().getString(R.string.response_format_error));
                error.show();
                finish();
              }
            }
          }
          else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO)) {
            Result result = (Result) msg.obj;
            if(result == null || result.getStatus() != 1) {
              AlertDialogHelper.showMessageDelayed(GoodsOrderDetailActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800);

            }
            else {
              AlipayHelper helper = new AlipayHelper(GoodsOrderDetailActivity.this);
              helper.pay(result.getData(), getPayingInfo(GoodsOrderDetailActivity.this).getId());
            }
          }
          else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO)) {
            Result result = (Result) msg.obj;
            if(result == null || result.getStatus() != 1) {
              AlertDialogHelper.showMessageDelayed(GoodsOrderDetailActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800);
            }
            else {
              PayReq req = JSON.parseObject(result.getData(), PayReq.class);
              if(req != null) {
                WxPayHelper.pay(GoodsOrderDetailActivity.this, req, getPayingInfo(GoodsOrderDetailActivity.this).getId());
                finish();
              }
            }
          }
        }
      };
    }

    if(AccountApi.accountModel != null) {
      Order order = new Order(this);
      order.setHandler(orderHandler);
      order.getOrderDetail(orderId);
    }
  }

  /**
   * removeCallbacksAndMessages(null) drops pending replies and the countdown's queued updates, so
   * none of them touch the views after destruction.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the countdown thread within one tick.
    counting = false;

    if(orderHandler != null) {
      orderHandler.removeCallbacksAndMessages(null);
      orderHandler = null;
    }
  }

  /**
   * This also runs on the first start, while counting still holds its initial true, so the entries
   * and the adapter clicks start enabled.
   */
  @Override
  public void onResume() {
    super.onResume();

    // Re-enable the entries that their click handlers disabled before launching another screen,
    // unless the payment window has expired.
    if (!counting) {
      return;
    }
    layoutSelAddr.setEnabled(true);
    layoutWorkerFocus.setEnabled(true);

    layoutAppointmentTime.setEnabled(true);

    GoodsOrderAdapter.setClickEnabled(true);
  }

  /**
   * Each static helper below takes the activity as "that". It only returns one field, stores one
   * field and returns the stored value, or forwards to the matching instance method.
   */
  public static Handler getOrderHandler(GoodsOrderDetailActivity that) {
    return that.orderHandler;
  }

  public static Button getPayAllButton(GoodsOrderDetailActivity that) {
    return that.btnPayAll;
  }

  public static int setWorkerType(GoodsOrderDetailActivity that, int workerType) {
    that.workerType = workerType;
    return workerType;
  }

  public static void applyWorkerSelected(GoodsOrderDetailActivity that, int type) {
    that.setWorkerSelected(type);
  }

  public static boolean isCustomListCollapsed(GoodsOrderDetailActivity that) {
    return that.customListCollapsed;
  }

  /**
   * The show argument is passed as toggleCustomList's expand flag. The layoutClick listener
   * supplies isCustomListCollapsed, so a collapsed list is expanded.
   */
  public static void showCustomList(GoodsOrderDetailActivity that, boolean show) {
    that.toggleCustomList(show);
  }

  public static String setStatusIdent(GoodsOrderDetailActivity that, String value) {
    that.statusIdent = value;
    return value;
  }

  public static GoodsOrderAdapter getOrderAdapter(GoodsOrderDetailActivity that) {
    return that.orderAdapter;
  }

  public static void loadCustomGoods(GoodsOrderDetailActivity that) {
    that.requestCustomGoods();
  }

  public static ViewGroup getLayoutCustom(GoodsOrderDetailActivity that) {
    return that.layoutCustom;
  }

  public static ViewGroup getLayoutCusDetail(GoodsOrderDetailActivity that) {
    return that.layoutCusDetail;
  }

  public static void refreshOrderDetail(GoodsOrderDetailActivity that) {
    that.refreshOrderView();
  }

  public static AddedPartAdapter getCustomAdapter(GoodsOrderDetailActivity that) {
    return that.customAdapter;
  }

  public static AddedPartAdapter setCustomAdapter(GoodsOrderDetailActivity that, AddedPartAdapter value) {
    that.customAdapter = value;
    return value;
  }

  public static RecyclerView getCustomListView(GoodsOrderDetailActivity that) {
    return that.listCustom;
  }

  public static OrderDetailModel getOrderDetail(GoodsOrderDetailActivity that) {
    return that.orderDetail;
  }

  public static void notifyOrderRefresh(GoodsOrderDetailActivity that) {
    that.sendRefreshMessage();
  }

  public static OrderDetailModel setOrderDetail(GoodsOrderDetailActivity that, OrderDetailModel value) {
    that.orderDetail = value;
    return value;
  }

  public static Button getPayButton(GoodsOrderDetailActivity that) {
    return that.btnPay;
  }

  public static void openPayDialog(GoodsOrderDetailActivity that, Order.PayingInfo payingInfo, String payFlag) {
    that.showPayDialog(payingInfo, payFlag);
  }

  public static Order.PayingInfo getPayingInfo(GoodsOrderDetailActivity that) {
    return that.payingInfo;
  }

  public static View getPayAmountView(GoodsOrderDetailActivity that) {
    return that.payAmountView;
  }

  public static Dialog getPayDialog(GoodsOrderDetailActivity that) {
    return that.payDialog;
  }

  /**
   * Called from the countdown thread on each loop check. The volatile field makes writes from the
   * main thread visible there.
   */
  public static boolean isCounting(GoodsOrderDetailActivity that) {
    return that.counting;
  }

  /**
   * Used by the countdown thread on expiry. The main thread sees the new value through the
   * volatile field.
   */
  public static boolean setCounting(GoodsOrderDetailActivity that, boolean value) {
    that.counting = value;
    return value;
  }

  public static TextView getMinutesView(GoodsOrderDetailActivity that) {
    return that.tvMinutes;
  }

  public static TextView getSecondsView(GoodsOrderDetailActivity that) {
    return that.tvSecond;
  }

  public static void callShowTimeOver(GoodsOrderDetailActivity that) {
    that.showTimeOver();
  }

  public static boolean isReadonly(GoodsOrderDetailActivity that) {
    return that.readonly;
  }

  public static int getCancelReasonIndex(GoodsOrderDetailActivity that) {
    return that.cancelReasonIndex;
  }

  public static int setCancelReasonIndex(GoodsOrderDetailActivity that, int value) {
    that.cancelReasonIndex = value;
    return value;
  }

  public static Dialog getCancelDialog(GoodsOrderDetailActivity that) {
    return that.cancelDialog;
  }

  public static Dialog setCancelDialog(GoodsOrderDetailActivity that, Dialog value) {
    that.cancelDialog = value;
    return value;
  }

  public static Window getCancelWindow(GoodsOrderDetailActivity that) {
    return that.cancelWindow;
  }

  public static Window setCancelWindow(GoodsOrderDetailActivity that, Window value) {
    that.cancelWindow = value;
    return value;
  }

  /**
   * Rebinds one click listener to every radio child of the group. The cancel button calls this
   * each time its dialog opens.
   */
  public static void bindCancelReasons(GoodsOrderDetailActivity that, RadioGroup group) {
    that.bindCancelReasonGroup(group);
  }

  public static String getCancelReason(GoodsOrderDetailActivity that) {
    return that.cancelReason;
  }

  public static String setCancelReason(GoodsOrderDetailActivity that, String value) {
    that.cancelReason = value;
    return value;
  }
}
