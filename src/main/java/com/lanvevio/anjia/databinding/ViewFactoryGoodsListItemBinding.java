/*
 * Binds the view_factory_goods_list_item layout: bind finds an ImageViewEx and four TextViews by
 * ID below a LinearLayout root, and the inflate overloads inflate the layout before calling bind.
 * A missing ID makes bind throw a NullPointerException naming it, so each field of a returned
 * binding is set.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * 工厂商品列表项View ViewBinding
 */

public final class ViewFactoryGoodsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivGoodsImg;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsType;

  @NonNull
  public final TextView tvSaleCount;

  /**
   * Private and called only by bind; the four TextView arguments share a type, so their order here
   * and in bind's call must agree.
   */
  private ViewFactoryGoodsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivGoodsImg, @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice,
      @NonNull TextView tvGoodsType, @NonNull TextView tvSaleCount) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsType = tvGoodsType;
    this.tvSaleCount = tvSaleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFactoryGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFactoryGoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView because inflating with attachment would return the
    // parent instead of the item root that bind needs.
    View root = inflater.inflate(R.layout.view_factory_goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups follow field order, so if ivGoodsImg and tvSaleCount were both absent, the error
   * would name ivGoodsImg, the one checked first.
   */
  @NonNull
  public static ViewFactoryGoodsListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivGoodsImg;
      ImageViewEx ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvGoodsType;
      TextView tvGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsType == null) {
        break missingId;
      }

      id = R.id.tvSaleCount;
      TextView tvSaleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class throws a
      // ClassCastException here.
      return new ViewFactoryGoodsListItemBinding((LinearLayout) rootView, ivGoodsImg, tvGoodsName,
          tvGoodsPrice, tvGoodsType, tvSaleCount);
    }
    // Reached only by a break, when id holds the first ID whose lookup returned null, for example
    // "com.lanvevio.anjia:id/tvGoodsType".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
