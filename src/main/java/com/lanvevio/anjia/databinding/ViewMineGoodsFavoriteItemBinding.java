/*
 * Binds the goods favorite item layout. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and passes it to bind. bind looks up six children by id under a
 * LinearLayout root: an ImageViewEx, a nested LinearLayout and four TextViews. Each lookup must
 * succeed in order; the first one that returns null ends the search and turns into a
 * NullPointerException naming that id.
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

public final class ViewMineGoodsFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivImage;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final TextView tvFactory;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ViewMineGoodsFavoriteItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivImage, @NonNull LinearLayout layoutFactory,
      @NonNull TextView tvFactory, @NonNull TextView tvLocation, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutFactory = layoutFactory;
    this.tvFactory = tvFactory;
    this.tvLocation = tvLocation;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineGoodsFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineGoodsFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only; attachment happens below and needs a non-null parent
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.view_mine_goods_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineGoodsFavoriteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageViewEx ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.tvFactory;
      TextView tvFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvFactory == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; a root that is not a LinearLayout fails the
      // cast.
      return new ViewMineGoodsFavoriteItemBinding((LinearLayout) rootView, ivImage, layoutFactory,
          tvFactory, tvLocation, tvPrice, tvTitle);
    }
    // For example, if only tvTitle is absent, the first five lookups pass, id ends at
    // R.id.tvTitle, and that resource name is reported in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
