/*
 * Binds the root ConstraintLayout of the activity_place_goods_pay_method_label layout and seven of
 * its child views by resource id: three TextViews and four LinearLayouts. inflate builds the tree
 * and hands it to bind. bind checks the ids in field order and throws at the first one that is
 * absent. Otherwise it returns an object whose public final fields stay fixed for its lifetime.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityPlaceGoodsPayMethodLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView amountValue;

  /**
   * Typed LinearLayout even though it is named like a button, so click handling goes on the
   * container rather than on a Button; btnBankPay below is the same.
   */
  @NonNull
  public final LinearLayout btnAlipay;

  @NonNull
  public final LinearLayout btnBankPay;

  @NonNull
  public final LinearLayout layoutPayAmount;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout weChatPay;

  private ActivityPlaceGoodsPayMethodLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTitle, @NonNull TextView amountValue,
      @NonNull LinearLayout btnAlipay, @NonNull LinearLayout btnBankPay,
      @NonNull LinearLayout layoutPayAmount, @NonNull TextView title,
      @NonNull LinearLayout weChatPay) {
    this.rootView = rootView;
    this.amountTitle = amountTitle;
    this.amountValue = amountValue;
    this.btnAlipay = btnAlipay;
    this.btnBankPay = btnBankPay;
    this.layoutPayAmount = layoutPayAmount;
    this.title = title;
    this.weChatPay = weChatPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceGoodsPayMethodLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceGoodsPayMethodLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to LayoutInflater. parent only supplies LayoutParams here,
    // and the addView below does any attaching, so root is always the inflated view.
    View root = inflater.inflate(R.layout.activity_place_goods_pay_method_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceGoodsPayMethodLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The id of the first lookup that returns null survives the break and becomes the resource
    // name in the exception; for example, a layout without amountValue fails before title or
    // weChatPay are checked.
    missingId: {
      id = R.id.amountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.amountValue;
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.btnAlipay;
      LinearLayout btnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipay == null) {
        break missingId;
      }

      id = R.id.btnBankPay;
      LinearLayout btnBankPay = ViewBindings.findChildViewById(rootView, id);
      if (btnBankPay == null) {
        break missingId;
      }

      id = R.id.layoutPayAmount;
      LinearLayout layoutPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayAmount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weChatPay;
      LinearLayout weChatPay = ViewBindings.findChildViewById(rootView, id);
      if (weChatPay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // seven children were found.
      return new ActivityPlaceGoodsPayMethodLabelBinding((ConstraintLayout) rootView, amountTitle,
          amountValue, btnAlipay, btnBankPay, layoutPayAmount, title, weChatPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
