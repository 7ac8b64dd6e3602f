/*
 * Wraps the activity_about layout: inflate builds the view tree and hands its root to bind, which
 * looks up four child views by id and throws a NullPointerException naming the first id it cannot
 * find. The resulting object keeps the root and the found views in final fields, so callers read
 * them directly instead of repeating lookups. Each inflate or bind call creates a new instance
 * over the tree it is given.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutUseAccess;

  /**
   * Private, so bind is the only way to get an instance, and every view passed in here has already
   * passed bind's null check.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull RelativeLayout layoutPrivacy, @NonNull RelativeLayout layoutTop,
      @NonNull RelativeLayout layoutUseAccess) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutTop = layoutTop;
    this.layoutUseAccess = layoutUseAccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, when given, only supplies layout
    // params for the root. Attaching is done by hand below, so the same root comes back either
    // way. With attachToParent true and parent null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      RelativeLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutUseAccess;
      RelativeLayout layoutUseAccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutUseAccess == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityAboutBinding((ConstraintLayout) rootView, btnBack, layoutPrivacy, layoutTop,
          layoutUseAccess);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // btnBack is found but layoutPrivacy is not, the message names layoutPrivacy and the later two
    // ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
