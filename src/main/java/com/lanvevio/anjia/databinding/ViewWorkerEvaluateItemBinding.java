/*
 * Binds the worker evaluation item, a LinearLayout root containing three ImageViewEx views exposed
 * as img1, img2 and img3. inflate creates the tree from view_worker_evaluate_item and passes it to
 * bind, which resolves the three images in order and stops at the first missing one. All three are
 * required, so a layout with fewer images cannot be bound.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewWorkerEvaluateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx img1;

  @NonNull
  public final ImageViewEx img2;

  @NonNull
  public final ImageViewEx img3;

  private ViewWorkerEvaluateItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx img1, @NonNull ImageViewEx img2, @NonNull ImageViewEx img3) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerEvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerEvaluateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout attributes be resolved against the
    // container; attaching, if requested, happens only through addView.
    View root = inflater.inflate(R.layout.view_worker_evaluate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerEvaluateItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view below.
    int id;
    // Example: if img1 and img2 exist but img3 does not, the third lookup breaks out with id set
    // to R.id.img3 and the message names img3.
    missingId: {
      id = R.id.img1;
      ImageViewEx img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageViewEx img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageViewEx img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      return new ViewWorkerEvaluateItemBinding((LinearLayout) rootView, img1, img2, img3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
