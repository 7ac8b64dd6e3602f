/*
 * Gives typed access to every view in a shop cart goods row: count field, icon, selection radio,
 * attribute, name, price and the minus and plus controls. inflate creates the tree from
 * view_shop_cart_goods_list_item and passes it to bind. bind resolves eight children in
 * declaration order and fails on the first one absent. layoutCart is not looked up; it is the root
 * LinearLayout itself, so layoutCart and getRoot() return the same object. The fields are public
 * and final, so callers read them directly and the binding keeps no other state.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewShopCartGoodsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editCount;

  @NonNull
  public final ImageViewEx ivGoodsIcon;

  @NonNull
  public final LinearLayout layoutCart;

  @NonNull
  public final RadioButton radioSeled;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvPrice;

  private ViewShopCartGoodsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCount, @NonNull ImageViewEx ivGoodsIcon,
      @NonNull LinearLayout layoutCart, @NonNull RadioButton radioSeled, @NonNull TextView tvAttr,
      @NonNull TextView tvMinus, @NonNull TextView tvName, @NonNull TextView tvPlus,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.editCount = editCount;
    this.ivGoodsIcon = ivGoodsIcon;
    this.layoutCart = layoutCart;
    this.radioSeled = radioSeled;
    this.tvAttr = tvAttr;
    this.tvMinus = tvMinus;
    this.tvName = tvName;
    this.tvPlus = tvPlus;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShopCartGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShopCartGoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false lets the row's layout attributes be
    // resolved against the container without adding it; addView below does the attaching when
    // asked.
    View root = inflater.inflate(R.layout.view_shop_cart_goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShopCartGoodsListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view below.
    int id;
    // If editCount and ivGoodsIcon exist but radioSeled does not, id equals R.id.radioSeled at the
    // break, and tvAttr through tvPrice are never searched.
    missingId: {
      id = R.id.editCount;
      EditText editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = R.id.ivGoodsIcon;
      // The generic lookup result is cast to ImageViewEx on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      ImageViewEx ivGoodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-id path; a
      // non-LinearLayout root throws ClassCastException here, before later ids are checked.
      LinearLayout layoutCart = (LinearLayout) rootView;

      id = R.id.radioSeled;
      RadioButton radioSeled = ViewBindings.findChildViewById(rootView, id);
      if (radioSeled == null) {
        break missingId;
      }

      id = R.id.tvAttr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      id = R.id.tvMinus;
      TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvMinus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ViewShopCartGoodsListItemBinding((LinearLayout) rootView, editCount, ivGoodsIcon,
          layoutCart, radioSeled, tvAttr, tvMinus, tvName, tvPlus, tvPrice);
    }
    // Reached only by a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
