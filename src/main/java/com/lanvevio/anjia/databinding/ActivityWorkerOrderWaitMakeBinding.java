/*
 * Binds the activity_worker_order_wait_make layout and gives callers 33 child views as typed,
 * non-null fields: buttons, several layout containers, an image list and a long run of TextViews.
 * Control flows one way: either inflate overload inflates the layout and calls bind, or the caller
 * hands bind an existing root. bind searches each ID in field order and builds the object through
 * its private constructor only if every search succeeds; otherwise it throws, naming the first
 * absent ID. The root must be a ConstraintLayout, because bind casts it on success.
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

public final class ActivityWorkerOrderWaitMakeBinding implements ViewBinding {
  /**
   * Stays private; callers reach the root only through getRoot, which the ViewBinding interface
   * declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor after bind has checked
   * it for null, so callers can use any of them without a null check.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnFinishMake;

  /**
   * Typed as LinearLayout, not Button: the layout's view with this ID must be a LinearLayout or
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final Button btnRefund;

  @NonNull
  public final ImageViewEx ivTakerIcon;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutMap;

  /**
   * layoutMaster and layoutNoMaster are both required fields, so the layout must contain both IDs
   * for bind to succeed.
   */
  @NonNull
  public final LinearLayout layoutMaster;

  @NonNull
  public final LinearLayout layoutNoMaster;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * The only RecyclerView here; this class just exposes it and sets neither an adapter nor a
   * layout manager on it.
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
  public final TextView tvNoServiceImgs;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNameNo;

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
  public final TextView tvSLNTime;

  @NonNull
  public final TextView tvServiceDeposit;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkerNick;

  @NonNull
  public final TextView tvWorkerRealName;

  @NonNull
  public final TextView tvWorkerTrip;

  /**
   * Private, so every instance comes from bind, which passes the 33 views in exactly this
   * parameter order; many neighbours share the TextView type, so a swapped pair would still
   * compile but bind views to the wrong fields.
   */
  private ActivityWorkerOrderWaitMakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnFinishMake, @NonNull LinearLayout btnPhone,
      @NonNull Button btnRefund, @NonNull ImageViewEx ivTakerIcon,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutMap,
      @NonNull LinearLayout layoutMaster, @NonNull LinearLayout layoutNoMaster,
      @NonNull RelativeLayout layoutTop, @NonNull RecyclerView listImgs,
      @NonNull TextView tvAppointment, @NonNull TextView tvCity, @NonNull TextView tvDesc,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvLevel,
      @NonNull TextView tvNoServiceImgs, @NonNull TextView tvNote,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderNameNo, @NonNull TextView tvPayPrice,
      @NonNull TextView tvProvince, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhone, @NonNull TextView tvRegion, @NonNull TextView tvSLNTime,
      @NonNull TextView tvServiceDeposit, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWorkerNick, @NonNull TextView tvWorkerRealName,
      @NonNull TextView tvWorkerTrip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinishMake = btnFinishMake;
    this.btnPhone = btnPhone;
    this.btnRefund = btnRefund;
    this.ivTakerIcon = ivTakerIcon;
    this.layoutBottom = layoutBottom;
    this.layoutMap = layoutMap;
    this.layoutMaster = layoutMaster;
    this.layoutNoMaster = layoutNoMaster;
    this.layoutTop = layoutTop;
    this.listImgs = listImgs;
    this.tvAppointment = tvAppointment;
    this.tvCity = tvCity;
    this.tvDesc = tvDesc;
    this.tvDetailAddress = tvDetailAddress;
    this.tvLevel = tvLevel;
    this.tvNoServiceImgs = tvNoServiceImgs;
    this.tvNote = tvNote;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderId = tvOrderId;
    this.tvOrderName = tvOrderName;
    this.tvOrderNameNo = tvOrderNameNo;
    this.tvPayPrice = tvPayPrice;
    this.tvProvince = tvProvince;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvRegion = tvRegion;
    this.tvSLNTime = tvSLNTime;
    this.tvServiceDeposit = tvServiceDeposit;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkerNick = tvWorkerNick;
    this.tvWorkerRealName = tvWorkerRealName;
    this.tvWorkerTrip = tvWorkerTrip;
  }

  /**
   * Returns the same root that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and its XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityWorkerOrderWaitMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is then called on it directly.
   */
  @NonNull
  public static ActivityWorkerOrderWaitMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the inflater never attaches the root itself and the explicit
    // addView below is the single place that does; parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_worker_order_wait_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, whether or not it came from inflate; the root must
   * be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityWorkerOrderWaitMakeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block gives one exit for all 33 checks: a break leaves id set to the ID just
    // searched, and the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFinishMake;
      Button btnFinishMake = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishMake == null) {
        break missingId;
      }

      // The lookup is generic, so its type comes from this declaration; a LinearLayout is expected
      // here, matching the btnPhone field.
      id = R.id.btnPhone;
      LinearLayout btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      Button btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.ivTakerIcon;
      ImageViewEx ivTakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTakerIcon == null) {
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

      // Checked before layoutNoMaster, so if both are absent the error names layoutMaster and
      // layoutNoMaster is never searched.
      id = R.id.layoutMaster;
      LinearLayout layoutMaster = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaster == null) {
        break missingId;
      }

      id = R.id.layoutNoMaster;
      LinearLayout layoutNoMaster = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoMaster == null) {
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

      id = R.id.tvNoServiceImgs;
      TextView tvNoServiceImgs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceImgs == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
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

      id = R.id.tvOrderNameNo;
      TextView tvOrderNameNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNameNo == null) {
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

      id = R.id.tvSLNTime;
      TextView tvSLNTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSLNTime == null) {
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

      id = R.id.tvWorkerRealName;
      TextView tvWorkerRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerRealName == null) {
        break missingId;
      }

      // Last of the 33 checks; getting past it means every field of the new object will be
      // non-null.
      id = R.id.tvWorkerTrip;
      TextView tvWorkerTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerTrip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind was given a root of another
      // type, even after all children were found.
      return new ActivityWorkerOrderWaitMakeBinding((ConstraintLayout) rootView, btnBack,
          btnFinishMake, btnPhone, btnRefund, ivTakerIcon, layoutBottom, layoutMap, layoutMaster,
          layoutNoMaster, layoutTop, listImgs, tvAppointment, tvCity, tvDesc, tvDetailAddress,
          tvLevel, tvNoServiceImgs, tvNote, tvOrderCreateTime, tvOrderId, tvOrderName, tvOrderNameNo,
          tvPayPrice, tvProvince, tvReceiverName, tvReceiverPhone, tvRegion, tvSLNTime,
          tvServiceDeposit, tvTotalPrice, tvWorkerNick, tvWorkerRealName, tvWorkerTrip);
    }
    // id still holds the value set just before the failing lookup, so the name resolved here is
    // that view's and never a later one's.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract on bind for every normal
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
