/*
 * Binds the map-navigation info list item: a LinearLayout root with one ImageView and three
 * TextViews. inflate builds the view and hands it to bind, which checks all four ids in order and
 * throws naming the first one it cannot find. The binding keeps no other state, and its fields
 * cannot be reassigned.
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

public final class ViewGoodsMapNavigationInfoListItemBinding implements ViewBinding {
  /**
   * getRoot returns this view. Adding it to a parent, or showing it, is up to the caller unless
   * inflate was asked to attach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvName;

  private ViewGoodsMapNavigationInfoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImg, @NonNull TextView tvDateTime, @NonNull TextView tvExplanation,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvDateTime = tvDateTime;
    this.tvExplanation = tvExplanation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsMapNavigationInfoListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsMapNavigationInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item view is inflated against parent without attaching, and is added below only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_goods_map_navigation_info_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsMapNavigationInfoListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides the message: with tvDateTime and tvName both absent, the
      // exception names tvDateTime.
      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewGoodsMapNavigationInfoListItemBinding((LinearLayout) rootView, ivImg,
          tvDateTime, tvExplanation, tvName);
    }
    // The message carries the resource entry name rather than the raw integer id, so the absent
    // view can be matched to its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
