/*
 * Holds direct references to the views of the fragment_order_goods_wait_measure layout, whose root
 * is a SwipeRefreshLayout. Every inflate path goes through bind. bind finds the order RecyclerView
 * and then the tvNoneMeasure TextView by ID, reuses the root as srOrderMeasure, and returns a
 * holder with final fields. A missing child causes a NullPointerException whose message carries
 * the resource name of the first failed lookup.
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

public final class FragmentOrderGoodsWaitMeasureBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This is identical to rootView; bind assigns it from the root cast rather than from
   * findChildViewById.
   */
  @NonNull
  public final SwipeRefreshLayout srOrderMeasure;

  @NonNull
  public final TextView tvNoneMeasure;

  private FragmentOrderGoodsWaitMeasureBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srOrderMeasure,
      @NonNull TextView tvNoneMeasure) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srOrderMeasure = srOrderMeasure;
    this.tvNoneMeasure = tvNoneMeasure;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsWaitMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving it to the caller to place getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsWaitMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that attaching happens only through addView below. A true
    // attachToParent with a null parent would fail on that call.
    View root = inflater.inflate(R.layout.fragment_order_goods_wait_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsWaitMeasureBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a SwipeRefreshLayout; any other type throws a
      // ClassCastException here.
      SwipeRefreshLayout srOrderMeasure = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoneMeasure;
      TextView tvNoneMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneMeasure == null) {
        break missingId;
      }

      // Construction happens only after both lookups have produced non-null views, so no field is
      // left null.
      return new FragmentOrderGoodsWaitMeasureBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srOrderMeasure, tvNoneMeasure);
    }
    // id holds the lookup that just failed, so the message names it, e.g.
    // "com.lanvevio.anjia:id/tvNoneMeasure".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
