/*
 * Holds direct references to the views of the fragment_order_goods_sale_service layout, whose root
 * is a SwipeRefreshLayout. The two inflate overloads inflate the layout and delegate to bind. bind
 * looks up the RecyclerView and the empty-state TextView by ID, reuses the root as the refresh
 * layout, and returns an immutable holder. When a lookup fails, bind stops at once and throws a
 * NullPointerException naming that ID.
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

public final class FragmentOrderGoodsSaleServiceBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This is the root view itself, not a separate child, so refreshing and layout-root operations
   * act on one widget.
   */
  @NonNull
  public final SwipeRefreshLayout srOrderNoneSale;

  @NonNull
  public final TextView tvOrderNoneSale;

  private FragmentOrderGoodsSaleServiceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srOrderNoneSale,
      @NonNull TextView tvOrderNoneSale) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srOrderNoneSale = srOrderNoneSale;
    this.tvOrderNoneSale = tvOrderNoneSale;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsSaleServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached binding. The caller is responsible for adding getRoot() to the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsSaleServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that addView below is the only attach path. Callers that
    // set attachToParent must therefore supply a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_goods_sale_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsSaleServiceBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // Relies on the layout root being a SwipeRefreshLayout; otherwise this cast throws a
      // ClassCastException before tvOrderNoneSale is checked.
      SwipeRefreshLayout srOrderNoneSale = (SwipeRefreshLayout) rootView;

      id = R.id.tvOrderNoneSale;
      TextView tvOrderNoneSale = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoneSale == null) {
        break missingId;
      }

      // This point is reached only after both child lookups return non-null, so every field of the
      // new binding is set.
      return new FragmentOrderGoodsSaleServiceBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srOrderNoneSale, tvOrderNoneSale);
    }
    // id names the failed lookup, such as "com.lanvevio.anjia:id/tvOrderNoneSale".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
