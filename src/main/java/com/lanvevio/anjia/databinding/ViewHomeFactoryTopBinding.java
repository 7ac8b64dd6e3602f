/*
 * Wraps the home factory top layout, whose root is itself an ImageViewEx with no children looked
 * up by id, so bind only checks for null and casts. inflate creates the view from the layout
 * resource and optionally attaches it to a parent before binding.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewHomeFactoryTopBinding implements ViewBinding {
  @NonNull
  private final ImageViewEx rootView;

  private ViewHomeFactoryTopBinding(@NonNull ImageViewEx rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeFactoryTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeFactoryTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_home_factory_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeFactoryTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an ImageViewEx.
    return new ViewHomeFactoryTopBinding((ImageViewEx) rootView);
  }
}
