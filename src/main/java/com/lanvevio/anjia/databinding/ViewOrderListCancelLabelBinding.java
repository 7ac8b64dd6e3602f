/*
 * Binds the view_order_list_cancel_label layout: a ConstraintLayout root containing a Button, a
 * LinearLayout, a RadioGroup and six RadioButtons. inflate builds the tree and hands the root to
 * bind. bind looks up all nine children by id and throws on the first one missing. Otherwise it
 * fills the final fields through the private constructor.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewOrderListCancelLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout layoutList;

  /**
   * The six radio buttons are held as separate fields alongside radioSelect, and each is looked up
   * by its own id rather than through the group.
   */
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
   * The constructor is private, so callers obtain instances only from bind or inflate, after all
   * nine views have been found.
   */
  private ViewOrderListCancelLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull LinearLayout layoutList,
      @NonNull RadioButton radioReason1, @NonNull RadioButton radioReason2,
      @NonNull RadioButton radioReason3, @NonNull RadioButton radioReason4,
      @NonNull RadioButton radioReason5, @NonNull RadioButton radioReason6,
      @NonNull RadioGroup radioSelect) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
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
  public static ViewOrderListCancelLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller is left to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListCancelLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the ConstraintLayout root itself. Passing true here would
    // return the parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.view_order_list_cancel_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListCancelLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in the listed order. For example, a layout without radioReason4 passes the
    // first five checks (btnConfirm, layoutList, radioReason1 to radioReason3) and breaks with id
    // equal to R.id.radioReason4.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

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

      // The group is searched after the six buttons, so a missing group is reported only when
      // every button was found.
      id = R.id.radioSelect;
      RadioGroup radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new ViewOrderListCancelLabelBinding((ConstraintLayout) rootView, btnConfirm,
          layoutList, radioReason1, radioReason2, radioReason3, radioReason4, radioReason5,
          radioReason6, radioSelect);
    }
    // Reached only through a break, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
