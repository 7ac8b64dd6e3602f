/*
 * Binds the view_factory_recommend_list_item layout: bind finds an ImageViewEx and three TextViews
 * by ID below a LinearLayout root, and the inflate overloads inflate the layout and then call
 * bind. The first missing ID ends the lookups with a NullPointerException naming it, so a returned
 * binding has every field set.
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
 * 工厂推荐商品列表项View ViewBinding
 */

public final class ViewFactoryRecommendListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivGoodsImg;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvSaleCount;

  /**
   * Only bind constructs this class; because the three TextView parameters are interchangeable by
   * type, reordering either this list or bind's arguments would put views in the wrong fields
   * without any error.
   */
  private ViewFactoryRecommendListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivGoodsImg, @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice,
      @NonNull TextView tvSaleCount) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvSaleCount = tvSaleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFactoryRecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFactoryRecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated item as the returned view; when attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.view_factory_recommend_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a layout lacking tvGoodsPrice, the first two lookups succeed, id becomes
   * R.id.tvGoodsPrice, its lookup returns null and the break skips the return.
   */
  @NonNull
  public static ViewFactoryRecommendListItemBinding bind(@NonNull View rootView) {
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

      id = R.id.tvSaleCount;
      TextView tvSaleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleCount == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a LinearLayout, even when all four
      // children were found.
      return new ViewFactoryRecommendListItemBinding((LinearLayout) rootView, ivGoodsImg,
          tvGoodsName, tvGoodsPrice, tvSaleCount);
    }
    // For example, "com.lanvevio.anjia:id/tvSaleCount" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
