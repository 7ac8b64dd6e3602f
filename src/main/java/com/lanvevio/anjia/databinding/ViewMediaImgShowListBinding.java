/*
 * Binds an image list item whose whole layout is one ImageViewEx. The root and the public ivImg
 * field refer to the same view, so code using either one acts on that single image. inflate builds
 * the view from the layout resource, optionally attaches it, and passes it to bind.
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

public final class ViewMediaImgShowListBinding implements ViewBinding {
  @NonNull
  private final ImageViewEx rootView;

  @NonNull
  public final ImageViewEx ivImg;

  private ViewMediaImgShowListBinding(@NonNull ImageViewEx rootView, @NonNull ImageViewEx ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ImageViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaImgShowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaImgShowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; the explicit addView below attaches only
    // when asked.
    View root = inflater.inflate(R.layout.view_media_img_show_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaImgShowListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivImg is the root itself, not a child found by id, so no lookup can fail here; a view that
    // is not an ImageViewEx throws ClassCastException.
    ImageViewEx ivImg = (ImageViewEx) rootView;

    return new ViewMediaImgShowListBinding((ImageViewEx) rootView, ivImg);
  }
}
