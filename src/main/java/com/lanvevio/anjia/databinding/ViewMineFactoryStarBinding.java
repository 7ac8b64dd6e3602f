/*
 * Binds the factory star item layout. inflate creates the view tree from the layout resource,
 * optionally adds it to a parent, and passes it to bind. bind finds an ImageViewEx, a nested
 * LinearLayout and two TextViews by id under a LinearLayout root. A missing id makes bind throw,
 * and the message names that id, so no binding ever has a null child field.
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

public final class ViewMineFactoryStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivImage;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvFactory;

  private ViewMineFactoryStarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivImage, @NonNull LinearLayout layoutFactory,
      @NonNull TextView tvAddr, @NonNull TextView tvFactory) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutFactory = layoutFactory;
    this.tvAddr = tvAddr;
    this.tvFactory = tvFactory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineFactoryStarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineFactoryStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; the explicit addView below attaches it and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_mine_factory_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineFactoryStarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageViewEx ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      // layoutFactory is a LinearLayout found inside the root, separate from the root LinearLayout
      // itself.
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.tvAddr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tvFactory;
      TextView tvFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvFactory == null) {
        break missingId;
      }

      return new ViewMineFactoryStarBinding((LinearLayout) rootView, ivImage, layoutFactory, tvAddr,
          tvFactory);
    }
    // For example, if tvAddr is missing, ivImage and layoutFactory are found, id is left at
    // R.id.tvAddr, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
