/*
 * Holds typed references to the views of the fragment_order_worker_wait_evaluate layout, whose
 * root is a SwipeRefreshLayout holding a RecyclerView and a TextView. Callers either use an
 * inflate overload, which inflates the layout and passes its root to bind, or call bind directly
 * on a root they already have. bind resolves every field once, and the final fields never change
 * after that.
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

// Binding class for fragment_order_worker_wait_evaluate layout.
public final class FragmentOrderWorkerWaitEvaluateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView; // Reference to the root SwipeRefreshLayout view.

  @NonNull
  public final RecyclerView listOrderWorker; // Reference to the RecyclerView showing the list of worker orders.

  @NonNull
  public final SwipeRefreshLayout srWorkerEvaluate; // Same view as the root SwipeRefreshLayout.

  @NonNull
  public final TextView tvWorkerEvaluate; // Reference to the TextView tvWorkerEvaluate.

  private FragmentOrderWorkerWaitEvaluateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderWorker, @NonNull SwipeRefreshLayout srWorkerEvaluate,
      @NonNull TextView tvWorkerEvaluate) {
    this.rootView = rootView;
    this.listOrderWorker = listOrderWorker;
    this.srWorkerEvaluate = srWorkerEvaluate;
    this.tvWorkerEvaluate = tvWorkerEvaluate;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderWorkerWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the new view unattached, and LayoutInflater then
    // builds no layout params for it from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderWorkerWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate the fragment_order_worker_wait_evaluate layout and bind the views.
    View root = inflater.inflate(R.layout.fragment_order_worker_wait_evaluate, parent, false);
    // The layout is always inflated with attachToRoot false and added by hand, so root stays the
    // inflated layout's own root and never becomes the parent. bind relies on that.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderWorkerWaitEvaluateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, a missing tvWorkerEvaluate exits with id equal to R.id.tvWorkerEvaluate.
    missingId:
    {
      id = R.id.listOrderWorker;
      RecyclerView listOrderWorker = ViewBindings.findChildViewById(rootView, id);
      if (listOrderWorker == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it can never trigger the missing-ID path. A root of
      // another type fails with ClassCastException instead.
      SwipeRefreshLayout srWorkerEvaluate = (SwipeRefreshLayout) rootView;

      id = R.id.tvWorkerEvaluate;
      TextView tvWorkerEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerEvaluate == null) {
        break missingId;
      }

      return new FragmentOrderWorkerWaitEvaluateBinding((SwipeRefreshLayout) rootView,
          listOrderWorker, srWorkerEvaluate, tvWorkerEvaluate);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
