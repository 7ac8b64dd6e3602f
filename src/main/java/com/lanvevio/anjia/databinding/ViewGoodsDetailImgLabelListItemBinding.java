/*
 * Binds the view_goods_detail_img_label_list_item layout, which has a single required child, ivImg
 * of type ImageViewEx, under a LinearLayout root. inflate builds the layout and passes it to bind.
 * bind looks up ivImg and throws a NullPointerException naming it if it is absent.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewGoodsDetailImgLabelListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivImg;

  /**
   * Reached only from bind, after ivImg was found.
   */
  private ViewGoodsDetailImgLabelListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsDetailImgLabelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached and without parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsDetailImgLabelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root; attaching is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_goods_detail_img_label_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsDetailImgLabelListItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // With only one lookup, a failure here always reports ivImg's resource name.
      id = R.id.ivImg;
      ImageViewEx ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails at this cast with
      // ClassCastException.
      return new ViewGoodsDetailImgLabelListItemBinding((LinearLayout) rootView, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
