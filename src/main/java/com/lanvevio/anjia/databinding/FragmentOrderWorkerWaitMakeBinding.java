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

// Binding class for fragment_order_worker_wait_make layout.
public final class FragmentOrderWorkerWaitMakeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView; // Reference to the root SwipeRefreshLayout view.

  @NonNull
  public final RecyclerView listOrderWorker; // Reference to the RecyclerView showing the list of worker orders.

  @NonNull
  public final SwipeRefreshLayout srWorkerMake; // Same view as the root SwipeRefreshLayout.

  @NonNull
  public final TextView tvWorkerMake; // Reference to the TextView tvWorkerMake.

  /**
   * Private; bind calls this only once listOrderWorker and tvWorkerMake have both been found.
   */
  private FragmentOrderWorkerWaitMakeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listOrderWorker, @NonNull SwipeRefreshLayout srWorkerMake,
      @NonNull TextView tvWorkerMake) {
    this.rootView = rootView;
    this.listOrderWorker = listOrderWorker;
    this.srWorkerMake = srWorkerMake;
    this.tvWorkerMake = tvWorkerMake;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderWorkerWaitMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderWorkerWaitMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate the fragment_order_worker_wait_make layout and bind the views.
    View root = inflater.inflate(R.layout.fragment_order_worker_wait_make, parent, false);
    // Attaching is done here, not by inflate, because inflate with attach set to true would return
    // the parent, and bind would cast the wrong view. parent must be non-null when the flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderWorkerWaitMakeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId:
    {
      id = R.id.listOrderWorker;
      RecyclerView listOrderWorker = ViewBindings.findChildViewById(rootView, id);
      if (listOrderWorker == null) {
        break missingId;
      }

      // The root doubles as this field, so it is never reported missing. Any other root type
      // throws ClassCastException.
      SwipeRefreshLayout srWorkerMake = (SwipeRefreshLayout) rootView;

      id = R.id.tvWorkerMake;
      TextView tvWorkerMake = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerMake == null) {
        break missingId;
      }

      return new FragmentOrderWorkerWaitMakeBinding((SwipeRefreshLayout) rootView, listOrderWorker,
          srWorkerMake, tvWorkerMake);
    }
    // Only reached by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
