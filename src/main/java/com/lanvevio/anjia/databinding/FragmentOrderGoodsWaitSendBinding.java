/*
 * Holds direct references to the views of the fragment_order_goods_wait_send layout, whose root is
 * a SwipeRefreshLayout. The inflate overloads inflate the layout and delegate to bind. bind
 * resolves the order list and the tvOrderSend text by ID, treats the root as srOrderSend, and
 * constructs a holder with final fields. When a required child is absent, bind throws a
 * NullPointerException naming the first missing ID.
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

public final class FragmentOrderGoodsWaitSendBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listOrderGoods;

  /**
   * This is the root itself rather than a looked-up child, so it equals the object that getRoot()
   * returns.
   */
  @NonNull
  public final SwipeRefreshLayout srOrderSend;

  @NonNull
  public final TextView tvOrderSend;

  private FragmentOrderGoodsWaitSendBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderGoods, @NonNull SwipeRefreshLayout srOrderSend,
      @NonNull TextView tvOrderSend) {
    this.rootView = rootView;
    this.listOrderGoods = listOrderGoods;
    this.srOrderSend = srOrderSend;
    this.tvOrderSend = tvOrderSend;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGoodsWaitSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGoodsWaitSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes addView the only way the view gets attached, which is why parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_goods_wait_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGoodsWaitSendBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      // The layout root has to be a SwipeRefreshLayout; any other type fails here with a
      // ClassCastException.
      SwipeRefreshLayout srOrderSend = (SwipeRefreshLayout) rootView;

      id = R.id.tvOrderSend;
      TextView tvOrderSend = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSend == null) {
        break missingId;
      }

      // This point is reached only when both lookups found their views, so the holder never
      // contains a null child.
      return new FragmentOrderGoodsWaitSendBinding((SwipeRefreshLayout) rootView, listOrderGoods,
          srOrderSend, tvOrderSend);
    }
    // id names the failed lookup, for example "com.lanvevio.anjia:id/tvOrderSend".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
