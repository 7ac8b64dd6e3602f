/*
 * Wraps the root of the activity_goods_order_detail_close layout and exposes a typed, final field
 * for each required view in it. Both inflate overloads produce a root and hand it to bind, which
 * finds each view by id in declaration order and passes them to the private constructor. A single
 * missing view stops the sequence and throws a NullPointerException naming it, so a returned
 * binding never holds a null field. The root must be a ConstraintLayout because bind casts it
 * before construction.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityGoodsOrderDetailCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout layoutOCAMaster;

  @NonNull
  public final RelativeLayout layoutOCATime;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Two RecyclerViews are held, listHot and listOrderGoods; this class only finds them and sets no
   * adapter on either.
   */
  @NonNull
  public final RecyclerView listHot;

  @NonNull
  public final RecyclerView listOrderGoods;

  @NonNull
  public final TextView tvOCAMaster;

  @NonNull
  public final TextView tvOCATime;

  @NonNull
  public final TextView tvOCDeposit;

  @NonNull
  public final TextView tvOCOrderCreateTime;

  @NonNull
  public final TextView tvOCOrderId;

  @NonNull
  public final TextView tvOCTotalPrice;

  private ActivityGoodsOrderDetailCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RelativeLayout layoutOCAMaster,
      @NonNull RelativeLayout layoutOCATime, @NonNull RelativeLayout layoutTop,
      @NonNull RecyclerView listHot, @NonNull RecyclerView listOrderGoods,
      @NonNull TextView tvOCAMaster, @NonNull TextView tvOCATime, @NonNull TextView tvOCDeposit,
      @NonNull TextView tvOCOrderCreateTime, @NonNull TextView tvOCOrderId,
      @NonNull TextView tvOCTotalPrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutOCAMaster = layoutOCAMaster;
    this.layoutOCATime = layoutOCATime;
    this.layoutTop = layoutTop;
    this.listHot = listHot;
    this.listOrderGoods = listOrderGoods;
    this.tvOCAMaster = tvOCAMaster;
    this.tvOCATime = tvOCATime;
    this.tvOCDeposit = tvOCDeposit;
    this.tvOCOrderCreateTime = tvOCOrderCreateTime;
    this.tvOCOrderId = tvOCOrderId;
    this.tvOCTotalPrice = tvOCTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsOrderDetailCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsOrderDetailCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so the return value is the layout's own root
    // rather than parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_goods_order_detail_close, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsOrderDetailCloseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any break lands after this block with id still set to the view that was not found; only a
    // full run of lookups reaches the return inside.
    missingId: {
      id = R.id.btnBack;
      // Returns null both when no descendant of rootView has the id and when rootView is not a
      // ViewGroup, so a root of the wrong kind fails here with btnBack named.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutOCAMaster;
      RelativeLayout layoutOCAMaster = ViewBindings.findChildViewById(rootView, id);
      if (layoutOCAMaster == null) {
        break missingId;
      }

      id = R.id.layoutOCATime;
      RelativeLayout layoutOCATime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOCATime == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listHot;
      RecyclerView listHot = ViewBindings.findChildViewById(rootView, id);
      if (listHot == null) {
        break missingId;
      }

      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      id = R.id.tvOCAMaster;
      TextView tvOCAMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvOCAMaster == null) {
        break missingId;
      }

      id = R.id.tvOCATime;
      TextView tvOCATime = ViewBindings.findChildViewById(rootView, id);
      if (tvOCATime == null) {
        break missingId;
      }

      id = R.id.tvOCDeposit;
      TextView tvOCDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvOCDeposit == null) {
        break missingId;
      }

      id = R.id.tvOCOrderCreateTime;
      TextView tvOCOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOCOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tvOCOrderId;
      TextView tvOCOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOCOrderId == null) {
        break missingId;
      }

      id = R.id.tvOCTotalPrice;
      TextView tvOCTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOCTotalPrice == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new ActivityGoodsOrderDetailCloseBinding((ConstraintLayout) rootView, btnBack,
          layoutOCAMaster, layoutOCATime, layoutTop, listHot, listOrderGoods, tvOCAMaster,
          tvOCATime, tvOCDeposit, tvOCOrderCreateTime, tvOCOrderId, tvOCTotalPrice);
    }
    // Resolves the failing id to its resource name, for example one ending in id/listHot when
    // listHot was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
