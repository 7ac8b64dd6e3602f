/*
 * Binds the refund-reason layout R.layout.view_worker_order_apply_refund_label. The inflate
 * overloads build the view tree and hand its root to bind, which looks up the list container, six
 * reason radio buttons and the radio group, in that order. A binding is returned only after all
 * eight are found, so its fields are never null; the first view that is missing stops the lookup
 * with an exception naming it. The binding only holds references and sets no checked state, text
 * or listeners.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewWorkerOrderApplyRefundLabelBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to ConstraintLayout, so the layout's
   * root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final RadioButton radioReason1;

  @NonNull
  public final RadioButton radioReason2;

  @NonNull
  public final RadioButton radioReason3;

  @NonNull
  public final RadioButton radioReason4;

  @NonNull
  public final RadioButton radioReason5;

  @NonNull
  public final RadioButton radioReason6;

  @NonNull
  public final RadioGroup radioSelect;

  /**
   * Private, so instances come only from bind, which has already verified all eight references.
   */
  private ViewWorkerOrderApplyRefundLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutList, @NonNull RadioButton radioReason1,
      @NonNull RadioButton radioReason2, @NonNull RadioButton radioReason3,
      @NonNull RadioButton radioReason4, @NonNull RadioButton radioReason5,
      @NonNull RadioButton radioReason6, @NonNull RadioGroup radioSelect) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.radioReason1 = radioReason1;
    this.radioReason2 = radioReason2;
    this.radioReason3 = radioReason3;
    this.radioReason4 = radioReason4;
    this.radioReason5 = radioReason5;
    this.radioReason6 = radioReason6;
    this.radioSelect = radioSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerOrderApplyRefundLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerOrderApplyRefundLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the root is added here,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_worker_order_apply_refund_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerOrderApplyRefundLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order decides what gets reported. If several views are absent, only the first
      // in the order layoutList, radioReason1 to radioReason6, radioSelect is named.
      id = R.id.layoutList;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.radioReason1;
      RadioButton radioReason1 = ViewBindings.findChildViewById(rootView, id);
      if (radioReason1 == null) {
        break missingId;
      }

      id = R.id.radioReason2;
      RadioButton radioReason2 = ViewBindings.findChildViewById(rootView, id);
      if (radioReason2 == null) {
        break missingId;
      }

      id = R.id.radioReason3;
      RadioButton radioReason3 = ViewBindings.findChildViewById(rootView, id);
      if (radioReason3 == null) {
        break missingId;
      }

      id = R.id.radioReason4;
      RadioButton radioReason4 = ViewBindings.findChildViewById(rootView, id);
      if (radioReason4 == null) {
        break missingId;
      }

      id = R.id.radioReason5;
      RadioButton radioReason5 = ViewBindings.findChildViewById(rootView, id);
      if (radioReason5 == null) {
        break missingId;
      }

      id = R.id.radioReason6;
      RadioButton radioReason6 = ViewBindings.findChildViewById(rootView, id);
      if (radioReason6 == null) {
        break missingId;
      }

      id = R.id.radioSelect;
      RadioGroup radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed. A root of the wrong type that still
      // has every child therefore throws ClassCastException rather than the missing-view
      // exception.
      return new ViewWorkerOrderApplyRefundLabelBinding((ConstraintLayout) rootView, layoutList,
          radioReason1, radioReason2, radioReason3, radioReason4, radioReason5, radioReason6,
          radioSelect);
    }
    // For example, with radioReason4 absent, the lookups for layoutList and radioReason1 to
    // radioReason3 succeed, id holds R.id.radioReason4, and that view's resource name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
