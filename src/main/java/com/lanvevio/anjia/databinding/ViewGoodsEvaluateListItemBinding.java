/*
 * Holds typed references to the views of the goods-evaluation list item, a layout whose root is a
 * LinearLayout. Both inflate methods end in bind, and bind can also wrap a view that was inflated
 * elsewhere. bind looks up all eight child views by id and throws if any is absent, so an instance
 * only exists with every field set. The fields are final, so none can be replaced after
 * construction.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewGoodsEvaluateListItemBinding implements ViewBinding {
  /**
   * This is the same view that bind received, and getRoot returns it. The cast in bind makes it a
   * LinearLayout, so a layout whose root has another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivUserIcon;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final RatingBar rgbGoods;

  @NonNull
  public final TextView tvBuyAttr;

  @NonNull
  public final TextView tvEvContent;

  @NonNull
  public final TextView tvEvTime;

  @NonNull
  public final TextView tvRgbEv;

  @NonNull
  public final TextView tvUserNick;

  private ViewGoodsEvaluateListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivUserIcon, @NonNull RecyclerView listImg, @NonNull RatingBar rgbGoods,
      @NonNull TextView tvBuyAttr, @NonNull TextView tvEvContent, @NonNull TextView tvEvTime,
      @NonNull TextView tvRgbEv, @NonNull TextView tvUserNick) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.listImg = listImg;
    this.rgbGoods = rgbGoods;
    this.tvBuyAttr = tvBuyAttr;
    this.tvEvContent = tvEvContent;
    this.tvEvTime = tvEvTime;
    this.tvRgbEv = tvRgbEv;
    this.tvUserNick = tvUserNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsEvaluateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsEvaluateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params here.
    // With true, inflate would return the parent rather than the item view, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_goods_evaluate_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsEvaluateListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivUserIcon;
      // findChildViewById searches only below rootView, so a root that is not a ViewGroup yields
      // null for every id. The checks run in field order, so with both tvEvTime and tvUserNick
      // absent, the error names tvEvTime.
      ImageViewEx ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.listImg;
      RecyclerView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.rgbGoods;
      RatingBar rgbGoods = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoods == null) {
        break missingId;
      }

      id = R.id.tvBuyAttr;
      TextView tvBuyAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAttr == null) {
        break missingId;
      }

      id = R.id.tvEvContent;
      TextView tvEvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvContent == null) {
        break missingId;
      }

      id = R.id.tvEvTime;
      TextView tvEvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEvTime == null) {
        break missingId;
      }

      id = R.id.tvRgbEv;
      TextView tvRgbEv = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbEv == null) {
        break missingId;
      }

      id = R.id.tvUserNick;
      TextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      return new ViewGoodsEvaluateListItemBinding((LinearLayout) rootView, ivUserIcon, listImg,
          rgbGoods, tvBuyAttr, tvEvContent, tvEvTime, tvRgbEv, tvUserNick);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
