/*
 * Binds the fragment_lookfor_order_worker_select layout, a LinearLayout root containing one
 * RecyclerView, to a typed reference. inflate() forwards the new tree to bind(), which either
 * finds the list by its ID and builds the binding or throws a NullPointerException naming the ID.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentLookforOrderWorkerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listWorker;

  /**
   * Only bind() creates instances, so listWorker is non-null whenever a binding exists.
   */
  private FragmentLookforOrderWorkerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listWorker) {
    this.rootView = rootView;
    this.listWorker = listWorker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookforOrderWorkerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from XML get no layout parameters
    // until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookforOrderWorkerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lookfor_order_worker_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookforOrderWorkerSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Only one ID is checked, so a failure here always reports R.id.listWorker.
    missingId: {
      id = R.id.listWorker;
      RecyclerView listWorker = ViewBindings.findChildViewById(rootView, id);
      if (listWorker == null) {
        break missingId;
      }

      return new FragmentLookforOrderWorkerSelectBinding((LinearLayout) rootView, listWorker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
