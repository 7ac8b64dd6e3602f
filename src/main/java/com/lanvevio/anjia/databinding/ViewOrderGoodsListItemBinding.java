/*
 * Binds the view_order_goods_list_item layout, whose LinearLayout root holds a Button, an
 * ImageViewEx and five TextViews, to final fields. inflate builds the tree and calls bind, and
 * bind looks up the children in order and then constructs the object. Unlike the other views,
 * layoutGoods is not searched for: it is the root itself, so getRoot and layoutGoods return the
 * same view.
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

public final class ViewOrderGoodsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final ImageViewEx ivGoodsIcon;

  /**
   * This is the same object as rootView, so changes made through either field apply to the one
   * root LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final TextView tvGoodsAttr;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvStyle;

  private ViewOrderGoodsListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDetail,
      @NonNull ImageViewEx ivGoodsIcon, @NonNull LinearLayout layoutGoods,
      @NonNull TextView tvGoodsAttr, @NonNull TextView tvGoodsCount,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice, @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.ivGoodsIcon = ivGoodsIcon;
    this.layoutGoods = layoutGoods;
    this.tvGoodsAttr = tvGoodsAttr;
    this.tvGoodsCount = tvGoodsCount;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderGoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root. When attachToParent is
    // true, the root is added to parent afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderGoodsListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order btnDetail, ivGoodsIcon, then the five text views. If btnDetail
    // is absent, id already equals R.id.btnDetail when the block is left, and the icon is never
    // searched.
    missingId: {
      id = R.id.btnDetail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.ivGoodsIcon;
      ImageViewEx ivGoodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsIcon == null) {
        break missingId;
      }

      // The root is cast instead of searched, so this step has no null check and cannot take the
      // missing-id path. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutGoods = (LinearLayout) rootView;

      id = R.id.tvGoodsAttr;
      TextView tvGoodsAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAttr == null) {
        break missingId;
      }

      id = R.id.tvGoodsCount;
      TextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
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

      id = R.id.tvStyle;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // rootView and layoutGoods are the same reference, passed as two separate arguments.
      return new ViewOrderGoodsListItemBinding((LinearLayout) rootView, btnDetail, ivGoodsIcon,
          layoutGoods, tvGoodsAttr, tvGoodsCount, tvGoodsName, tvGoodsPrice, tvStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
