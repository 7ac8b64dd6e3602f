/*
 * Gives typed access to the eight widgets of the activity_goods_detail_order_label layout,
 * following the same inflate, bind and private constructor path as the goods detail binding.
 * inflate builds the tree and passes its root to bind, which looks each id up in turn and
 * constructs the binding only when all eight are present. A missing id ends in a
 * NullPointerException naming it, and a root that is not a ConstraintLayout ends in a
 * ClassCastException.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityGoodsDetailOrderLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editCount;

  @NonNull
  public final ImageViewEx ivGoodsPic;

  /**
   * bind requires the view at this id to be a WrappedLinearLayout or subclass; a plain
   * LinearLayout there would fail the assignment with ClassCastException.
   */
  @NonNull
  public final WrappedLinearLayout layoutLabel;

  @NonNull
  public final TextView tvGoodsAttrPrice;

  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final TextView tvNoSelectAttr;

  @NonNull
  public final TextView tvPlus;

  /**
   * Only bind calls this; tvGoodsAttrPrice, tvMinus, tvNoSelectAttr and tvPlus are all TextView,
   * so nothing but the call site keeps their argument order right.
   */
  private ActivityGoodsDetailOrderLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText editCount, @NonNull ImageViewEx ivGoodsPic,
      @NonNull WrappedLinearLayout layoutLabel, @NonNull TextView tvGoodsAttrPrice,
      @NonNull TextView tvMinus, @NonNull TextView tvNoSelectAttr, @NonNull TextView tvPlus) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editCount = editCount;
    this.ivGoodsPic = ivGoodsPic;
    this.layoutLabel = layoutLabel;
    this.tvGoodsAttrPrice = tvGoodsAttrPrice;
    this.tvMinus = tvMinus;
    this.tvNoSelectAttr = tvNoSelectAttr;
    this.tvPlus = tvPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsDetailOrderLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsDetailOrderLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters but the view is not attached here, so bind gets the
    // layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_goods_detail_order_label, parent, false);
    // A true flag with a null parent throws NullPointerException at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsDetailOrderLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editCount;
      // EditText is a subclass of TextView, so a plain TextView at this id would compile but fail
      // this assignment at runtime.
      EditText editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = R.id.ivGoodsPic;
      ImageViewEx ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.layoutLabel;
      WrappedLinearLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.tvGoodsAttrPrice;
      TextView tvGoodsAttrPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAttrPrice == null) {
        break missingId;
      }

      id = R.id.tvMinus;
      TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvMinus == null) {
        break missingId;
      }

      id = R.id.tvNoSelectAttr;
      TextView tvNoSelectAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSelectAttr == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      return new ActivityGoodsDetailOrderLabelBinding((ConstraintLayout) rootView, btnConfirm,
          editCount, ivGoodsPic, layoutLabel, tvGoodsAttrPrice, tvMinus, tvNoSelectAttr, tvPlus);
    }
    // Reached only by a break; id holds the last one tried, for example R.id.tvPlus when the first
    // seven views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
