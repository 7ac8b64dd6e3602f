/*
 * Gives typed access to the views of one worker order row in R.layout.view_worker_order_list_item:
 * eight action buttons, a head image, a detail container and six text views. Both inflate
 * overloads build the layout and delegate to bind, and bind resolves the sixteen children in a
 * fixed order. A binding is returned only when every one of them is present; otherwise a
 * NullPointerException names the first missing id. The binding changes no visibility, text or
 * click handling, so deciding which buttons a given order shows is left entirely to the caller.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewWorkerOrderListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so this layout's root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight Button fields, from btnAddEV to btnRefund, are required. A row layout lacking any of
   * them cannot be bound at all, even if the caller would hide that button.
   */
  @NonNull
  public final Button btnAddEV;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDeposit;

  @NonNull
  public final Button btnEvaluate;

  @NonNull
  public final Button btnMake;

  @NonNull
  public final Button btnPayAll;

  @NonNull
  public final Button btnPayOff;

  @NonNull
  public final Button btnRefund;

  /**
   * The lookup result is assigned to an ImageViewEx variable, so a view of another type under this
   * id fails with ClassCastException at the lookup rather than with the missing-view exception.
   */
  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final LinearLayout layoutWorkerDetail;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSelectIntroduce;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWaitPay;

  @NonNull
  public final TextView tvWorkerNick;

  /**
   * Private, so the only way to obtain an instance is through bind, after all sixteen children
   * have been found.
   */
  private ViewWorkerOrderListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddEV,
      @NonNull Button btnCancel, @NonNull Button btnDeposit, @NonNull Button btnEvaluate,
      @NonNull Button btnMake, @NonNull Button btnPayAll, @NonNull Button btnPayOff,
      @NonNull Button btnRefund, @NonNull ImageViewEx ivHeadIcon,
      @NonNull LinearLayout layoutWorkerDetail, @NonNull TextView tvPayPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvSelectIntroduce, @NonNull TextView tvStatus,
      @NonNull TextView tvWaitPay, @NonNull TextView tvWorkerNick) {
    this.rootView = rootView;
    this.btnAddEV = btnAddEV;
    this.btnCancel = btnCancel;
    this.btnDeposit = btnDeposit;
    this.btnEvaluate = btnEvaluate;
    this.btnMake = btnMake;
    this.btnPayAll = btnPayAll;
    this.btnPayOff = btnPayOff;
    this.btnRefund = btnRefund;
    this.ivHeadIcon = ivHeadIcon;
    this.layoutWorkerDetail = layoutWorkerDetail;
    this.tvPayPrice = tvPayPrice;
    this.tvPrice = tvPrice;
    this.tvSelectIntroduce = tvSelectIntroduce;
    this.tvStatus = tvStatus;
    this.tvWaitPay = tvWaitPay;
    this.tvWorkerNick = tvWorkerNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the root is added here, so parent must
    // then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_worker_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerOrderListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it holding the id that failed.
      // Lookups run buttons first, then ivHeadIcon, layoutWorkerDetail and the text views, and
      // only the first missing view in this order is reported.
      id = R.id.btnAddEV;
      Button btnAddEV = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEV == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.btnMake;
      Button btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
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

      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.layoutWorkerDetail;
      LinearLayout layoutWorkerDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerDetail == null) {
        break missingId;
      }

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSelectIntroduce;
      TextView tvSelectIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectIntroduce == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWaitPay;
      TextView tvWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitPay == null) {
        break missingId;
      }

      id = R.id.tvWorkerNick;
      TextView tvWorkerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNick == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups pass. A wrong root type with every
      // child present therefore surfaces as ClassCastException.
      return new ViewWorkerOrderListItemBinding((LinearLayout) rootView, btnAddEV, btnCancel,
          btnDeposit, btnEvaluate, btnMake, btnPayAll, btnPayOff, btnRefund, ivHeadIcon,
          layoutWorkerDetail, tvPayPrice, tvPrice, tvSelectIntroduce, tvStatus, tvWaitPay,
          tvWorkerNick);
    }
    // For example, if only tvWaitPay is absent, the fifteen earlier lookups succeed, id holds
    // R.id.tvWaitPay, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
