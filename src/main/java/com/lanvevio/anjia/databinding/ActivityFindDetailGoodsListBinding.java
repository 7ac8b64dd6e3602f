/*
 * Binds the activity_find_detail_goods_list layout, whose LinearLayout root holds a RecyclerView
 * list and a TextView tvNoGoods. inflate creates the tree and passes it to bind, which needs both
 * views present and otherwise throws a NullPointerException naming the first missing id.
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

public final class ActivityFindDetailGoodsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvNoGoods;

  private ActivityFindDetailGoodsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView tvNoGoods) {
    this.rootView = rootView;
    this.list = list;
    this.tvNoGoods = tvNoGoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindDetailGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDetailGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_find_detail_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindDetailGoodsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // list is looked up first, so if both views are absent the message names list, not
      // tvNoGoods.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvNoGoods;
      TextView tvNoGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGoods == null) {
        break missingId;
      }

      // Both views are bound together in one object, and the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityFindDetailGoodsListBinding((LinearLayout) rootView, list, tvNoGoods);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
