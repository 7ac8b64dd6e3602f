/*
 * Holds typed references to the 34 child views of a ConstraintLayout-rooted screen: three
 * ImageViewEx views, three Buttons, an EditText, five nested layouts, a RecyclerView and 21
 * TextViews. Callers get an instance only through inflate or bind. inflate creates the tree and
 * passes it to bind, which looks every id up in a fixed order, stops at the first one that is
 * absent and throws with that id's resource name. The private constructor only stores the views
 * bind found, so every field of an instance is non-null.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityWorkerOrderDetailBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout, which bind obtains by casting the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnBack, ivHeadIcon and ivSelectAddr are all declared as ImageViewEx, so bind requires each of
   * those ids to resolve to a view of that class.
   */
  @NonNull
  public final ImageViewEx btnBack;

  /**
   * btnCancel, btnPay and btnPayAll must all be present in the layout; visibility plays no part in
   * the check, because lookup by id also finds hidden views.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnPayAll;

  /**
   * This is the only EditText among the fields, so it is the one view here that takes typed input.
   */
  @NonNull
  public final EditText editNote;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final ImageViewEx ivSelectAddr;

  /**
   * layoutAppointment, layoutBottom and layoutTop are RelativeLayouts, while layoutSelAddr and
   * layoutTime are LinearLayouts; bind checks each id against its own declared class.
   */
  @NonNull
  public final RelativeLayout layoutAppointment;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutSelAddr;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Nothing in this class sets an adapter or layout manager, so the list shows no rows until the
   * caller supplies both.
   */
  @NonNull
  public final RecyclerView listImgs;

  @NonNull
  public final TextView tvAppointment;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvNoServiceImgs;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderName;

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
  public final TextView tvServiceDeposit;

  @NonNull
  public final TextView tvTimeOver;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkerNick;

  @NonNull
  public final TextView tvWorkerRealName;

  /**
   * The parameter order must match the call at the end of bind. The 21 TextView parameters sit in
   * one run, so swapping two of them still compiles but wires the wrong view to a field.
   */
  private ActivityWorkerOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewEx btnBack, @NonNull Button btnCancel, @NonNull Button btnPay,
      @NonNull Button btnPayAll, @NonNull EditText editNote, @NonNull ImageViewEx ivHeadIcon,
      @NonNull ImageViewEx ivSelectAddr, @NonNull RelativeLayout layoutAppointment,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutSelAddr,
      @NonNull LinearLayout layoutTime, @NonNull RelativeLayout layoutTop,
      @NonNull RecyclerView listImgs, @NonNull TextView tvAppointment, @NonNull TextView tvCity,
      @NonNull TextView tvDesc, @NonNull TextView tvDetailAddress, @NonNull TextView tvLevel,
      @NonNull TextView tvMinutes, @NonNull TextView tvNoServiceImgs,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderName, @NonNull TextView tvPayPrice, @NonNull TextView tvProvince,
      @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverPhone,
      @NonNull TextView tvRegion, @NonNull TextView tvSecond, @NonNull TextView tvServiceDeposit,
      @NonNull TextView tvTimeOver, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWorkerNick, @NonNull TextView tvWorkerRealName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.btnPayAll = btnPayAll;
    this.editNote = editNote;
    this.ivHeadIcon = ivHeadIcon;
    this.ivSelectAddr = ivSelectAddr;
    this.layoutAppointment = layoutAppointment;
    this.layoutBottom = layoutBottom;
    this.layoutSelAddr = layoutSelAddr;
    this.layoutTime = layoutTime;
    this.layoutTop = layoutTop;
    this.listImgs = listImgs;
    this.tvAppointment = tvAppointment;
    this.tvCity = tvCity;
    this.tvDesc = tvDesc;
    this.tvDetailAddress = tvDetailAddress;
    this.tvLevel = tvLevel;
    this.tvMinutes = tvMinutes;
    this.tvNoServiceImgs = tvNoServiceImgs;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderId = tvOrderId;
    this.tvOrderName = tvOrderName;
    this.tvPayPrice = tvPayPrice;
    this.tvProvince = tvProvince;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRegion = tvRegion;
    this.tvSecond = tvSecond;
    this.tvServiceDeposit = tvServiceDeposit;
    this.tvTimeOver = tvTimeOver;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkerNick = tvWorkerNick;
    this.tvWorkerRealName = tvWorkerRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view to hand to setContentView, or to add to a container when inflate was called
    // without attaching.
    return rootView;
  }

  @NonNull
  public static ActivityWorkerOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_worker_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids, from btnBack to tvWorkerRealName, and that
      // order decides which id the error reports when several are missing.
      id = R.id.btnBack;
      // findChildViewById is generic, so the declared local type sets the cast. A view under this
      // id with a different class throws ClassCastException at this assignment instead of
      // returning null.
      ImageViewEx btnBack = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.editNote;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectAddr;
      ImageViewEx ivSelectAddr = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAddr == null) {
        break missingId;
      }

      id = R.id.layoutAppointment;
      RelativeLayout layoutAppointment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppointment == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutSelAddr;
      LinearLayout layoutSelAddr = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelAddr == null) {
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

      id = R.id.listImgs;
      RecyclerView listImgs = ViewBindings.findChildViewById(rootView, id);
      if (listImgs == null) {
        break missingId;
      }

      id = R.id.tvAppointment;
      // The 21 TextView lookups from here on differ only in id; whichever one is missing is
      // reported under its own name.
      TextView tvAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointment == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDetailAddress;
      TextView tvDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAddress == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvNoServiceImgs;
      TextView tvNoServiceImgs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceImgs == null) {
        break missingId;
      }

      id = R.id.tvOrderCreateTime;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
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

      id = R.id.tvServiceDeposit;
      TextView tvServiceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDeposit == null) {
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

      id = R.id.tvWorkerNick;
      TextView tvWorkerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNick == null) {
        break missingId;
      }

      id = R.id.tvWorkerRealName;
      // This is the last of the 34 checks, so passing it means every argument to the constructor
      // call below is non-null.
      TextView tvWorkerRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerRealName == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; a different root type fails
      // here even when every child is present.
      return new ActivityWorkerOrderDetailBinding((ConstraintLayout) rootView, btnBack, btnCancel,
          btnPay, btnPayAll, editNote, ivHeadIcon, ivSelectAddr, layoutAppointment, layoutBottom,
          layoutSelAddr, layoutTime, layoutTop, listImgs, tvAppointment, tvCity, tvDesc,
          tvDetailAddress, tvLevel, tvMinutes, tvNoServiceImgs, tvOrderCreateTime, tvOrderId,
          tvOrderName, tvPayPrice, tvProvince, tvReceiverName, tvReceiverPhone, tvRegion,
          tvSecond, tvServiceDeposit, tvTimeOver, tvTotalPrice, tvWorkerNick, tvWorkerRealName);
    }
    // Reached only through a break, so id is the first missing view. For example, with both
    // editNote and listImgs absent, editNote is named because it is checked earlier.
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
