/*
 * Binds the fragment_find layout, whose root is a LinearLayout, to typed references for a floating
 * action button, an image, a nested layout, a list and its swipe-refresh container. inflate()
 * creates the tree and always ends in bind(), which checks five IDs in order and either builds the
 * binding or throws a NullPointerException naming the first ID it could not find.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentFindBinding implements ViewBinding {
  /**
   * Held as the root so getRoot() returns the same LinearLayout that bind() received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnNew;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutStar;

  @NonNull
  public final RecyclerView listFind;

  @NonNull
  public final SwipeRefreshLayout srFind;

  /**
   * Only bind() calls this, after each lookup returned non-null, so every public field is non-null
   * for the object's life.
   */
  private FragmentFindBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton btnNew,
      @NonNull ImageView ivSearch, @NonNull LinearLayout layoutStar,
      @NonNull RecyclerView listFind, @NonNull SwipeRefreshLayout srFind) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.ivSearch = ivSearch;
    this.layoutStar = layoutStar;
    this.listFind = listFind;
    this.srFind = srFind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching; the caller adds getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, since parent is
    // dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNew;
      FloatingActionButton btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutStar;
      LinearLayout layoutStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
        break missingId;
      }

      id = R.id.listFind;
      RecyclerView listFind = ViewBindings.findChildViewById(rootView, id);
      if (listFind == null) {
        break missingId;
      }

      id = R.id.srFind;
      SwipeRefreshLayout srFind = ViewBindings.findChildViewById(rootView, id);
      if (srFind == null) {
        break missingId;
      }

      // The root cast happens only after all five children were found, so a missing child is
      // reported before a wrong root type would be.
      return new FragmentFindBinding((LinearLayout) rootView, btnNew, ivSearch, layoutStar,
          listFind, srFind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
