/*
 * Holds typed references to the views of the activity_place_goods layout, so callers reach each
 * widget through a field instead of repeated ID lookups. Callers obtain an instance through
 * inflate or bind, because the constructor is private. inflate builds the view tree from the
 * layout and hands its root to bind. bind finds every required child by ID and builds the object
 * only when all of them exist; otherwise it throws with the resource name of the first missing ID.
 * All fields are final and are set once, so an instance always reflects the one view tree it was
 * bound to.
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
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityPlaceGoodsBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPayAll;

  /**
   * These three fields use the project's own ImageViewEx type; the lookup in bind is typed by the
   * variable it assigns to, so the view under each ID must really be that class.
   */
  @NonNull
  public final ImageViewEx ivAppointmentTime;

  @NonNull
  public final ImageViewEx ivSelectAddr;

  @NonNull
  public final ImageViewEx ivWorkerName;

  @NonNull
  public final LinearLayout layoutAppointmentTime;

  @NonNull
  public final RelativeLayout layoutBill;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutDeposit;

  @NonNull
  public final LinearLayout layoutSelAddr;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWorkerCommon;

  @NonNull
  public final LinearLayout layoutWorkerFocus;

  @NonNull
  public final LinearLayout layoutWorkerSelect;

  /**
   * bind only locates this RecyclerView; it sets no adapter or layout manager, so the caller must
   * attach both before the list can show rows.
   */
  @NonNull
  public final RecyclerView listOrder;

  @NonNull
  public final TextView tvAppointSelectedTime;

  @NonNull
  public final TextView tvAppointmentTime;

  @NonNull
  public final TextView tvBillTitle;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverPhone;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkerCommon;

  @NonNull
  public final TextView tvWorkerFocus;

  @NonNull
  public final TextView tvWorkerName;

  /**
   * Only bind calls this, after all 31 lookups succeeded. Arguments are positional and many share
   * the type TextView, so swapping two of them in the call from bind would still compile but would
   * silently wire a field to the wrong view.
   */
  private ActivityPlaceGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnCancel, @NonNull Button btnPayAll,
      @NonNull ImageViewEx ivAppointmentTime, @NonNull ImageViewEx ivSelectAddr,
      @NonNull ImageViewEx ivWorkerName, @NonNull LinearLayout layoutAppointmentTime,
      @NonNull RelativeLayout layoutBill, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutDeposit, @NonNull LinearLayout layoutSelAddr,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout layoutWorkerCommon,
      @NonNull LinearLayout layoutWorkerFocus, @NonNull LinearLayout layoutWorkerSelect,
      @NonNull RecyclerView listOrder, @NonNull TextView tvAppointSelectedTime,
      @NonNull TextView tvAppointmentTime, @NonNull TextView tvBillTitle, @NonNull TextView tvCity,
      @NonNull TextView tvDeposit, @NonNull TextView tvDetailAddress, @NonNull TextView tvPayPrice,
      @NonNull TextView tvProvince, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhone, @NonNull TextView tvRegion, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWorkerCommon, @NonNull TextView tvWorkerFocus,
      @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnPayAll = btnPayAll;
    this.ivAppointmentTime = ivAppointmentTime;
    this.ivSelectAddr = ivSelectAddr;
    this.ivWorkerName = ivWorkerName;
    this.layoutAppointmentTime = layoutAppointmentTime;
    this.layoutBill = layoutBill;
    this.layoutBottom = layoutBottom;
    this.layoutDeposit = layoutDeposit;
    this.layoutSelAddr = layoutSelAddr;
    this.layoutTop = layoutTop;
    this.layoutWorkerCommon = layoutWorkerCommon;
    this.layoutWorkerFocus = layoutWorkerFocus;
    this.layoutWorkerSelect = layoutWorkerSelect;
    this.listOrder = listOrder;
    this.tvAppointSelectedTime = tvAppointSelectedTime;
    this.tvAppointmentTime = tvAppointmentTime;
    this.tvBillTitle = tvBillTitle;
    this.tvCity = tvCity;
    this.tvDeposit = tvDeposit;
    this.tvDetailAddress = tvDetailAddress;
    this.tvPayPrice = tvPayPrice;
    this.tvProvince = tvProvince;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRegion = tvRegion;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkerCommon = tvWorkerCommon;
    this.tvWorkerFocus = tvWorkerFocus;
    this.tvWorkerName = tvWorkerName;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout and returns the same view
   * object that was passed to bind, ready to use as the activity's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root's layout parameters are not resolved against
    // any container, which suits a root later handed to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attaching it would return the parent
    // instead of the layout root, and bind needs the layout root to look up children and to cast.
    View root = inflater.inflate(R.layout.activity_place_goods, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly and a null parent would throw a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so the lookups run on the same tree that is now
    // part of the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceGoodsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // The labeled block gives every failed lookup a single exit: break skips the return at the end
    // and falls through to the throw below, with id still holding the ID that was just tried.
    missingId: {
      // id is overwritten before each lookup so that, on failure, it names the view that was
      // missing and not an earlier one that was found.
      id = R.id.btnBack;
      // findChildViewById searches beneath rootView, so the root view itself never satisfies a
      // lookup even if it carries one of these IDs.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if btnCancel is found but btnPayAll is not, id equals
      // R.id.btnPayAll, and every later view, even one also missing, goes unreported until this
      // one is restored.
      id = R.id.btnPayAll;
      Button btnPayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAll == null) {
        break missingId;
      }

      id = R.id.ivAppointmentTime;
      ImageViewEx ivAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAppointmentTime == null) {
        break missingId;
      }

      id = R.id.ivSelectAddr;
      ImageViewEx ivSelectAddr = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAddr == null) {
        break missingId;
      }

      id = R.id.ivWorkerName;
      ImageViewEx ivWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerName == null) {
        break missingId;
      }

      id = R.id.layoutAppointmentTime;
      LinearLayout layoutAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppointmentTime == null) {
        break missingId;
      }

      id = R.id.layoutBill;
      RelativeLayout layoutBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutBill == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutDeposit;
      RelativeLayout layoutDeposit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeposit == null) {
        break missingId;
      }

      id = R.id.layoutSelAddr;
      LinearLayout layoutSelAddr = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelAddr == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutWorkerCommon;
      LinearLayout layoutWorkerCommon = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerCommon == null) {
        break missingId;
      }

      id = R.id.layoutWorkerFocus;
      LinearLayout layoutWorkerFocus = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerFocus == null) {
        break missingId;
      }

      id = R.id.layoutWorkerSelect;
      LinearLayout layoutWorkerSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerSelect == null) {
        break missingId;
      }

      id = R.id.listOrder;
      // Lookups stay in the same field order as the layout's ID list; reordering them changes
      // which missing view gets reported first, but not which views are required.
      RecyclerView listOrder = ViewBindings.findChildViewById(rootView, id);
      if (listOrder == null) {
        break missingId;
      }

      id = R.id.tvAppointSelectedTime;
      TextView tvAppointSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointSelectedTime == null) {
        break missingId;
      }

      id = R.id.tvAppointmentTime;
      TextView tvAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentTime == null) {
        break missingId;
      }

      id = R.id.tvBillTitle;
      TextView tvBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTitle == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvDetailAddress;
      TextView tvDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAddress == null) {
        break missingId;
      }

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tvProvince;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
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

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvWorkerCommon;
      TextView tvWorkerCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerCommon == null) {
        break missingId;
      }

      id = R.id.tvWorkerFocus;
      TextView tvWorkerFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerFocus == null) {
        break missingId;
      }

      id = R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeded, so a root of the wrong type fails here
      // with a ClassCastException rather than with the missing-view message.
      return new ActivityPlaceGoodsBinding((ConstraintLayout) rootView, btnBack, btnCancel,
          btnPayAll, ivAppointmentTime, ivSelectAddr, ivWorkerName, layoutAppointmentTime,
          layoutBill, layoutBottom, layoutDeposit, layoutSelAddr, layoutTop, layoutWorkerCommon,
          layoutWorkerFocus, layoutWorkerSelect, listOrder, tvAppointSelectedTime,
          tvAppointmentTime, tvBillTitle, tvCity, tvDeposit, tvDetailAddress, tvPayPrice,
          tvProvince, tvReceiverName, tvReceiverPhone, tvRegion, tvTotalPrice, tvWorkerCommon,
          tvWorkerFocus, tvWorkerName);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example ending in id/tvRegion when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException instead of a binding that holds null fields, so any
    // layout change that drops or renames one of these IDs fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
