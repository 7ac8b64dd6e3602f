/*
 * Binds the home "hot" item layout. inflate turns the layout resource into a view tree, optionally
 * adds it to a parent, and passes it to bind. bind looks up an ImageViewEx, an ImageView and three
 * TextViews by id under a LinearLayout root. Callers reach these children through public final
 * fields that are fixed once at construction. If any id is absent from the tree, bind throws a
 * NullPointerException naming that id rather than returning.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewHomeHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx img;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSaleCount;

  private ViewHomeHotBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx img,
      @NonNull ImageView ivCustom, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvSaleCount) {
    this.rootView = rootView;
    this.img = img;
    this.ivCustom = ivCustom;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSaleCount = tvSaleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeHotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is done explicitly below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeHotBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.img;
      ImageViewEx img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivCustom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSaleCount;
      TextView tvSaleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleCount == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ViewHomeHotBinding((LinearLayout) rootView, img, ivCustom, tvName, tvPrice,
          tvSaleCount);
    }
    // For example, if tvPrice is absent, the lookups for img, ivCustom and tvName succeed, id is
    // left at R.id.tvPrice, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
