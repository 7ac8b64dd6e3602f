/*
 * Binds the view_worker_best layout, a LinearLayout root holding an ImageViewEx head image and a
 * name TextView. inflate inflates the tree and passes it to bind, which finds imgHead then tvName.
 * Only after both are found does bind call the private constructor, so a returned binding never
 * has a null field.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewWorkerBestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx imgHead;

  @NonNull
  public final TextView tvName;

  private ViewWorkerBestBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx imgHead,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerBestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerBestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true, the addView
    // call below attaches the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_worker_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerBestBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view below.
    int id;
    // With imgHead missing, the break fires before tvName is searched, so the message reports
    // imgHead even if both are absent.
    missingId: {
      id = R.id.imgHead;
      ImageViewEx imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewWorkerBestBinding((LinearLayout) rootView, imgHead, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
