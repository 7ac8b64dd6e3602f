/*
 * Binds the fragment_lookfor_group layout, whose root is a ConstraintLayout, to five descendants:
 * two header layouts, a list, its swipe-refresh container and a title text. inflate() creates the
 * tree and forwards it to bind(); bind() resolves the IDs in field order and either builds the
 * binding or throws a NullPointerException carrying the first missing ID's resource name. Fields
 * are final and set once, so one binding always refers to the views of a single inflation.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentLookforGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutBest;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView listGroup;

  @NonNull
  public final SwipeRefreshLayout srGroup;

  @NonNull
  public final TextView tvTitleBest;

  /**
   * Arguments arrive in the order bind() finds them, already known to be non-null.
   */
  private FragmentLookforGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutBest, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView listGroup, @NonNull SwipeRefreshLayout srGroup,
      @NonNull TextView tvTitleBest) {
    this.rootView = rootView;
    this.layoutBest = layoutBest;
    this.layoutTop = layoutTop;
    this.listGroup = listGroup;
    this.srGroup = srGroup;
    this.tvTitleBest = tvTitleBest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookforGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookforGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lookfor_group, parent, false);
    // Runs only for attachToParent true, which needs a non-null parent; the inflation above never
    // attaches, so the root is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookforGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks here to the code after the block; e.g. if srGroup is missing,
    // tvTitleBest is not searched and the message names srGroup.
    missingId: {
      id = R.id.layoutBest;
      RelativeLayout layoutBest = ViewBindings.findChildViewById(rootView, id);
      if (layoutBest == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listGroup;
      RecyclerView listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      id = R.id.srGroup;
      SwipeRefreshLayout srGroup = ViewBindings.findChildViewById(rootView, id);
      if (srGroup == null) {
        break missingId;
      }

      id = R.id.tvTitleBest;
      TextView tvTitleBest = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBest == null) {
        break missingId;
      }

      return new FragmentLookforGroupBinding((ConstraintLayout) rootView, layoutBest, layoutTop,
          listGroup, srGroup, tvTitleBest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
