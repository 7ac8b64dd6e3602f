/*
 * Binds the goods list item layout: a LinearLayout root with eight child views, among them a
 * nested LinearLayout and both the project's ImageViewEx and a plain ImageView. Callers inflate
 * the layout or pass an existing view to bind. bind resolves every id in field order and either
 * builds the binding or throws, naming the first id it could not find. After that, callers use the
 * public final fields directly.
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

public final class ViewGoodsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * img is declared as ImageViewEx. The assignment from the generic findChildViewById inserts a
   * type check, so if the layout holds another view class under this id, bind throws
   * ClassCastException rather than a NullPointerException.
   */
  @NonNull
  public final ImageViewEx img;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final TextView tvFactory;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSaleCount;

  /**
   * Only bind calls this, and only after every lookup has returned a view. That is what backs the
   * NonNull marks on the fields.
   */
  private ViewGoodsListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx img,
      @NonNull ImageView ivCustom, @NonNull LinearLayout layoutFactory, @NonNull TextView tvFactory,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvSaleCount) {
    this.rootView = rootView;
    this.img = img;
    this.ivCustom = ivCustom;
    this.layoutFactory = layoutFactory;
    this.tvFactory = tvFactory;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSaleCount = tvSaleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent gives the inflater nothing to build layout params from, so the root's own
   * layout_ attributes in the XML are not applied. The view gets default params when something
   * later adds it.
   */
  @NonNull
  public static ViewGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the item view itself, not the parent, because attachToRoot is false; attaching is
    // done by hand on the next step.
    View root = inflater.inflate(R.layout.view_goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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

      // Reaching this line means all eight lookups succeeded. Only the cast of the root can still
      // fail here.
      return new ViewGoodsListItemBinding((LinearLayout) rootView, img, ivCustom, layoutFactory,
          tvFactory, tvLocation, tvName, tvPrice, tvSaleCount);
    }
    // Control arrives here only through a break, so a layout missing any view ends in an exception
    // and never in a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
