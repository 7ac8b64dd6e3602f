/*
 * Binds the fragment_mine_goods_favorite layout: a FrameLayout root that must contain a
 * RecyclerView with ID listGoods. Either inflate overload builds the tree and defers to bind. bind
 * fails with a NullPointerException naming listGoods when that view is absent, and with
 * ClassCastException when the root is not a FrameLayout.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentMineGoodsFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listGoods;

  private FragmentMineGoodsFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listGoods) {
    this.rootView = rootView;
    this.listGoods = listGoods;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineGoodsFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineGoodsFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attaching is a separate addView call,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_goods_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineGoodsFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks out on a miss, leaving id at R.id.listGoods for the error message
    // below.
    missingId: {
      id = R.id.listGoods;
      RecyclerView listGoods = ViewBindings.findChildViewById(rootView, id);
      if (listGoods == null) {
        break missingId;
      }

      return new FragmentMineGoodsFavoriteBinding((FrameLayout) rootView, listGoods);
    }
    // getResourceName expands the ID to its full name, for example
    // com.lanvevio.anjia:id/listGoods, before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
