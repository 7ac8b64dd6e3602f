/*
 * Holds direct references to the views of the refund-application layout, so callers reach them
 * without repeated id lookups. Construction runs one way: inflate builds the view tree, bind walks
 * it looking up each required child by id, and the private constructor stores them only after
 * every lookup has succeeded. A missing child stops bind with a NullPointerException naming the
 * first absent id, so a binding object never holds a null view. No field changes after
 * construction.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityPublicOrderApplyRefundBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts it to ConstraintLayout, so the layout's outermost element
   * must be that type or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field points at a view inside rootView and is final, so it keeps pointing at that
   * same view for the life of this object.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnNotWork;

  @NonNull
  public final Button btnSubmitRefund;

  @NonNull
  public final Button btnWork;

  @NonNull
  public final EditText editRefundDetail;

  /**
   * ivLoading0 through ivLoading3 are typed as ImageViewEx, so the layout must declare these four
   * ids with that class or a subclass; otherwise the assignment in bind fails with a
   * ClassCastException instead of the missing-view message.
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
  public final TableRow layoutReceiveReason;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView reminder1;

  @NonNull
  public final TextView reminder2;

  @NonNull
  public final TextView reminder3;

  @NonNull
  public final TextView reminder4;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvRefundReason;

  @NonNull
  public final TextView tvServiceName;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityPublicOrderApplyRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnNotWork, @NonNull Button btnSubmitRefund,
      @NonNull Button btnWork, @NonNull EditText editRefundDetail,
      @NonNull ImageViewEx ivLoading0, @NonNull ImageViewEx ivLoading1,
      @NonNull ImageViewEx ivLoading2, @NonNull ImageViewEx ivLoading3,
      @NonNull TableRow layoutReceiveReason, @NonNull RelativeLayout layoutTop,
      @NonNull TextView reminder1, @NonNull TextView reminder2, @NonNull TextView reminder3,
      @NonNull TextView reminder4, @NonNull TextView tvFirst, @NonNull TextView tvName,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderId, @NonNull TextView tvPayPrice,
      @NonNull TextView tvRefundReason, @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNotWork = btnNotWork;
    this.btnSubmitRefund = btnSubmitRefund;
    this.btnWork = btnWork;
    this.editRefundDetail = editRefundDetail;
    this.ivLoading0 = ivLoading0;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.layoutReceiveReason = layoutReceiveReason;
    this.layoutTop = layoutTop;
    this.reminder1 = reminder1;
    this.reminder2 = reminder2;
    this.reminder3 = reminder3;
    this.reminder4 = reminder4;
    this.tvFirst = tvFirst;
    this.tvName = tvName;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderId = tvOrderId;
    this.tvPayPrice = tvPayPrice;
    this.tvRefundReason = tvRefundReason;
    this.tvServiceName = tvServiceName;
  }

  /**
   * Returns the view that was passed to bind; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller decides where it goes.
   */
  @NonNull
  public static ActivityPublicOrderApplyRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the addView call below
   * dereferences it.
   */
  @NonNull
  public static ActivityPublicOrderApplyRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true the inflater returns the parent rather than the
    // new root, and bind would then search the wrong tree. The parent is still passed so the
    // inflater can build layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_public_order_apply_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only searches below root, so attaching first does not change what it finds.
    return bind(root);
  }

  @NonNull
  public static ActivityPublicOrderApplyRefundBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labeled block: each failed check breaks past the return, so the code after the block runs
    // only when a view is missing, and the block otherwise ends only through the return.
    missingId: {
      // Lookups run in this fixed order. If both btnBack and tvName were absent, the message would
      // name btnBack, because the first break wins.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNotWork;
      Button btnNotWork = ViewBindings.findChildViewById(rootView, id);
      if (btnNotWork == null) {
        break missingId;
      }

      id = R.id.btnSubmitRefund;
      Button btnSubmitRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRefund == null) {
        break missingId;
      }

      id = R.id.btnWork;
      Button btnWork = ViewBindings.findChildViewById(rootView, id);
      if (btnWork == null) {
        break missingId;
      }

      id = R.id.editRefundDetail;
      EditText editRefundDetail = ViewBindings.findChildViewById(rootView, id);
      if (editRefundDetail == null) {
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

      id = R.id.layoutReceiveReason;
      TableRow layoutReceiveReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiveReason == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.reminder1;
      TextView reminder1 = ViewBindings.findChildViewById(rootView, id);
      if (reminder1 == null) {
        break missingId;
      }

      id = R.id.reminder2;
      TextView reminder2 = ViewBindings.findChildViewById(rootView, id);
      if (reminder2 == null) {
        break missingId;
      }

      id = R.id.reminder3;
      TextView reminder3 = ViewBindings.findChildViewById(rootView, id);
      if (reminder3 == null) {
        break missingId;
      }

      id = R.id.reminder4;
      TextView reminder4 = ViewBindings.findChildViewById(rootView, id);
      if (reminder4 == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tvRefundReason;
      TextView tvRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReason == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // The root is cast only after all 22 lookups succeed, so a wrong root type shows up as a
      // ClassCastException here, not as the missing-view error below.
      return new ActivityPublicOrderApplyRefundBinding((ConstraintLayout) rootView, btnBack,
          btnNotWork, btnSubmitRefund, btnWork, editRefundDetail, ivLoading0, ivLoading1, ivLoading2,
          ivLoading3, layoutReceiveReason, layoutTop, reminder1, reminder2, reminder3, reminder4,
          tvFirst, tvName, tvOrderCreateTime, tvOrderId, tvPayPrice, tvRefundReason,
          tvServiceName);
    }
    // Turns the numeric id into its resource name, such as "com.lanvevio.anjia:id/tvName", so the
    // message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
