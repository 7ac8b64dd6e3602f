/*
 * Gives typed access to the views of the activity_place_worker layout, so callers reach each child
 * through a field instead of a lookup by id. Either inflate overload builds the view tree from
 * that layout and passes its root to bind, which also accepts a tree inflated elsewhere. bind
 * resolves twenty-nine required children in a fixed order and stops at the first one that is
 * absent. When every child is found, bind passes the root and all the children to the private
 * constructor. After construction nothing changes: every reference is final, and getRoot returns
 * the same root each time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * Only bind calls the private constructor, so an instance exists only when every view was found
 * and no field is ever null; a missing view throws instead of giving a partly filled binding.
 */
public final class ActivityPlaceWorkerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ImageViewEx comes from the app's views package; the view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageViewEx btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPayAll;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  /**
   * The four loading images are separate fields bound to separate ids with nothing linking them,
   * so adding another one needs a new field, a new constructor parameter and a new lookup in bind.
   */
  @NonNull
  public final ImageViewEx ivLoading0;

  @NonNull
  public final ImageViewEx ivLoading1;

  @NonNull
  public final ImageViewEx ivLoading2;

  @NonNull
  public final ImageViewEx ivLoading3;

  @NonNull
  public final ImageViewEx ivSelectAddr;

  @NonNull
  public final RelativeLayout layoutAppointment;

  @NonNull
  public final RelativeLayout layoutBottom;

  /**
   * This container is a LinearLayout while the other three are RelativeLayout; if the layout
   * changes the type of any of them, the declared type here must change too, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutSelAddr;

  @NonNull
  public final RelativeLayout layoutTop;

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
  public final TextView tvServiceDeposit;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkerNick;

  @NonNull
  public final TextView tvWorkerRealName;

  /**
   * Parameters come in the same order as the lookups in bind. Fifteen of them are TextView, so
   * swapping two at the call site still compiles but binds views to the wrong fields.
   */
  private ActivityPlaceWorkerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageViewEx btnBack,
      @NonNull Button btnCancel, @NonNull Button btnPayAll, @NonNull EditText editNote,
      @NonNull ImageViewEx ivHeadIcon, @NonNull ImageViewEx ivLoading0,
      @NonNull ImageViewEx ivLoading1, @NonNull ImageViewEx ivLoading2,
      @NonNull ImageViewEx ivLoading3, @NonNull ImageViewEx ivSelectAddr,
      @NonNull RelativeLayout layoutAppointment, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutSelAddr, @NonNull RelativeLayout layoutTop,
      @NonNull TextView tvAppointment, @NonNull TextView tvCity, @NonNull TextView tvDesc,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvLevel, @NonNull TextView tvOrderName,
      @NonNull TextView tvPayPrice, @NonNull TextView tvProvince, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhone, @NonNull TextView tvRegion,
      @NonNull TextView tvServiceDeposit, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWorkerNick, @NonNull TextView tvWorkerRealName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnPayAll = btnPayAll;
    this.editNote = editNote;
    this.ivHeadIcon = ivHeadIcon;
    this.ivLoading0 = ivLoading0;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.ivSelectAddr = ivSelectAddr;
    this.layoutAppointment = layoutAppointment;
    this.layoutBottom = layoutBottom;
    this.layoutSelAddr = layoutSelAddr;
    this.layoutTop = layoutTop;
    this.tvAppointment = tvAppointment;
    this.tvCity = tvCity;
    this.tvDesc = tvDesc;
    this.tvDetailAddress = tvDetailAddress;
    this.tvLevel = tvLevel;
    this.tvOrderName = tvOrderName;
    this.tvPayPrice = tvPayPrice;
    this.tvProvince = tvProvince;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRegion = tvRegion;
    this.tvServiceDeposit = tvServiceDeposit;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkerNick = tvWorkerNick;
    this.tvWorkerRealName = tvWorkerRealName;
  }

  /**
   * Returns the view that was passed to bind, which is the inflated layout root when the object
   * comes from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must put getRoot into a hierarchy itself.
   */
  @NonNull
  public static ActivityPlaceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params and returns the layout's own root rather than parent; attaching happens below
    // through addView.
    View root = inflater.inflate(R.layout.activity_place_worker, parent, false);
    // attachToParent may be true only when parent is non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception comes with
    // root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceWorkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    // The labeled block lets each failed lookup leave through break; the constructor call inside
    // is its only normal exit, so reaching the code after the block always means that a view was
    // missing.
    missingId: {
      // findChildViewById searches the descendants of rootView but not rootView itself. Its
      // generic result is cast to the declared local type, so a view that has this id but another
      // class throws ClassCastException instead of being reported as missing.
      id = R.id.btnBack;
      ImageViewEx btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.ivLoading0;
      ImageViewEx ivLoading0 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading0 == null) {
        break missingId;
      }

      id = R.id.ivLoading1;
      ImageViewEx ivLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading1 == null) {
        break missingId;
      }

      id = R.id.ivLoading2;
      ImageViewEx ivLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.ivLoading3;
      ImageViewEx ivLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading3 == null) {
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

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvAppointment;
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

      id = R.id.tvServiceDeposit;
      TextView tvServiceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDeposit == null) {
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

      // This is the last lookup. The lookups run in alphabetical order of id name, which is also
      // the constructor's parameter order, and this order decides which id the error names when
      // several views are absent.
      id = R.id.tvWorkerRealName;
      TextView tvWorkerRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerRealName == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout. Any other root throws
      // ClassCastException here, and only after all twenty-nine child lookups have succeeded.
      return new ActivityPlaceWorkerBinding((ConstraintLayout) rootView, btnBack, btnCancel,
          btnPayAll, editNote, ivHeadIcon, ivLoading0, ivLoading1, ivLoading2, ivLoading3,
          ivSelectAddr, layoutAppointment, layoutBottom, layoutSelAddr, layoutTop, tvAppointment,
          tvCity, tvDesc, tvDetailAddress, tvLevel, tvOrderName, tvPayPrice, tvProvince,
          tvReceiverName, tvReceiverPhone, tvRegion, tvServiceDeposit, tvTotalPrice, tvWorkerNick,
          tvWorkerRealName);
    }
    // id still holds the lookup that failed, so only the first missing view in lookup order is
    // named, even if several are absent. The name has the full resource form, e.g.
    // "com.lanvevio.anjia:id/btnCancel" when btnBack was found and btnCancel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
