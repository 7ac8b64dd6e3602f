/*
 * Wraps the root of the activity_goods_order_detail layout and holds a typed, final reference to
 * each named view inside it, so callers reach those views through fields instead of repeated id
 * lookups. Control runs one way: both inflate overloads end in bind, which looks up each view by
 * its R.id in a fixed order and passes them all to the private constructor. If any lookup returns
 * null, bind stops at that view and throws instead of building a partial object, so a binding that
 * exists has every field filled. Nothing changes after construction and instances share no state.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * Implements ViewBinding so code that only knows that interface can still get the layout's root
 * through getRoot.
 */
public final class ActivityGoodsOrderDetailBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that class before
   * construction; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the private constructor, which only bind calls
   * after checking that view for null, so the NonNull marks hold for the whole life of the
   * binding.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnPayAll;

  /**
   * Typed as the project's ImageViewEx, so the view under this id must be of that class; any other
   * image view there would fail with ClassCastException when bind assigns its lookup result.
   */
  @NonNull
  public final ImageViewEx btnPhone;

  @NonNull
  public final ImageViewEx ivAppointmentTime;

  @NonNull
  public final ImageViewEx ivSelectAddr;

  @NonNull
  public final ImageView ivWorkerName;

  @NonNull
  public final LinearLayout layoutAppointmentTime;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutSelAddr;

  @NonNull
  public final RelativeLayout layoutSetUpWorker;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWorkerCommon;

  @NonNull
  public final LinearLayout layoutWorkerFocus;

  @NonNull
  public final LinearLayout layoutWorkerSelect;

  @NonNull
  public final RecyclerView listOrder;

  @NonNull
  public final TextView tvAppointSelectedTime;

  @NonNull
  public final TextView tvAppointmentTime;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMinutes;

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
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSetUpWorkerName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusExplanation;

  @NonNull
  public final TextView tvTimeOver;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkerCommon;

  @NonNull
  public final TextView tvWorkerFocus;

  @NonNull
  public final TextView tvWorkerName;

  /**
   * Private, so an instance only comes from bind, directly or through inflate; arguments arrive in
   * the order bind looked them up and are stored without further checks.
   */
  private ActivityGoodsOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnCancel, @NonNull Button btnPay,
      @NonNull Button btnPayAll, @NonNull ImageViewEx btnPhone,
      @NonNull ImageViewEx ivAppointmentTime, @NonNull ImageViewEx ivSelectAddr,
      @NonNull ImageView ivWorkerName, @NonNull LinearLayout layoutAppointmentTime,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutSelAddr,
      @NonNull RelativeLayout layoutSetUpWorker, @NonNull LinearLayout layoutTime,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout layoutWorkerCommon,
      @NonNull LinearLayout layoutWorkerFocus, @NonNull LinearLayout layoutWorkerSelect,
      @NonNull RecyclerView listOrder, @NonNull TextView tvAppointSelectedTime,
      @NonNull TextView tvAppointmentTime, @NonNull TextView tvCity,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDeposit,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvId, @NonNull TextView tvMinutes,
      @NonNull TextView tvPayPrice, @NonNull TextView tvProvince, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhone, @NonNull TextView tvRegion, @NonNull TextView tvSecond,
      @NonNull TextView tvSetUpWorkerName, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusExplanation, @NonNull TextView tvTimeOver,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvWorkerCommon,
      @NonNull TextView tvWorkerFocus, @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.btnPayAll = btnPayAll;
    this.btnPhone = btnPhone;
    this.ivAppointmentTime = ivAppointmentTime;
    this.ivSelectAddr = ivSelectAddr;
    this.ivWorkerName = ivWorkerName;
    this.layoutAppointmentTime = layoutAppointmentTime;
    this.layoutBottom = layoutBottom;
    this.layoutSelAddr = layoutSelAddr;
    this.layoutSetUpWorker = layoutSetUpWorker;
    this.layoutTime = layoutTime;
    this.layoutTop = layoutTop;
    this.layoutWorkerCommon = layoutWorkerCommon;
    this.layoutWorkerFocus = layoutWorkerFocus;
    this.layoutWorkerSelect = layoutWorkerSelect;
    this.listOrder = listOrder;
    this.tvAppointSelectedTime = tvAppointSelectedTime;
    this.tvAppointmentTime = tvAppointmentTime;
    this.tvCity = tvCity;
    this.tvCreateTime = tvCreateTime;
    this.tvDeposit = tvDeposit;
    this.tvDetailAddress = tvDetailAddress;
    this.tvId = tvId;
    this.tvMinutes = tvMinutes;
    this.tvPayPrice = tvPayPrice;
    this.tvProvince = tvProvince;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRegion = tvRegion;
    this.tvSecond = tvSecond;
    this.tvSetUpWorkerName = tvSetUpWorkerName;
    this.tvStatus = tvStatus;
    this.tvStatusExplanation = tvStatusExplanation;
    this.tvTimeOver = tvTimeOver;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkerCommon = tvWorkerCommon;
    this.tvWorkerFocus = tvWorkerFocus;
    this.tvWorkerName = tvWorkerName;
  }

  /**
   * Returns the same instance that was inflated or handed to bind, so attaching it places the very
   * views the fields point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the layout is inflated detached, so the root's XML layout parameters are not
   * fitted to any container and attaching it is left to the caller.
   */
  @NonNull
  public static ActivityGoodsOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it, so both overloads build the
   * binding through one path.
   */
  @NonNull
  public static ActivityGoodsOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: passing parent still lets the inflater build layout
    // parameters of parent's type for the root, while LayoutInflater would return parent instead
    // of the root if it attached, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_goods_order_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the root itself, so its fields point into the same tree that
    // parent now holds when attached.
    return bind(root);
  }

  /**
   * Returns a binding only when every field's view is found beneath rootView; rootView must also
   * be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityGoodsOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block is the single exit for failure: any break skips the remaining lookups and
    // the return, landing on the error code after the block, while success returns from inside it.
    missingId: {
      id = R.id.btnBack;
      // ViewBindings.findChildViewById searches rootView's children and their descendants, not
      // rootView itself, and returns null when no view has the id or rootView is not a ViewGroup;
      // in that last case this first lookup fails and btnBack is named. If two descendants share
      // an id, the match under the earlier child wins.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPayAll;
      Button btnPayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAll == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      ImageViewEx btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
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
      ImageView ivWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerName == null) {
        break missingId;
      }

      id = R.id.layoutAppointmentTime;
      LinearLayout layoutAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppointmentTime == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutSelAddr;
      LinearLayout layoutSelAddr = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelAddr == null) {
        break missingId;
      }

      id = R.id.layoutSetUpWorker;
      RelativeLayout layoutSetUpWorker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetUpWorker == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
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

      // The RecyclerView is only located here; no adapter or layout manager is set on it by this
      // class.
      id = R.id.listOrder;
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

      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest in this sequence; with both tvCity and tvStatus absent, the break happens here
      // and the message names tvCity.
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

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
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

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvSetUpWorkerName;
      TextView tvSetUpWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUpWorkerName == null) {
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

      id = R.id.tvTimeOver;
      TextView tvTimeOver = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOver == null) {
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

      // Reached only when every lookup succeeded; a root of another class fails at this cast with
      // ClassCastException, after all lookups, rather than with the missing-view error.
      return new ActivityGoodsOrderDetailBinding((ConstraintLayout) rootView, btnBack, btnCancel,
          btnPay, btnPayAll, btnPhone, ivAppointmentTime, ivSelectAddr, ivWorkerName,
          layoutAppointmentTime, layoutBottom, layoutSelAddr, layoutSetUpWorker, layoutTime,
          layoutTop, layoutWorkerCommon, layoutWorkerFocus, layoutWorkerSelect, listOrder,
          tvAppointSelectedTime, tvAppointmentTime, tvCity, tvCreateTime, tvDeposit,
          tvDetailAddress, tvId, tvMinutes, tvPayPrice, tvProvince, tvReceiverName,
          tvReceiverPhone, tvRegion, tvSecond, tvSetUpWorkerName, tvStatus, tvStatusExplanation,
          tvTimeOver, tvTotalPrice, tvWorkerCommon, tvWorkerFocus, tvWorkerName);
    }
    // id still holds the lookup that broke out, so getResourceName turns it into a full name in
    // package:type/entry form, ending in id/tvStatus if tvStatus was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name so a layout and binding that disagree can be traced to
    // the exact id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
