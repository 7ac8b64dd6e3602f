/*
 * Holds direct references to the views of the fragment_order_map_navigation layout, whose root is
 * a LinearLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves six children by ID, in the order the constructor takes them, and builds a holder with
 * final fields. Unlike the refresh-layout bindings, the root is kept only as rootView and is not
 * exposed as a named field. The first child that cannot be found stops the lookup and produces a
 * NullPointerException naming its ID.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class FragmentOrderMapNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageViewEx is a project view class. The lookup returns it directly typed, so the view with
   * this ID must be of that class.
   */
  @NonNull
  public final ImageViewEx ivGoodsImg;

  /**
   * This is a child LinearLayout found by ID, separate from the root LinearLayout that is held in
   * rootView.
   */
  @NonNull
  public final LinearLayout layoutExpressMap;

  @NonNull
  public final RecyclerView listOrder;

  @NonNull
  public final TextView tvExpressId;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvStatusName;

  private FragmentOrderMapNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivGoodsImg, @NonNull LinearLayout layoutExpressMap,
      @NonNull RecyclerView listOrder, @NonNull TextView tvExpressId,
      @NonNull TextView tvExpressName, @NonNull TextView tvStatusName) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.layoutExpressMap = layoutExpressMap;
    this.listOrder = listOrder;
    this.tvExpressId = tvExpressId;
    this.tvExpressName = tvExpressName;
    this.tvStatusName = tvStatusName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached; attaching getRoot() to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the addView below is the only attach step. Callers must
    // pass a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_map_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderMapNavigationBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order, and the first failure breaks out immediately. For example, if
    // both layoutExpressMap and tvStatusName are absent, only layoutExpressMap is reported,
    // because the later lookups never run.
    missingId: {
      id = R.id.ivGoodsImg;
      ImageViewEx ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.layoutExpressMap;
      LinearLayout layoutExpressMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpressMap == null) {
        break missingId;
      }

      id = R.id.listOrder;
      RecyclerView listOrder = ViewBindings.findChildViewById(rootView, id);
      if (listOrder == null) {
        break missingId;
      }

      id = R.id.tvExpressId;
      TextView tvExpressId = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressId == null) {
        break missingId;
      }

      id = R.id.tvExpressName;
      TextView tvExpressName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressName == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a LinearLayout
      // therefore throws a ClassCastException here, but only when every child was found.
      return new FragmentOrderMapNavigationBinding((LinearLayout) rootView, ivGoodsImg,
          layoutExpressMap, listOrder, tvExpressId, tvExpressName, tvStatusName);
    }
    // Gives a name such as "com.lanvevio.anjia:id/tvStatusName" when the last lookup is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
