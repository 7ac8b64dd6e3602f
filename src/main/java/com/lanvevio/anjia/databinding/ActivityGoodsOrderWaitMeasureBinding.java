/*
 * Wraps the views of the activity_goods_order_wait_measure layout. The wrapped views are a back
 * and a refund button, several layout containers, an order RecyclerView and a set of TextViews for
 * status, prices, address, receiver and worker details. inflate() builds the tree from the layout
 * resource and always finishes in bind(), which fetches each of the 23 required children by id in
 * alphabetical order and hands them to the private constructor. The binding holds the views only.
 * Filling the text or giving the RecyclerView an adapter falls to the code that receives it. If
 * any child is absent, no binding is created and a NullPointerException names the missing id.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

/**
 * Instances are immutable holders: every view field is final and set once in the constructor, so a
 * binding stays tied to the tree it was built from.
 */
public final class ActivityGoodsOrderWaitMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnRefund;

  @NonNull
  public final LinearLayout layoutAddr;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutMap;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RecyclerView listOrder;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNoPayPrice;

  @NonNull
  public final TextView tvPayDeposit;

  @NonNull
  public final TextView tvPayPriceOne;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverPhone;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusExplanation;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkerNick;

  /**
   * Only bind() calls this, after confirming that all 23 lookups returned a view. The argument
   * order must match the call at the end of bind().
   */
  private ActivityGoodsOrderWaitMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnRefund, @NonNull LinearLayout layoutAddr,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutMap,
      @NonNull RelativeLayout layoutTop, @NonNull RecyclerView listOrder, @NonNull TextView tvCity,
      @NonNull TextView tvCreateTime, @NonNull TextView tvId, @NonNull TextView tvNoPayPrice,
      @NonNull TextView tvPayDeposit, @NonNull TextView tvPayPriceOne,
      @NonNull TextView tvProvince, @NonNull TextView tvReceiverAddress,
      @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverPhone,
      @NonNull TextView tvRegion, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusExplanation, @NonNull TextView tvStatusName,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvWorkerNick) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRefund = btnRefund;
    this.layoutAddr = layoutAddr;
    this.layoutBottom = layoutBottom;
    this.layoutMap = layoutMap;
    this.layoutTop = layoutTop;
    this.listOrder = listOrder;
    this.tvCity = tvCity;
    this.tvCreateTime = tvCreateTime;
    this.tvId = tvId;
    this.tvNoPayPrice = tvNoPayPrice;
    this.tvPayDeposit = tvPayDeposit;
    this.tvPayPriceOne = tvPayPriceOne;
    this.tvProvince = tvProvince;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRegion = tvRegion;
    this.tvStatus = tvStatus;
    this.tvStatusExplanation = tvStatusExplanation;
    this.tvStatusName = tvStatusName;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkerNick = tvWorkerNick;
  }

  /**
   * Returns the inflated layout root, the view an activity would pass to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root has no parent and no
   * layout params from a container.
   */
  @NonNull
  public static ActivityGoodsOrderWaitMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsOrderWaitMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, so the value returned
    // here is always the layout root that bind() expects. A true flag therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_goods_order_wait_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsOrderWaitMeasureBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives the break and can
    // be turned into a name for the error message.
    int id;
    // Lookups run from btnBack to tvWorkerNick, and the first null ends the block. For example, if
    // both btnRefund and tvCity are missing, id is R.id.btnRefund at the break, and only that name
    // appears in the message. Views already found are then discarded.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      Button btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.layoutAddr;
      LinearLayout layoutAddr = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddr == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutMap;
      LinearLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // listOrder is checked like the plain views. A RecyclerView found here has no adapter or
      // layout manager until the caller supplies them.
      id = R.id.listOrder;
      RecyclerView listOrder = ViewBindings.findChildViewById(rootView, id);
      if (listOrder == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvNoPayPrice;
      TextView tvNoPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayPrice == null) {
        break missingId;
      }

      id = R.id.tvPayDeposit;
      TextView tvPayDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDeposit == null) {
        break missingId;
      }

      id = R.id.tvPayPriceOne;
      TextView tvPayPriceOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPriceOne == null) {
        break missingId;
      }

      id = R.id.tvProvince;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverPhone;
      TextView tvReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverPhone == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusExplanation;
      TextView tvStatusExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusExplanation == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 23 children exist under
      // rootView with the expected types for these ids.
      id = R.id.tvWorkerNick;
      TextView tvWorkerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNick == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; a root of another
      // type throws ClassCastException instead of the missing-id error.
      return new ActivityGoodsOrderWaitMeasureBinding((ConstraintLayout) rootView, btnBack,
          btnRefund, layoutAddr, layoutBottom, layoutMap, layoutTop, listOrder, tvCity,
          tvCreateTime, tvId, tvNoPayPrice, tvPayDeposit, tvPayPriceOne, tvProvince,
          tvReceiverAddress, tvReceiverName, tvReceiverPhone, tvRegion, tvStatus,
          tvStatusExplanation, tvStatusName, tvTotalPrice, tvWorkerNick);
    }
    // Reached only through a break. The resource name of the stored id is appended so the
    // exception says which required view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
