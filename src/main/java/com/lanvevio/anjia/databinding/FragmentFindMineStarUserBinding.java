/*
 * Binds the fragment_find_mine_star_user layout to typed references: a SwipeRefreshLayout root, a
 * list and a text view below it. inflate() builds the tree, optionally adds it to a parent, and
 * passes it to bind(), which fills the fields or throws a NullPointerException naming the missing
 * ID.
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

public final class FragmentFindMineStarUserBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listUser;

  /**
   * Refers to the root view itself rather than a separate child; bind() sets it from the cast
   * root.
   */
  @NonNull
  public final SwipeRefreshLayout srStarUser;

  @NonNull
  public final TextView tvNoFocus;

  private FragmentFindMineStarUserBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listUser, @NonNull SwipeRefreshLayout srStarUser,
      @NonNull TextView tvNoFocus) {
    this.rootView = rootView;
    this.listUser = listUser;
    this.srStarUser = srStarUser;
    this.tvNoFocus = tvNoFocus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindMineStarUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout parameters for the root, so its layout_
    // attributes from XML have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindMineStarUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_mine_star_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMineStarUserBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listUser;
      RecyclerView listUser = ViewBindings.findChildViewById(rootView, id);
      if (listUser == null) {
        break missingId;
      }

      // Cast instead of a lookup because the wanted view is the root, which a child search would
      // not return.
      SwipeRefreshLayout srStarUser = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoFocus;
      TextView tvNoFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFocus == null) {
        break missingId;
      }

      return new FragmentFindMineStarUserBinding((SwipeRefreshLayout) rootView, listUser,
          srStarUser, tvNoFocus);
    }
    // id names the first of R.id.listUser and R.id.tvNoFocus that was not found; the check order
    // decides which is reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
