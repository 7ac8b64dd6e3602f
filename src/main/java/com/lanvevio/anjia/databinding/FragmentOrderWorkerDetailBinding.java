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

// Binding class for fragment_order_worker_detail layout.
public final class FragmentOrderWorkerDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView; // Reference to the root SwipeRefreshLayout view.

  @NonNull
  public final RecyclerView listOrderWorker; // Reference to the RecyclerView showing the list of worker orders.

  @NonNull
  public final SwipeRefreshLayout srWorkerNone; // Same view as the root SwipeRefreshLayout.

  @NonNull
  public final TextView tvWorkerNone; // Reference to the TextView tvWorkerNone.

  /**
   * Private; bind is the only caller, and it gets here only after both child lookups succeed, so
   * no field is null.
   */
  private FragmentOrderWorkerDetailBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentOrderWorkerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the returned root is left unattached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderWorkerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate the fragment_order_worker_detail layout and bind the views.
    View root = inflater.inflate(R.layout.fragment_order_worker_detail, parent, false);
    // Inflation never attaches, so root is always this layout's own root view and bind can cast
    // it. A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderWorkerDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId:
    {
      id = R.id.listOrderWorker;
      RecyclerView listOrderWorker = ViewBindings.findChildViewById(rootView, id);
      if (listOrderWorker == null) {
        break missingId;
      }

      // Not looked up, so a layout root that is not a SwipeRefreshLayout makes bind fail with
      // ClassCastException rather than the missing-view message.
      SwipeRefreshLayout srWorkerNone = (SwipeRefreshLayout) rootView;

      id = R.id.tvWorkerNone;
      TextView tvWorkerNone = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNone == null) {
        break missingId;
      }

      return new FragmentOrderWorkerDetailBinding((SwipeRefreshLayout) rootView, listOrderWorker,
          srWorkerNone, tvWorkerNone);
    }
    // Reached only through a break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
