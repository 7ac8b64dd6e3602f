/*
 * Binds a layout whose root is a single ImageViewEx. bind casts the given view once and stores it
 * both as the root and as ivImg, so the two fields hold the same object. inflate creates the view
 * from the layout resource and optionally adds it to a parent first.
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

public final class ViewMediaFindImgShowListBinding implements ViewBinding {
  @NonNull
  private final ImageViewEx rootView;

  @NonNull
  public final ImageViewEx ivImg;

  private ViewMediaFindImgShowListBinding(@NonNull ImageViewEx rootView,
      @NonNull ImageViewEx ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ImageViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaFindImgShowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaFindImgShowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is added to parent below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_media_find_img_show_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaFindImgShowListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageViewEx ivImg = (ImageViewEx) rootView;

    return new ViewMediaFindImgShowListBinding((ImageViewEx) rootView, ivImg);
  }
}
