/*
 * Binds a layout whose root view is itself an ImageViewEx, so the binding holds only that root and
 * bind does no child lookups. inflate creates the view from view_user_info_head_img_select and
 * hands it to bind, which rejects null and casts the root.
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

public final class ViewUserInfoHeadImgSelectBinding implements ViewBinding {
  @NonNull
  private final ImageViewEx rootView;

  private ViewUserInfoHeadImgSelectBinding(@NonNull ImageViewEx rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserInfoHeadImgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserInfoHeadImgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_info_head_img_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserInfoHeadImgSelectBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView; a non-null root that is
    // not an ImageViewEx instead fails with ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewUserInfoHeadImgSelectBinding((ImageViewEx) rootView);
  }
}
