/*
 * Holds the two required children of view_goods_detail_label_list_item, ivGoodsImg as an
 * ImageViewEx and tvGoodsAttr as a TextView, under a LinearLayout root. inflate creates the layout
 * and hands its root to bind. bind finds both children by id and throws, naming the first one
 * missing, if either is absent.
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

public final class ViewGoodsDetailLabelListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivGoodsImg;

  @NonNull
  public final TextView tvGoodsAttr;

  /**
   * Only stores the references bind has already checked for null.
   */
  private ViewGoodsDetailLabelListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivGoodsImg, @NonNull TextView tvGoodsAttr) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.tvGoodsAttr = tvGoodsAttr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsDetailLabelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsDetailLabelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; false makes inflate return the item root for bind,
    // and the manual attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_goods_detail_label_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsDetailLabelListItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // ivGoodsImg is checked before tvGoodsAttr, so if both are missing, the exception names
      // ivGoodsImg.
      id = R.id.ivGoodsImg;
      ImageViewEx ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.tvGoodsAttr;
      TextView tvGoodsAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAttr == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups, so a wrong root type shows up as
      // ClassCastException rather than as a missing view.
      return new ViewGoodsDetailLabelListItemBinding((LinearLayout) rootView, ivGoodsImg,
          tvGoodsAttr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is returned on failure; the exception carries the resource name of the absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
