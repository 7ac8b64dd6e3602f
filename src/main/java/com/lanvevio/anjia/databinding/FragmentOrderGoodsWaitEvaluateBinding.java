/*
 * Holds direct references to the views of the fragment_order_goods_wait_evaluate layout, whose
 * root is a SwipeRefreshLayout. inflate creates the view tree and always finishes in bind. bind
 * resolves listOrderGoods and tvNoneEvaluate by ID in that order, uses the root as
 * srOrderEvaluate, and constructs the holder. A layout missing either child makes bind throw a
 * NullPointerException naming the first ID that was not found.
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

public final class FragmentOrderGoodsWaitEvaluateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This holds the same instance as rootView, because bind assigns it from the casted root.
   */
  @NonNull
  public final SwipeRefreshLayout srOrderEvaluate;

  @NonNull
  public final TextView tvNoneEvaluate;

  private FragmentOrderGoodsWaitEvaluateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srOrderEvaluate,
      @NonNull TextView tvNoneEvaluate) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srOrderEvaluate = srOrderEvaluate;
    this.tvNoneEvaluate = tvNoneEvaluate;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for inflating without a parent. The returned root is not attached to anything
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation, and the explicit addView
    // performs the attachment. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_goods_wait_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsWaitEvaluateBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // The root must be a SwipeRefreshLayout. A different root type raises a ClassCastException
      // here instead of reaching the missing-view error.
      SwipeRefreshLayout srOrderEvaluate = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoneEvaluate;
      TextView tvNoneEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneEvaluate == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. Both fields end up pointing
      // at one object.
      return new FragmentOrderGoodsWaitEvaluateBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srOrderEvaluate, tvNoneEvaluate);
    }
    // Names the first absent view, e.g. "com.lanvevio.anjia:id/listOrderGoods" when the list is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
