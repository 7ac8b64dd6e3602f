/*
 * Binds the worker detail label row: a LinearLayout root with a single TextView, tvWorkerAttr.
 * Both inflate overloads end in bind, which finds the text view and builds the binding, or throws
 * a NullPointerException naming the absent id.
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

public final class ViewWorkerDetailLabelListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWorkerAttr;

  private ViewWorkerDetailLabelListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWorkerAttr) {
    this.rootView = rootView;
    this.tvWorkerAttr = tvWorkerAttr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerDetailLabelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerDetailLabelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done by addView, so requesting attachment
    // with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.view_worker_detail_label_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerDetailLabelListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view below.
    int id;
    missingId: {
      id = R.id.tvWorkerAttr;
      TextView tvWorkerAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerAttr == null) {
        break missingId;
      }

      return new ViewWorkerDetailLabelListItemBinding((LinearLayout) rootView, tvWorkerAttr);
    }
    // With only one lookup, id here is always R.id.tvWorkerAttr, and getResourceName converts it
    // to the resource's text name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
