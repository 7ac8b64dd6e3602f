/*
 * Holds direct references to the views of the fragment_order_goods_wait_receive layout, whose root
 * is a SwipeRefreshLayout. Both inflate overloads funnel into bind. bind locates listOrderGoods
 * and tvOrderReceive by ID, uses the root as srOrderReceive, and builds an immutable binding. If
 * any required child cannot be found, bind throws a NullPointerException instead of returning, and
 * the message names the missing ID.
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

public final class FragmentOrderGoodsWaitReceiveBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This points to the same object as rootView, because bind takes it straight from the root cast.
   */
  @NonNull
  public final SwipeRefreshLayout srOrderReceive;

  @NonNull
  public final TextView tvOrderReceive;

  private FragmentOrderGoodsWaitReceiveBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srOrderReceive,
      @NonNull TextView tvOrderReceive) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srOrderReceive = srOrderReceive;
    this.tvOrderReceive = tvOrderReceive;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsWaitReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsWaitReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, and attaching happens only through the addView
    // below. That means parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_order_goods_wait_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsWaitReceiveBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // Requires the layout root to be a SwipeRefreshLayout; otherwise a ClassCastException is
      // thrown here.
      SwipeRefreshLayout srOrderReceive = (SwipeRefreshLayout) rootView;

      id = R.id.tvOrderReceive;
      TextView tvOrderReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReceive == null) {
        break missingId;
      }

      // Both the rootView and srOrderReceive arguments are the same casted root.
      return new FragmentOrderGoodsWaitReceiveBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srOrderReceive, tvOrderReceive);
    }
    // Only the first missing view is named, e.g. "com.lanvevio.anjia:id/tvOrderReceive".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
