/*
 * Binds a layout with a LinearLayout root to six required descendant views: an ImageButton, a
 * LinearLayout, a ConstraintLayout, a RecyclerView, a SearchView and a TextView. Inflation goes
 * through the inflate overloads into bind, which resolves the children one after another and
 * either builds the binding or throws naming the first ID it could not find. Callers read the
 * public final fields after construction; nothing in the class reassigns them.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityGoodsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView listGoods;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final TextView tvSearch;

  private ActivityGoodsListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout layoutFilter, @NonNull ConstraintLayout layoutTop,
      @NonNull RecyclerView listGoods, @NonNull SearchView svSearch, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutFilter = layoutFilter;
    this.layoutTop = layoutTop;
    this.listGoods = listGoods;
    this.svSearch = svSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent only supplies layout parameters here; with attachToRoot true it must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_goods_list, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so when several views are missing the exception reports only
    // the first, for example layoutFilter when both it and svSearch are absent.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listGoods;
      RecyclerView listGoods = ViewBindings.findChildViewById(rootView, id);
      if (listGoods == null) {
        break missingId;
      }

      id = R.id.svSearch;
      // The AndroidX appcompat SearchView is expected; a view of another class with this ID would
      // fail the generic assignment with a ClassCastException.
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new ActivityGoodsListBinding((LinearLayout) rootView, btnBack, layoutFilter, layoutTop,
          listGoods, svSearch, tvSearch);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message
    // identifies the view, for example ending in id/tvSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
