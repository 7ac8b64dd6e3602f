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

// Binding class for fragment_order_worker_all layout.
public final class FragmentOrderWorkerAllBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView; // Reference to the root SwipeRefreshLayout view.

  @NonNull
  public final RecyclerView listOrderWorker; // Reference to the RecyclerView showing the list of worker orders.

  @NonNull
  public final SwipeRefreshLayout srWorkerNone; // Same view as the root SwipeRefreshLayout.

  @NonNull
  public final TextView tvWorkerNone; // Reference to the TextView tvWorkerNone.

  /**
   * Private; only bind creates instances, and only after every required view has been found.
   */
  private FragmentOrderWorkerAllBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderWorker, @NonNull SwipeRefreshLayout srWorkerNone,
      @NonNull TextView tvWorkerNone) {
    this.rootView = rootView;
    this.listOrderWorker = listOrderWorker;
    this.srWorkerNone = srWorkerNone;
    this.tvWorkerNone = tvWorkerNone;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderWorkerAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderWorkerAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate the fragment_order_worker_all layout and bind the views.
    View root = inflater.inflate(R.layout.fragment_order_worker_all, parent, false);
    // The inflate above always passes false, so it returns the layout root rather than the parent,
    // and attaching happens here instead. A true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderWorkerAllBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId:
    {
      // Lookup order decides which ID is reported when several views are missing.
      id = R.id.listOrderWorker;
      RecyclerView listOrderWorker = ViewBindings.findChildViewById(rootView, id);
      if (listOrderWorker == null) {
        break missingId;
      }

      // This is the root itself, not a lookup, so it can never be the missing view. The cast
      // throws ClassCastException if the layout root is another type.
      SwipeRefreshLayout srWorkerNone = (SwipeRefreshLayout) rootView;

      id = R.id.tvWorkerNone;
      TextView tvWorkerNone = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNone == null) {
        break missingId;
      }

      return new FragmentOrderWorkerAllBinding((SwipeRefreshLayout) rootView, listOrderWorker,
          srWorkerNone, tvWorkerNone);
    }
    // id still holds the ID whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
