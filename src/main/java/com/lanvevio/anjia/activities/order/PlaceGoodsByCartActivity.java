/*
 * Builds and submits one multi-seller order from shopping-cart items passed in through WeakCache
 * under "select", then lets the user pay the combined result with Alipay or WeChat. onCreate turns
 * each selected seller group into a PlaceOrderModel filled with account defaults and converted
 * cart goods, and sums the prices in cents. Picker screens return their choices through
 * onActivityResult, which copies each choice onto every PlaceOrderModel. The pay-all button runs
 * prepareOrder and posts cartOrder through Order to a lazily created Handler; that Handler turns
 * the PLACE_ORDER reply into a bottom pay dialog and hands the later pay-info replies to
 * AlipayHelper or WxPayHelper. Once payStarted is set, onResume sends the user to
 * GoodsOrderActivity.
 */
package com.lanvevio.anjia.activities.order;

import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PlaceGoodsAdapter;
import app.adapters.PlaceOrderAdapter;

import app.data.KeyValueStore;
import app.data.WeakCache;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;

import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.ToastUtils;
import app.util.WxPayHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.AccountBillListActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderByCartModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.order.PlaceOrderByCartModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddModel;
import com.lanvevio.anjia.models.order.PlaceOrderModel;
import com.lanvevio.anjia.models.order.ShopCartGroupModel;
import com.lanvevio.anjia.models.order.ShopCartModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class PlaceGoodsByCartActivity extends AppCompatActivity {
	/**
	 * One entry per seller group, built in onCreate. It stays null when nothing was cached, so
	 * several handlers return early on null.
	 */
	private List<PlaceOrderModel> placeOrders;
	/**
	 * Request body for placeOrderByCart. onCreate sets cartIds; prepareOrder fills the per-seller
	 * orders just before submission.
	 */
	private PlaceOrderByCartModel cartOrder;
	private PlaceOrderAdapter orderAdapter;
	/**
	 * Merged payment info stored by setupPayAmountView. The pay buttons and the
	 * ALIPAY_INFO/WXPAY_INFO replies read its id.
	 */
	private Order.PayingInfo payingInfo;
	private List<Order.PayingInfo> payingInfoList;
	private String payOrderId; //支付时的订单号
	private String paySubject; //支付时的商品描述
	private Button payAllButton;
	/**
	 * 0 selects the common-worker tab and 1 the chosen-worker tab, matching the branches of
	 * updateWorkerTab.
	 */
	private int workerSelectIndex = 0;
	/**
	 * Set once the order is submitted, so that onResume leaves this screen instead of allowing a
	 * second submission.
	 */
	private boolean payStarted = false;
	private Handler messageHandler;
	private RecyclerView orderList;
	private ViewGroup addressLayout, workerCommonLayout, workerFocusLayout, billLayout, appointmentLayout, depositLayout;
	private ImageButton backButton;
	private ImageViewEx workerImage;
	private TextView receiverNameView, receiverPhoneView;
	private TextView provinceView, cityView, regionView, detailAddressView;
	private Button cancelButton;
	private Dialog payDialog;
	private TextView totalPriceView, payPriceView, workerCommonView;
	private TextView workerFocusView, workerNameView;
	private TextView billTitleView, appointmentTimeView;
	private TextView depositView, appointSelectedTimeView;
	/**
	 * All amounts are in cents and are divided by 100 only for display. A non-zero deposit
	 * replaces the goods total as the shown pay price.
	 */
	private long totalGoodsPrice, totalRealPrice, deposit;

	/**
	 * Returns false only when no receiving address is set, which leaves the pay button enabled. It
	 * returns true without changes when nothing was loaded.
	 */
	private boolean prepareOrder() {
		if (cartOrder == null || placeOrders == null) {
			return true;
		}

		// Only the first order is checked because newPlaceOrder gives every order the same default
		// address and the address picker result is copied to all of them.
		if (placeOrders.get(0).getRecAddr() == null) {
			AlertDialogHelper.showMessageDelayed(this, "请选择收货地址", 2 * 1000);
			return false;
		}

		// Moves the goods from cartGoods into orderDetail through a new list, then clears
		// cartGoods. A second run would overwrite orderDetail with an empty list, and the caller
		// disables the pay button right after the first submission.
		for (PlaceOrderModel shopOrder : placeOrders) {
			shopOrder.setOrderDetail(toGoodsAddList(shopOrder.getCartGoods()));
			shopOrder.getCartGoods().clear();
		}
		// Built after the goods move, so each OrderByCartModel is made from an order whose detail
		// is already filled.
		cartOrder.setPlaceOrders(buildOrderByCartList());

		return true;
	}

	/**
	 * Shows a bottom-sheet dialog with the amount and the payment choices. setupPayAmountView must
	 * run first, because it stores paySubject and payingInfo, and the click handlers refuse to pay
	 * with no_pay while either one is null.
	 */
	private void showPayDialog(Order.PayingInfo info) {
		payDialog = new Dialog(this);
		Window window = payDialog.getWindow();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null);
		window.setContentView(dialogView);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.color.white);
		window.setWindowAnimations(R.style.bottom_pop_anim);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		setupPayAmountView(window, info);

		View aliPayButton = window.findViewById(R.id.btnAlipay);
		View weChatPayButton = window.findViewById(R.id.weChatPay);
		View bankPayButton = window.findViewById(R.id.btnBankPay);
		// Only Alipay and WeChat are offered in this dialog.
		bankPayButton.setVisibility(View.GONE);
		aliPayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasAlipayInstalled()) {
					ToastUtils.showShort(PlaceGoodsByCartActivity.this, R.string.no_alipay);
					return;
				}

				if (paySubject == null || payingInfo == null) {
					AlertDialogHelper.showResMessageDelayed(PlaceGoodsByCartActivity.this, R.string.no_pay, 2 * 1000);
					return;
				}

				// Disables the other methods so a second pay-info request cannot start while this
				// one is pending.
				v.setEnabled(false);
				weChatPayButton.setEnabled(false);
				bankPayButton.setEnabled(false);

				Order order = new Order(PlaceGoodsByCartActivity.this);
				order.setHandler(messageHandler);
				// The reply returns to messageHandler as ALIPAY_INFO and is then passed to
				// AlipayHelper with the same id.
				order.getAlipayInfo(payingInfo.getId());
				payDialog.dismiss();
			}
		});
		weChatPayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasWeChatInstalled()) {
					ToastUtils.showShort(PlaceGoodsByCartActivity.this, R.string.no_wechat);
					return;
				}

				if (paySubject == null || payingInfo == null) {
					AlertDialogHelper.showResMessageDelayed(PlaceGoodsByCartActivity.this, R.string.no_pay, 2 * 1000);
					return;
				}

				v.setEnabled(false);
				aliPayButton.setEnabled(false);
				bankPayButton.setEnabled(false);

				Order order = new Order(PlaceGoodsByCartActivity.this);
				order.setHandler(messageHandler);
				// The reply returns as WXPAY_INFO; the handler parses it into a PayReq.
				order.getWxPayInfo(payingInfo.getId());
				payDialog.dismiss();
			}
		});
		bankPayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paySubject == null || payingInfo == null) {
					AlertDialogHelper.showResMessageDelayed(PlaceGoodsByCartActivity.this, R.string.no_pay, 2 * 1000);
					return;
				}

				v.setEnabled(false);
				weChatPayButton.setEnabled(false);
				aliPayButton.setEnabled(false);
			}
		});
		// Fires on back or an outside touch but not on dismiss(). The order already exists at this
		// point, so the user is sent to GoodsOrderActivity, tab index 1, and this screen closes.
		payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				window.closeAllPanels();

				Intent serviceIntent = new Intent();
				serviceIntent.setClass(PlaceGoodsByCartActivity.this, GoodsOrderActivity.class);
				serviceIntent.putExtra("index", 1);
				startActivity(serviceIntent);
				finish();
			}
		});
		payDialog.show();
	}

	/**
	 * Index 0 highlights the common-worker block and greys out the chosen-worker block; index 1
	 * does the reverse. Any other value only shows a loading error.
	 */
	private void updateWorkerTab(int index) {
		if (index == 0) {
			workerCommonView.setTextColor(getResources().getColor(R.color.white));
			workerCommonLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_anjia_worker_bkg, null));
			workerFocusView.setTextColor(getResources().getColor(R.color.black));
			workerNameView.setTextColor(getResources().getColor(R.color.black));
			workerImage.setImageTintList(ColorStateList.valueOf((getResources().getColor(R.color.grey9))));
			workerFocusLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
		} else if (index == 1) {
			workerFocusView.setTextColor(getResources().getColor(R.color.white));
			workerNameView.setTextColor(getResources().getColor(R.color.white));
			workerImage.setImageTintList(ColorStateList.valueOf((getResources().getColor(R.color.white))));
			workerFocusLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_corner_radius_select_user_worker_bkg, null));
			workerCommonView.setTextColor(getResources().getColor(R.color.black));
			workerCommonLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_goods_detail_block_bkg, null));
		} else {
			AlertDialogHelper.showResMessageDelayed(this, R.string.data_loading_exception, 2 * 1000);
		}
	}

	/**
	 * Merges the per-seller pay records into a single record. With ids A and B, amounts "12.5" and
	 * "7.5", and titles T1 and T2, the id becomes "A;\nB;", the amount "20.00", and the title is
	 * the header followed by "\nT1;\nT2;". An empty list returns a record with no fields set.
	 */
	private Order.PayingInfo buildPayingInfo(List<Order.PayingInfo> list) {
		Order.PayingInfo payingInfo = new Order.PayingInfo();
		// Starts empty so the first record takes the branch without a leading newline.
		String payId = new String();
		String payTitle = "订单支付发起成功，订单号：\n";
		double payAmount = 0;
		if (list.size() > 0) {
			for (Order.PayingInfo info : list) {
				if (DateUtils.isBlankOrNull(payId)) {
					payId = info.getId() + ";";
				} else {
					payId += "\n" + info.getId() + ";";
				}
				payAmount += DateUtils.parseDouble(info.getAmount());
				payTitle += "\n" + info.getTitle() + ";";
			}

			payingInfo.setTitle(payTitle);
			payingInfo.setId(payId);
			payingInfo.setAmount("" + String.format("%.2f", payAmount));
			// The subject comes from the first record only.
			payingInfo.setSubject(list.get(0).getSubject());
		}

		return payingInfo;
	}

	/**
	 * Dispatches the three Order replies by msg.what. The Handler is created on the main thread
	 * inside the pay click, so its messages run there.
	 */
	private Handler createMessageHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Result result;
				super.handleMessage(msg);
				int msgCode = msg.what;
				if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER)) {
					result = (Result) msg.obj;
					// A null or non-1 status ends the screen after showing the server message, or
					// a generic error when there is no result.
					if (result == null || result.getStatus() != 1) {
						AlertDialogHelper.showMessageDelayed(PlaceGoodsByCartActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.data_loading_exception), 800);
						finish();
					} else {
						try {
							payingInfoList = JSON.parseArray(result.getData(), Order.PayingInfo.class);
							if (payingInfoList != null) {
								showPayDialog(buildPayingInfo(payingInfoList));
								// Tells the cart screen to reload, because the submitted items
								// have left the cart.
								KeyValueStore.putByClass(ShopCartActivity.class, "REFRESH");
							} else {
								new SweetAlertDialog(PlaceGoodsByCartActivity.this, SweetAlertDialog.ERROR_TYPE)
										.setContentText(getResources().getString(R.string.response_format_error))
										.show();
							}
						} catch (Exception e) {
							new SweetAlertDialog(PlaceGoodsByCartActivity.this, SweetAlertDialog.ERROR_TYPE)
									.setContentText(getResources().getString(R.string.response_format_error))
									.show();
							finish();
						}

						//下单成功，刷新订单列表
						Message refreshMsg = Message.obtain();
						refreshMsg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
						refreshMsg.obj = "G";
						OrderFragment.getSharedHandler().sendMessage(refreshMsg);
					}
				} else if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO)) {
					result = (Result) msg.obj;
					if (result == null || result.getStatus() != 1) {
						AlertDialogHelper.showMessageDelayed(PlaceGoodsByCartActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.data_loading_exception), 800);
					} else {
						// Uses the id that setupPayAmountView stored. When the user comes back
						// from the payment app, onResume redirects because payStarted is already
						// true.
						new AlipayHelper(PlaceGoodsByCartActivity.this).pay(result.getData(), payingInfo.getId());
					}
				} else if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO)) {
					result = (Result) msg.obj;
					if (result == null || result.getStatus() != 1) {
						AlertDialogHelper.showMessageDelayed(PlaceGoodsByCartActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.data_loading_exception), 800);
					} else {
						PayReq req = JSON.parseObject(result.getData(), PayReq.class);
						if (req != null) {
							WxPayHelper.pay(PlaceGoodsByCartActivity.this, req, payingInfo.getId());
							// Closes right after handing off to WeChat. No screen is opened here;
							// the redirect in onResume does not run for a finished activity.
							finish();
						}
					}
				}
			}
		};

		return handler;
	}

	/**
	 * Creates one seller order from account defaults: the default address, no appointment, zero
	 * freight, and worker "0", which the common-worker tab also uses.
	 */
	private PlaceOrderModel newPlaceOrder() {
		PlaceOrderModel placeOrder = new PlaceOrderModel();
		placeOrder.setToken(AccountApi.accountModel.getToken());
		placeOrder.setuNick(AccountApi.accountModel.getNick());
		placeOrder.setRecAddr(findDefaultAddress());
		placeOrder.setPromotionInfo("");
		placeOrder.setWorkerId("0");
		placeOrder.setNeedWorker(true);
		placeOrder.setNote("");
		placeOrder.setFreightPrice(0);
		placeOrder.setAppointment(null);
		// Uses a tenth of the account integral, truncated. For example, 257 gives 25.7, which
		// becomes 25.
		placeOrder.setUseIntegration(Double.valueOf(AccountApi.accountModel.getIntegral() * 0.1).intValue());
		placeOrder.setNeedBill(false);
		if (placeOrder.isNeedBill() && findDefaultBill() != null) {
			placeOrder.setBill(findDefaultBill());
		}

		return placeOrder;
	}

	/**
	 * Returns a new list that holds the same goods objects. Because it is a separate list,
	 * clearing cartGoods afterwards leaves orderDetail intact. Null or empty input gives an empty
	 * list.
	 */
	private List<PlaceOrderGoodsAddModel> toGoodsAddList(List<PlaceOrderGoodsAddExModel> src) {
		List<PlaceOrderGoodsAddModel> dst = new ArrayList<PlaceOrderGoodsAddModel>();
		if (src != null && src.size() > 0) {
			for (int i = 0; i < src.size(); i++) {
				dst.add((PlaceOrderGoodsAddModel) src.get(i));
			}
		}
		return dst;
	}

	/**
	 * Copies one cart line into an order-goods line. The attributes are stored as a JSON string,
	 * and the unused text fields are set to empty strings.
	 */
	private PlaceOrderGoodsAddExModel toGoodsAddModel(ShopCartModel shopCart) {
		PlaceOrderGoodsAddExModel goodsAdd = new PlaceOrderGoodsAddExModel();
		goodsAdd.setGoodsAttr(JSON.toJSONString(shopCart.getGoodsAttr()));
		goodsAdd.setGoodsId(shopCart.getGoodsId());
		goodsAdd.setFactoryId(shopCart.getFactoryId());
		goodsAdd.setFactoryName(shopCart.getFactoryName());
		goodsAdd.setGoodsName(shopCart.getGoodsName());
		goodsAdd.setGoodsBrand("");
		goodsAdd.setGoodsStyle("");
		goodsAdd.setGoodsSkuId("");
		goodsAdd.setGoodsSkuCode("");
		goodsAdd.setGoodsCustom(shopCart.getCustom());
		goodsAdd.setGoodsSn(shopCart.getGoodsAttr().getSn());
		goodsAdd.setGoodsPic(shopCart.getGoodsAttr().getImg());
		// A newPrice of 0 means there is no new price, so price is used instead. For example,
		// price 5000 with newPrice 0 gives 5000, and newPrice 4500 gives 4500. The goods price and
		// the real price always get the same value.
		goodsAdd.setRealPrice(shopCart.getGoodsAttr().getNewPrice() == 0 ?
				shopCart.getGoodsAttr().getPrice() : shopCart.getGoodsAttr().getNewPrice());
		goodsAdd.setGoodsPrice(shopCart.getGoodsAttr().getNewPrice() == 0 ?
				shopCart.getGoodsAttr().getPrice() : shopCart.getGoodsAttr().getNewPrice());
		goodsAdd.setGoodsQuantity(shopCart.getCount());
		goodsAdd.setGoodsCategoryId("");
		goodsAdd.setPromotionInfo("");
		goodsAdd.setGoodsNote("");
		goodsAdd.setDoorId("");
		goodsAdd.setPromotionPrice(0);
		goodsAdd.setGiftintegration(0);
		goodsAdd.setUserDefined(false);

		return goodsAdd;
	}

	/**
	 * Wraps each seller order for the request; null or empty placeOrders gives an empty list.
	 */
	private List<OrderByCartModel> buildOrderByCartList() {
		List<OrderByCartModel> dst = new ArrayList<OrderByCartModel>();
		if (placeOrders != null && placeOrders.size() > 0) {
			for (int i = 0; i < placeOrders.size(); i++) {
				dst.add(new OrderByCartModel(placeOrders.get(i)));
			}
		}
		return dst;
	}

	/**
	 * Scans every installed package and matches by name prefix; true on the first match.
	 */
	public boolean hasAlipayInstalled() {
		PackageManager pManager = getPackageManager();
		List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : pinfo) {
			if (packageInfo.packageName.startsWith("com.eg.android.AlipayGphone")) {
				return true;
			}
		}
		return false;
	}

	public boolean hasWeChatInstalled() {
		PackageManager pManager = getPackageManager();
		List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : pinfo) {
			if (packageInfo.packageName.startsWith("com.tencent.mm")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prefers the address flagged isDeft, then falls back to the first one. Returns null for a
	 * missing or empty list.
	 */
	private AddressModel findDefaultAddress() {
		if (AccountApi.accountModel.getRecvAddrs() == null) {
			return null;
		}

		for (int i = 0; i < AccountApi.accountModel.getRecvAddrs().size(); i++) {
			if (AccountApi.accountModel.getRecvAddrs().get(i).isDeft()) {
				return AccountApi.accountModel.getRecvAddrs().get(i);
			}
		}

		if (AccountApi.accountModel.getRecvAddrs().size() > 0) {
			return AccountApi.accountModel.getRecvAddrs().get(0);
		}

		return null;
	}

	/**
	 * Uses the same order of choice as findDefaultAddress, applied to the account's bills.
	 */
	private BillModel findDefaultBill() {
		if (AccountApi.accountModel.getBill() == null) {
			return null;
		}

		for (int i = 0; i < AccountApi.accountModel.getBill().size(); i++) {
			if (AccountApi.accountModel.getBill().get(i).isDeft()) {
				return AccountApi.accountModel.getBill().get(i);
			}
		}

		if (AccountApi.accountModel.getBill().size() > 0) {
			return AccountApi.accountModel.getBill().get(0);
		}

		return null;
	}

	/**
	 * Must run after setContentView and before any listener or price refresh touches these views.
	 */
	private void bindViews() {
		orderList = (RecyclerView) findViewById(R.id.listOrder);
		addressLayout = (ViewGroup) findViewById(R.id.layoutSelAddr);
		workerCommonLayout = (ViewGroup) findViewById(R.id.layoutWorkerCommon);
		workerFocusLayout = (ViewGroup) findViewById(R.id.layoutWorkerFocus);
		billLayout = (ViewGroup) findViewById(R.id.layoutBill);
		appointmentLayout = (ViewGroup) findViewById(R.id.layoutAppointmentTime);
		depositLayout = (ViewGroup) findViewById(R.id.layoutDeposit);
		orderList = (RecyclerView) findViewById(R.id.listOrder);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		payAllButton = (Button) findViewById(R.id.btnPayAll);
		workerImage = (ImageViewEx) findViewById(R.id.ivWorkerName);
		receiverNameView = (TextView) findViewById(R.id.tvReceiverName);
		receiverPhoneView = (TextView) findViewById(R.id.tvReceiverPhone);
		provinceView = (TextView) findViewById(R.id.tvProvince);
		cityView = (TextView) findViewById(R.id.tvCity);
		regionView = (TextView) findViewById(R.id.tvRegion);
		detailAddressView = (TextView) findViewById(R.id.tvDetailAddress);
		payPriceView = (TextView) findViewById(R.id.tvPayPrice);
		totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);
		depositView = (TextView) findViewById(R.id.tvDeposit);
		workerCommonView = (TextView) findViewById(R.id.tvWorkerCommon);
		workerFocusView = (TextView) findViewById(R.id.tvWorkerFocus);
		workerNameView = (TextView) findViewById(R.id.tvWorkerName);
		billTitleView = (TextView) findViewById(R.id.tvBillTitle);
		appointmentTimeView = (TextView) findViewById(R.id.tvAppointmentTime);
		appointSelectedTimeView = (TextView) findViewById(R.id.tvAppointSelectedTime);
	}

	// 重新统计商品总价和实付总价
	public void recalculatePrice() {
		totalGoodsPrice = 0;
		totalRealPrice = 0;
		for (PlaceOrderModel placeOrder : placeOrders) {
			for (PlaceOrderGoodsAddExModel goodsAdd : placeOrder.getCartGoods()) {
				if (goodsAdd != null) {
					totalGoodsPrice += (goodsAdd.getGoodsPrice() * goodsAdd.getGoodsQuantity());
					totalRealPrice += (goodsAdd.getRealPrice() * goodsAdd.getGoodsQuantity());
				}
			}
		}
		refreshPriceView();
	}

	/**
	 * Formats cents as a decimal; 5997 is shown as "59.97". It does nothing while placeOrders is
	 * null, and it shows the first order's address.
	 */
	private void refreshPriceView() {
		if (placeOrders != null) {
			if (deposit == 0) {
				payPriceView.setText("" + String.format("%.2f", (float) totalGoodsPrice / (float) 100));
			} else {
				payPriceView.setText("" + String.format("%.2f", (float) deposit / (float) 100));
			}
			totalPriceView.setText("" + String.format("%.2f", (float) totalGoodsPrice / (float) 100));
			depositLayout.setVisibility(View.GONE);
			depositView.setText("" + String.format("%.2f", (float) deposit / (float) 100));
			showAddress(placeOrders.get(0).getRecAddr());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/* 清空全部Message和Runnable */
		if (messageHandler != null) {
			// Drops pending order replies so none arrive after the activity is gone. Nulling the
			// field makes the next pay click create a fresh Handler.
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the pickers that their click handlers disabled to block double launches,
		// along with the adapter's item clicks.
		addressLayout.setEnabled(true);
		appointmentLayout.setEnabled(true);
		workerFocusLayout.setEnabled(true);
		PlaceGoodsAdapter.updateClickEnabled(true);

		// Once an order was submitted, any return to this screen, for example from a payment app,
		// goes to GoodsOrderActivity, tab index 1.
		if (payStarted) {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this, GoodsOrderActivity.class);
			serviceIntent.putExtra("index", 1);
			startActivity(serviceIntent);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		// With no orders loaded, every picker result is ignored.
		if (placeOrders == null) return;
		// Address picker result; the address is applied to every seller order so prepareOrder's
		// first-order check covers all of them.
		if (requestCode == 134 && resultCode == RESULT_OK) {
			if (dataIntent != null) {
				AddressModel address = (AddressModel) dataIntent.getSerializableExtra("addr");
				for (PlaceOrderModel placeOrder : placeOrders) {
					placeOrder.setRecAddr(address);
				}
				showAddress(address);
			}
		} else if (requestCode == 135 && resultCode == RESULT_OK) {
			if (dataIntent != null) {
				OrderWorkerModel worker = (OrderWorkerModel) dataIntent.getSerializableExtra("worker");
				for (PlaceOrderModel placeOrder : placeOrders) {
					placeOrder.setWorkerId(worker.getId());
					placeOrder.setNeedWorker(true);
				}
				workerNameView.setText(worker.getWorkerName());
			}
		} else if (requestCode == 136 && resultCode == RESULT_OK) {
			if (dataIntent != null) {
				// Size picker result. Every goods line with a matching goods id, across all
				// sellers, gets the size and its id as doorId.
				SizeDetailModel sizeList = (SizeDetailModel) dataIntent.getSerializableExtra("size");
				String goodsId = dataIntent.getStringExtra("gid");
				for (PlaceOrderModel placeOrder : placeOrders) {
					for (PlaceOrderGoodsAddExModel goodsAdd : placeOrder.getCartGoods()) {
						if (goodsAdd.getGoodsId().equals(goodsId)) {
							goodsAdd.setDoorId(sizeList.getId());
							goodsAdd.setSize(sizeList);
							orderAdapter.notifyDataSetChanged();
						}
					}
				}
				orderAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 144 && resultCode == RESULT_OK) {
			if (dataIntent != null) {
				BillModel bill = (BillModel) dataIntent.getSerializableExtra("bill");
				for (PlaceOrderModel placeOrder : placeOrders) {
					placeOrder.setBill(bill);
				}
				// A null bill clears the shown title.
				billTitleView.setText((bill != null) ? bill.getHeader() : null);
			}
		} else if (requestCode == 145) {
			if (resultCode == RESULT_OK) {
				if (dataIntent != null) {
					AppointmentModel appointment = (AppointmentModel) dataIntent.getSerializableExtra("appointment");
					if (appointment != null) {
						for (PlaceOrderModel placeOrder : placeOrders) {
							placeOrder.setAppointment(appointment);
						}
						appointSelectedTimeView.setLines(2);
						appointSelectedTimeView.setText(appointment.getStart() + "\n" + " 至 " + appointment.getEnd());
					}
				}
			} else {
				for (PlaceOrderModel placeOrder : placeOrders) {
					placeOrder.setAppointment(null);
				}
				appointSelectedTimeView.setLines(1);
				appointSelectedTimeView.setText(R.string.accept_other_appointment);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_goods_by_cart);

		bindViews();
		// Reads the cached seller groups and removes them, so the selection is used once only.
		cartOrder = new PlaceOrderByCartModel();
		//读取已选购物车内容，按商家分组
		@SuppressWarnings("unchecked")
		List<ShopCartGroupModel> selectedFactory = (List<ShopCartGroupModel>) WeakCache.getInstance().get("select");
		WeakCache.getInstance().remove("select");
		if (selectedFactory != null) {
			orderAdapter = new PlaceOrderAdapter(this);
			placeOrders = new ArrayList<PlaceOrderModel>();
			String cartIds = "";
			for (ShopCartGroupModel shopCartGroup : selectedFactory) {
				PlaceOrderModel placeOrder = newPlaceOrder();
				placeOrder.setFactoryId(shopCartGroup.getFactoryId());
				placeOrder.setFactoryName(shopCartGroup.getFactoryName());
				List<PlaceOrderGoodsAddExModel> goodsAddList = new ArrayList<PlaceOrderGoodsAddExModel>();//商品列表
				for (ShopCartModel shopCart : shopCartGroup.getGroupList()) {
					PlaceOrderGoodsAddExModel goodsAdd = toGoodsAddModel(shopCart);
					if (goodsAdd != null) {
						// Builds the ids wrapped in markers; cart ids 11 and 12 give "@11@|@12@|".
						cartIds += "@" + shopCart.getId() + "@|";
						// Accumulates onto the zero-initialised fields, summing quantity times
						// price across all sellers.
						totalGoodsPrice += (goodsAdd.getGoodsPrice() * goodsAdd.getGoodsQuantity());
						totalRealPrice += (goodsAdd.getRealPrice() * goodsAdd.getGoodsQuantity());
						goodsAddList.add(goodsAdd);
					}
				}
				placeOrder.setCartGoods(goodsAddList);
				placeOrders.add(placeOrder);
			}

			cartOrder.setCartIds(cartIds);
			if (placeOrders != null) {
				orderList.setAdapter(orderAdapter);
				orderAdapter.setList(placeOrders);
				orderAdapter.notifyDataSetChanged();
				refreshPriceView();
			}
		}

		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(PlaceGoodsByCartActivity.this, ReceiveAddressListActivity.class);
				serviceIntent.putExtra("name", "order");
				startActivityForResult(serviceIntent, 134);
			}
		});

		workerCommonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The assignment inside the call updates both the index and the tab. Choosing the
				// common worker resets every order to worker "0" without opening a picker.
				updateWorkerTab(workerSelectIndex = 0);
				if (placeOrders == null) return;
				for (PlaceOrderModel placeOrder : placeOrders) {
					placeOrder.setWorkerId("0");
				}
			}
		});

		appointmentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays disabled until onResume re-enables it. The first order's appointment, or
				// null, is passed to the picker.
				v.setEnabled(false);
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(PlaceGoodsByCartActivity.this, PlaceAppointmentWorkerTimeActivity.class);
				serviceIntent.putExtra("appointment",
						(placeOrders != null && placeOrders.size() > 0) ?
								placeOrders.get(0).getAppointment() : null);
				startActivityForResult(serviceIntent, 145);
			}
		});

		workerFocusLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the chosen-worker tab before the picker opens; the orders' worker id
				// changes only when the picker returns RESULT_OK.
				v.setEnabled(false);
				updateWorkerTab(workerSelectIndex = 1);

				Intent serviceIntent = new Intent();
				serviceIntent.setClass(PlaceGoodsByCartActivity.this, GoodsOrderWorkerSelectActivity.class);
				serviceIntent.putExtra("name", "order");
				startActivityForResult(serviceIntent, 135);
			}
		});

		billLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(PlaceGoodsByCartActivity.this, AccountBillListActivity.class);
				serviceIntent.putExtra("name", "order");
				startActivityForResult(serviceIntent, 144);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		payAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When prepareOrder fails, the button stays enabled so the user can pick an
				// address and retry.
				if (!prepareOrder()) {
					return;
				}

				// Disabled before the request is sent so a second tap cannot submit the same cart
				// twice.
				payAllButton.setEnabled(false);
				/* 发布订单 */
				Order order = new Order(PlaceGoodsByCartActivity.this);
				if (messageHandler == null) {
					messageHandler = createMessageHandler();
				}

				order.setHandler(messageHandler);
				order.placeOrderByCart(cartOrder);
				payStarted = true;
			}
		});

		// Shows prices and the address; nothing changes when no selection was cached.
		refreshPriceView();
	}

	/**
	 * A null address leaves the previously shown values in place.
	 */
	private void showAddress(AddressModel reciever) {
		if (reciever != null) {
			receiverNameView.setText(reciever.getName());
			receiverPhoneView.setText(reciever.getPhone());

			provinceView.setText(reciever.getProvince());
			cityView.setText(reciever.getCity());
			regionView.setText(reciever.getRegion());

			detailAddressView.setText(reciever.getDetailAddress());
		}
	}

	/**
	 * Fills the dialog's amount block and stores payOrderId, paySubject and payingInfo for the pay
	 * handlers. When the amount is empty, the block is hidden and those fields keep their earlier
	 * values, so the buttons report no_pay while they are still null. Any exception is shown as a
	 * message.
	 */
	private void setupPayAmountView(Window dialogWindow, Order.PayingInfo payingInfo) {

		View amountLayout = dialogWindow.findViewById(R.id.layoutPayAmount);
		TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.title);

		try {
			if (payingInfo == null || payingInfo.getAmount().equals("")) {
				amountLayout.setVisibility(View.GONE);
				return;
			}

			payOrderId = payingInfo.getId();
			amountLayout.setTag(payingInfo.getSubject());
			dialogTitle.setText(payingInfo.getTitle());
			TextView amountTitle = (TextView) amountLayout.findViewById(R.id.amountTitle);
			TextView amount = (TextView) amountLayout.findViewById(R.id.amountValue);
			amountTitle.setText("支付金额");
			amount.setText(payingInfo.getAmount());
			amountLayout.setVisibility(View.VISIBLE);
			paySubject = payingInfo.getSubject();
			this.payingInfo = payingInfo;
		} catch (Exception e) {
			AlertDialogHelper.showMessageDelayed(this, e.getMessage(), 2 * 1000);
		}
	}
}
