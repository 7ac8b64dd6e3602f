/*
 * Holds direct references to the nineteen children of the order list row layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.view_order_list_item and passes its root to bind. bind finds each child by id and, if
 * any is absent, throws with that id's resource name. Otherwise it hands every reference to the
 * private constructor, so an instance exists only after every lookup has succeeded. getRoot
 * returns the same LinearLayout that bind received.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

/**
 * Once built, nothing changes: every field is final and is assigned exactly once in the
 * constructor.
 */
public final class ViewOrderListItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * None of the ten Button fields can be null, because bind throws before construction if any
   * lookup fails.
   */
  @NonNull
  public final Button btnAfterSales;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDeposit;

  @NonNull
  public final Button btnEvaluate;

  @NonNull
  public final Button btnExpress;

  @NonNull
  public final Button btnPayAll;

  @NonNull
  public final Button btnPayOff;

  @NonNull
  public final Button btnRefund;

  @NonNull
  public final RelativeLayout layoutFactory;

  @NonNull
  public final LinearLayout layoutOrderDetail;

  /**
   * This class attaches no adapter to this nested RecyclerView; the caller must supply whatever it
   * needs to show goods rows.
   */
  @NonNull
  public final RecyclerView listOrderGoodsItem;

  @NonNull
  public final TextView tvFactoryName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWaitPay;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument for null.
   */
  private ViewOrderListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnAfterSales,
      @NonNull Button btnCancel, @NonNull Button btnComplete, @NonNull Button btnConfirm,
      @NonNull Button btnDeposit, @NonNull Button btnEvaluate, @NonNull Button btnExpress,
      @NonNull Button btnPayAll, @NonNull Button btnPayOff, @NonNull Button btnRefund,
      @NonNull RelativeLayout layoutFactory, @NonNull LinearLayout layoutOrderDetail,
      @NonNull RecyclerView listOrderGoodsItem, @NonNull TextView tvFactoryName, @NonNull TextView tvId,
      @NonNull TextView tvPayPrice, @NonNull TextView tvStatusName, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWaitPay) {
    this.rootView = rootView;
    this.btnAfterSales = btnAfterSales;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.btnConfirm = btnConfirm;
    this.btnDeposit = btnDeposit;
    this.btnEvaluate = btnEvaluate;
    this.btnExpress = btnExpress;
    this.btnPayAll = btnPayAll;
    this.btnPayOff = btnPayOff;
    this.btnRefund = btnRefund;
    this.layoutFactory = layoutFactory;
    this.layoutOrderDetail = layoutOrderDetail;
    this.listOrderGoodsItem = listOrderGoodsItem;
    this.tvFactoryName = tvFactoryName;
    this.tvId = tvId;
    this.tvPayPrice = tvPayPrice;
    this.tvStatusName = tvStatusName;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWaitPay = tvWaitPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the layout's root, and
   * nothing is attached.
   */
  @NonNull
  public static ViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it; attaching is
    // left to the flag below. Inside a RecyclerView adapter the flag must stay false, because the
    // RecyclerView adds rows itself.
    View root = inflater.inflate(R.layout.view_order_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a row with a missing child is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Any root whose subtree holds all nineteen ids is accepted, but the root itself must be a
   * LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ViewOrderListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the last id tried. For example, if btnCancel and tvId are both absent, the
    // search stops at btnCancel, the second lookup, and only btnCancel appears in the message.
    missingId: {
      id = R.id.btnAfterSales;
      Button btnAfterSales = ViewBindings.findChildViewById(rootView, id);
      if (btnAfterSales == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDeposit;
      Button btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = R.id.btnEvaluate;
      Button btnEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (btnEvaluate == null) {
        break missingId;
      }

      id = R.id.btnExpress;
      Button btnExpress = ViewBindings.findChildViewById(rootView, id);
      if (btnExpress == null) {
        break missingId;
      }

      id = R.id.btnPayAll;
      Button btnPayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAll == null) {
        break missingId;
      }

      id = R.id.btnPayOff;
      Button btnPayOff = ViewBindings.findChildViewById(rootView, id);
      if (btnPayOff == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      Button btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      RelativeLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.layoutOrderDetail;
      LinearLayout layoutOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderDetail == null) {
        break missingId;
      }

      id = R.id.listOrderGoodsItem;
      RecyclerView listOrderGoodsItem = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoodsItem == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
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

      // The layout id here is tv_WaitPay, not a name matching the field, so renaming the field
      // does not change which view is found.
      id = R.id.tv_WaitPay;
      TextView tvWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitPay == null) {
        break missingId;
      }

      // The cast is the only type check on the root; the children were already typed by their
      // assignments above.
      return new ViewOrderListItemBinding((LinearLayout) rootView, btnAfterSales, btnCancel,
          btnComplete, btnConfirm, btnDeposit, btnEvaluate, btnExpress, btnPayAll, btnPayOff,
          btnRefund, layoutFactory, layoutOrderDetail, listOrderGoodsItem, tvFactoryName, tvId,
          tvPayPrice, tvStatusName, tvTotalPrice, tvWaitPay);
    }
    // getResourceName turns the numeric id into package:type/name form, such as
    // com.lanvevio.anjia:id/btnCancel, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
