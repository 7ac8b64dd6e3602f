/*
 * Holds direct references to the views of the fragment_order_goods_all layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the RecyclerView and the TextView by ID, reuses the root itself as the refresh layout,
 * and builds a holder whose fields never change afterwards. If a required child is absent, bind
 * throws a NullPointerException that names the first missing ID.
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

public final class FragmentOrderGoodsAllBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for a
   * child view.
   */
  @NonNull
  public final SwipeRefreshLayout srAllOrder;

  @NonNull
  public final TextView tvOrderNone;

  private FragmentOrderGoodsAllBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentOrderGoodsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached. The caller adds getRoot() to a parent itself, for example by
    // returning it as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot as false, so the parent only supplies layout parameters
    // and the addView below does the actual attaching. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_goods_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsAllBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // The layout root must be a SwipeRefreshLayout. A root of any other type fails this cast
      // with a ClassCastException, not with the missing-view message.
      SwipeRefreshLayout srAllOrder = (SwipeRefreshLayout) rootView;

      id = R.id.tvOrderNone;
      TextView tvOrderNone = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNone == null) {
        break missingId;
      }

      return new FragmentOrderGoodsAllBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srAllOrder, tvOrderNone);
    }
    // id still holds the lookup that failed, giving for example "com.lanvevio.anjia:id/tvOrderNone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
