/*
 * Holds direct references to the views of the fragment_order_goods_wait_setup layout, whose root
 * is a SwipeRefreshLayout. Both inflate paths inflate the layout and then call bind. bind looks up
 * listOrderGoods and then tvOrderSetup by ID, uses the root as srOrderSetup, and returns an
 * immutable binding. A layout lacking either child makes bind throw a NullPointerException
 * carrying the resource name of the first missing view.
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

public final class FragmentOrderGoodsWaitSetupBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This holds the same instance as rootView, because bind assigns it from the root cast.
   */
  @NonNull
  public final SwipeRefreshLayout srOrderSetup;

  @NonNull
  public final TextView tvOrderSetup;

  private FragmentOrderGoodsWaitSetupBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srOrderSetup,
      @NonNull TextView tvOrderSetup) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srOrderSetup = srOrderSetup;
    this.tvOrderSetup = tvOrderSetup;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsWaitSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsWaitSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters, and the explicit addView attaches the view. A
    // null parent combined with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_order_goods_wait_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsWaitSetupBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // Assumes the root of the layout is a SwipeRefreshLayout; any other type throws a
      // ClassCastException here.
      SwipeRefreshLayout srOrderSetup = (SwipeRefreshLayout) rootView;

      id = R.id.tvOrderSetup;
      TextView tvOrderSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSetup == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, so every field of the binding is set.
      return new FragmentOrderGoodsWaitSetupBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srOrderSetup, tvOrderSetup);
    }
    // Reports the first absent view only, e.g. "com.lanvevio.anjia:id/tvOrderSetup".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
