/*
 * Wraps the activity_worker_publish_service_label layout, whose ConstraintLayout root must contain
 * a WrappedLinearLayout with the ID layoutLabel. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up that single child and then either returns a binding holding both
 * views or throws, naming the missing ID.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.WrappedLinearLayout;

public final class ActivityWorkerPublishServiceLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrappedLinearLayout layoutLabel;

  private ActivityWorkerPublishServiceLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrappedLinearLayout layoutLabel) {
    this.rootView = rootView;
    this.layoutLabel = layoutLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkerPublishServiceLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerPublishServiceLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns this layout's root. Attaching, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_worker_publish_service_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerPublishServiceLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With only one required view, the break path can only ever report layoutLabel.
      id = R.id.layoutLabel;
      WrappedLinearLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, because no check on the
      // root's type happens before this cast.
      return new ActivityWorkerPublishServiceLabelBinding((ConstraintLayout) rootView, layoutLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
