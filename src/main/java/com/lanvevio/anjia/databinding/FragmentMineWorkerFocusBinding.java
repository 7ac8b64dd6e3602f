/*
 * Binds the fragment_mine_worker_focus layout, which unlike its sibling layouts here has a
 * LinearLayout root. That root must hold a RecyclerView with ID listWorker. inflate hands the
 * built tree to bind, which returns a binding only when that view exists and throws naming the ID
 * otherwise.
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

public final class FragmentMineWorkerFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listWorker;

  private FragmentMineWorkerFocusBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMineWorkerFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineWorkerFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's LayoutParams; the addView below does the
    // attaching and needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine_worker_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWorkerFocusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listWorker;
      RecyclerView listWorker = ViewBindings.findChildViewById(rootView, id);
      if (listWorker == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a tree with any other root class throws
      // ClassCastException here even though listWorker was found.
      return new FragmentMineWorkerFocusBinding((LinearLayout) rootView, listWorker);
    }
    // Only a failed listWorker lookup gets here; its full resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
