/*
 * Holds direct references to the views of the fragment_order_goods_detail layout, whose root is a
 * SwipeRefreshLayout. Each inflate overload ends in bind. bind finds the order list and the
 * empty-state text by ID, treats the root as the refresh layout, and stores all three in final
 * fields. The first required view that is missing turns into a NullPointerException carrying its
 * resource name.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentOrderGoodsDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This refers to the same instance as rootView, since bind takes it from the root cast rather
   * than from a child lookup.
   */
  @NonNull
  public final SwipeRefreshLayout srAllOrder;

  @NonNull
  public final TextView tvOrderNone;

  private FragmentOrderGoodsDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srAllOrder,
      @NonNull TextView tvOrderNone) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srAllOrder = srAllOrder;
    this.tvOrderNone = tvOrderNone;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attaching leaves the root free, ready for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the inflated root's layout parameters. Attaching happens
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_order_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsDetailBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // Succeeds only if the inflated root is a SwipeRefreshLayout; any other root type throws a
      // ClassCastException here.
      SwipeRefreshLayout srAllOrder = (SwipeRefreshLayout) rootView;

      id = R.id.tvOrderNone;
      TextView tvOrderNone = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNone == null) {
        break missingId;
      }

      return new FragmentOrderGoodsDetailBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srAllOrder, tvOrderNone);
    }
    // id still holds the failing lookup. For example, a layout without listOrderGoods yields
    // "com.lanvevio.anjia:id/listOrderGoods", and tvOrderNone is then never looked up at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
