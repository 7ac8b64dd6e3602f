/*
 * Holds typed references to the LinearLayout root of the fragment_worker_detail_evaluate layout,
 * its RecyclerView and its TextView. inflate builds the hierarchy and forwards to bind, which
 * looks both views up by id and throws with the resource name of the first one missing.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentWorkerDetailEvaluateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listEvaluate;

  /**
   * This class sets no visibility on either view, so choosing whether the list or the text is
   * shown is left to whoever uses the binding.
   */
  @NonNull
  public final TextView tvNoEvaluate;

  private FragmentWorkerDetailEvaluateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listEvaluate, @NonNull TextView tvNoEvaluate) {
    this.rootView = rootView;
    this.listEvaluate = listEvaluate;
    this.tvNoEvaluate = tvNoEvaluate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_worker_detail_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerDetailEvaluateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listEvaluate;
      RecyclerView listEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (listEvaluate == null) {
        break missingId;
      }

      id = R.id.tvNoEvaluate;
      TextView tvNoEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvaluate == null) {
        break missingId;
      }

      return new FragmentWorkerDetailEvaluateBinding((LinearLayout) rootView, listEvaluate,
          tvNoEvaluate);
    }
    // At this point id is whichever of the two lookups failed, for example R.id.tvNoEvaluate when
    // the RecyclerView was found but the TextView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
