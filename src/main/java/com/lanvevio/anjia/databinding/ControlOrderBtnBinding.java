/*
 * Binds the control_order_btn layout: a LinearLayout root holding ivOrderBtnIcon, an ImageView,
 * and the TextViews tvOrderBtn and tvOrderUnread. Either inflate overload inflates the layout and
 * calls bind. bind finds the three children in that order and returns a binding with all four
 * references, or it throws an exception naming the first child that is absent.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ControlOrderBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderBtnIcon;

  @NonNull
  public final TextView tvOrderBtn;

  @NonNull
  public final TextView tvOrderUnread;

  /**
   * Only bind calls this, after checking that every view is non-null, so the fields never hold
   * null.
   */
  private ControlOrderBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOrderBtnIcon,
      @NonNull TextView tvOrderBtn, @NonNull TextView tvOrderUnread) {
    this.rootView = rootView;
    this.ivOrderBtnIcon = ivOrderBtnIcon;
    this.tvOrderBtn = tvOrderBtn;
    this.tvOrderUnread = tvOrderUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlOrderBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlOrderBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the layout's own root comes back and is attached
    // below only on request.
    View root = inflater.inflate(R.layout.control_order_btn, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlOrderBtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return, so control reaches the exception below only
    // when a lookup failed, with id still holding the failed view's ID.
    missingId: {
      // Each id assignment comes before its lookup. If tvOrderBtn is missing, id equals
      // R.id.tvOrderBtn when the break happens, and that name is reported.
      id = R.id.ivOrderBtnIcon;
      ImageView ivOrderBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderBtnIcon == null) {
        break missingId;
      }

      id = R.id.tvOrderBtn;
      TextView tvOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderBtn == null) {
        break missingId;
      }

      id = R.id.tvOrderUnread;
      TextView tvOrderUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUnread == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or it throws ClassCastException.
      return new ControlOrderBtnBinding((LinearLayout) rootView, ivOrderBtnIcon, tvOrderBtn,
          tvOrderUnread);
    }
    // getResourceName converts the numeric ID into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
