/*
 * Binds the fragment_lookfor_worker layout to typed view references: inflate() builds the view
 * tree and hands it to bind(), which looks up six required descendants by ID and passes them with
 * the root to the private constructor. The resulting object only holds these references and keeps
 * no other state. A layout lacking any of the IDs fails in bind() with a NullPointerException
 * naming the first missing one.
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

public final class FragmentAlneLioBinding implements ViewBinding {
  /**
   * Root of the bound tree, reached through getRoot(); bind() casts the passed view to
   * ConstraintLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutBest;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView listWorker;

  @NonNull
  public final SwipeRefreshLayout srWorker;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvTitleBest;

  /**
   * Private so instances come only from bind(), which has already checked every argument for null.
   */
  private FragmentAlneLioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutBest, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView listWorker, @NonNull SwipeRefreshLayout srWorker,
      @NonNull TextView tvSecond, @NonNull TextView tvTitleBest) {
    this.rootView = rootView;
    this.layoutBest = layoutBest;
    this.layoutTop = layoutTop;
    this.listWorker = listWorker;
    this.srWorker = srWorker;
    this.tvSecond = tvSecond;
    this.tvTitleBest = tvTitleBest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlneLioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout parameters for the root, so its layout_
    // attributes in XML are not applied; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlneLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply to the root, but attachToRoot stays
    // false and attaching is done by hand below; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_lookfor_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlneLioBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path below, skipping the return; the
    // lookups run in field order, so only the first missing ID is reported.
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

      id = R.id.listWorker;
      RecyclerView listWorker = ViewBindings.findChildViewById(rootView, id);
      if (listWorker == null) {
        break missingId;
      }

      id = R.id.srWorker;
      SwipeRefreshLayout srWorker = ViewBindings.findChildViewById(rootView, id);
      if (srWorker == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvTitleBest;
      TextView tvTitleBest = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBest == null) {
        break missingId;
      }

      return new FragmentAlneLioBinding((ConstraintLayout) rootView, layoutBest, layoutTop,
          listWorker, srWorker, tvSecond, tvTitleBest);
    }
    // id still holds the ID of the view that was not found, e.g. R.id.srWorker if the first three
    // lookups succeeded, so its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
