/*
 * Holds the three required views of view_find_new_add_goods_list_item, namely ivGoodsImg,
 * tvGoodsName and tvGoodsPrice, together with the LinearLayout root. Inflation runs through
 * inflate into bind. bind can also be used alone on an existing view that has the same ids.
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

public final class ViewFindNewAddGoodsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivGoodsImg;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * Stores what bind already checked; there is no other way to build an instance.
   */
  private ViewFindNewAddGoodsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivGoodsImg, @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFindNewAddGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is detached and gets no parent-based
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFindNewAddGoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is forced to false so that the item root, not the parent, comes back for bind; when
    // attachToParent is true, the view is then added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.view_find_new_add_goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFindNewAddGoodsListItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of the checks decides which id is reported when several are missing: ivGoodsImg
      // first, then tvGoodsName, then tvGoodsPrice.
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

      // The cast requires a LinearLayout root and runs only after all three lookups succeed.
      return new ViewFindNewAddGoodsListItemBinding((LinearLayout) rootView, ivGoodsImg,
          tvGoodsName, tvGoodsPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller can receive an instance with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
