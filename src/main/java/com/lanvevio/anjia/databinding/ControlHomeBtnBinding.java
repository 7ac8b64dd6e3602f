/*
 * Binds the control_home_btn layout, which exposes no child views, so the binding carries only its
 * LinearLayout root. inflate inflates the layout and passes the root to bind, which checks it for
 * null and wraps it.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvevio.anjia.R;

public final class ControlHomeBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ControlHomeBtnBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlHomeBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlHomeBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is deferred to the next lines, so
    // bind always receives this layout's root.
    View root = inflater.inflate(R.layout.control_home_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlHomeBtnBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing dereferences rootView before the cast, and casting null
    // succeeds. This explicit check is what prevents a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ControlHomeBtnBinding((LinearLayout) rootView);
  }
}
