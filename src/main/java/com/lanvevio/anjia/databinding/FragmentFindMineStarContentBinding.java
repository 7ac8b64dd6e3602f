/*
 * Binds the fragment_find_mine_star_content layout, whose root is a SwipeRefreshLayout, to a list
 * and a text view found beneath it. bind() checks the two child IDs and reuses the root itself as
 * srStarContent, so the binding holds the same object in rootView and srStarContent.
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

public final class FragmentFindMineStarContentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final SwipeRefreshLayout srStarContent;

  @NonNull
  public final TextView tvNoFocus;

  private FragmentFindMineStarContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listContent, @NonNull SwipeRefreshLayout srStarContent,
      @NonNull TextView tvNoFocus) {
    this.rootView = rootView;
    this.listContent = listContent;
    this.srStarContent = srStarContent;
    this.tvNoFocus = tvNoFocus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindMineStarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindMineStarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_mine_star_content, parent, false);
    // Parent supplies layout parameters during inflation, while attaching is left to this check;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMineStarContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listContent;
      RecyclerView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      // The refresh container is the root, and findChildViewById searches only below the given
      // view, so it is cast instead of looked up; a root that is not a SwipeRefreshLayout fails
      // here with a ClassCastException.
      SwipeRefreshLayout srStarContent = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoFocus;
      TextView tvNoFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFocus == null) {
        break missingId;
      }

      return new FragmentFindMineStarContentBinding((SwipeRefreshLayout) rootView, listContent,
          srStarContent, tvNoFocus);
    }
    // Reached only by a break, with id set to R.id.listContent or R.id.tvNoFocus, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
