/*
 * Collects the views of the view_order_hot_goods layout, a LinearLayout root holding an
 * ImageViewEx and two TextViews, into one object. Creation flows from either inflate overload into
 * bind. bind searches for each child by id and only then calls the private constructor, so a
 * returned binding never has an unset field.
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

public final class ViewOrderHotGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivImg;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private ViewOrderHotGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx ivImg,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderHotGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given the
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderHotGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_hot_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderHotGoodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches for ivImg, tvDescription and tvName in that order, and the break leaves id naming
    // the first absent one.
    missingId: {
      id = R.id.ivImg;
      ImageViewEx ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; all three children have been found by this point.
      return new ViewOrderHotGoodsBinding((LinearLayout) rootView, ivImg, tvDescription, tvName);
    }
    // For example, a layout without tvDescription leads here with id equal to R.id.tvDescription,
    // and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
