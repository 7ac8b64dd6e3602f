/*
 * Binds the goods-in-order list item: a LinearLayout root holding thirteen child views, among them
 * nested LinearLayouts, a RelativeLayout, an ImageViewEx and TextViews. inflate builds the view
 * from its layout resource and passes it to bind. bind resolves each id in declaration order, then
 * either constructs the binding with every field non-null or throws, naming the first absent id.
 * Callers work with the views through the public final fields, and getRoot gives the item view for
 * adding to a list or container.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewGoodsOrderGoodsListItemBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout. Because getRoot returns it, a layout
   * whose root has another type throws ClassCastException inside bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * img is typed ImageViewEx, while ivFactory is a plain ImageView. Each declared type must match
   * the class used in the layout, or its lookup line throws ClassCastException.
   */
  @NonNull
  public final ImageViewEx img;

  @NonNull
  public final ImageView ivFactory;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final LinearLayout layoutGoods;

  /**
   * layoutMeasure is the one RelativeLayout field, so its XML element must stay a RelativeLayout,
   * or a subclass of it, for bind to succeed.
   */
  @NonNull
  public final RelativeLayout layoutMeasure;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvFactoryName;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStyle;

  /**
   * Only bind calls this, with the views in lookup order. Because most parameters are TextViews, a
   * change in their order compiles but wires fields to the wrong views.
   */
  private ViewGoodsOrderGoodsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx img, @NonNull ImageView ivFactory, @NonNull LinearLayout layoutFactory,
      @NonNull LinearLayout layoutGoods, @NonNull RelativeLayout layoutMeasure,
      @NonNull TextView tvAttr, @NonNull TextView tvFactoryName, @NonNull TextView tvGoodsCount,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice, @NonNull TextView tvNote,
      @NonNull TextView tvPrice, @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.img = img;
    this.ivFactory = ivFactory;
    this.layoutFactory = layoutFactory;
    this.layoutGoods = layoutGoods;
    this.layoutMeasure = layoutMeasure;
    this.tvAttr = tvAttr;
    this.tvFactoryName = tvFactoryName;
    this.tvGoodsCount = tvGoodsCount;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvNote = tvNote;
    this.tvPrice = tvPrice;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout_ attributes from the XML are not
   * applied until the view is added to a container.
   */
  @NonNull
  public static ViewGoodsOrderGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsOrderGoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the item view, which bind must search and
    // cast. Attachment, if asked for, happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_goods_order_goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsOrderGoodsListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById looks only below rootView. The first null result ends the block, so with
      // both tvNote and tvStyle absent, the error names tvNote.
      id = R.id.img;
      ImageViewEx img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivFactory;
      ImageView ivFactory = ViewBindings.findChildViewById(rootView, id);
      if (ivFactory == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      LinearLayout layoutGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutMeasure;
      RelativeLayout layoutMeasure = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeasure == null) {
        break missingId;
      }

      id = R.id.tvAttr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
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

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // Reaching this line means all thirteen lookups succeeded, so every field of the new binding
      // is non-null.
      return new ViewGoodsOrderGoodsListItemBinding((LinearLayout) rootView, img, ivFactory,
          layoutFactory, layoutGoods, layoutMeasure, tvAttr, tvFactoryName, tvGoodsCount,
          tvGoodsName, tvGoodsPrice, tvNote, tvPrice, tvStyle);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into a
    // package:type/entry name so the message points at the absent XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
