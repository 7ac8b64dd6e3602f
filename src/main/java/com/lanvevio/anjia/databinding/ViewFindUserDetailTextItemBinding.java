/*
 * Binds view_find_user_detail_text_item: one ImageViewEx, four TextViews and a layoutText field,
 * all under a LinearLayout root. inflate creates the layout and calls bind. bind finds each child
 * by id under the root and throws naming the first one that is missing. layoutText is not looked
 * up, because bind sets it to the root itself, so getRoot() and layoutText refer to the same
 * object.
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

public final class ViewFindUserDetailTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivImg;

  /**
   * Same object as rootView, so anything set through layoutText, such as visibility or padding,
   * applies to the whole item.
   */
  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives rootView and layoutText as the same reference from bind; the other five fields come
   * from the id lookups.
   */
  private ViewFindUserDetailTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivImg, @NonNull LinearLayout layoutText,
      @NonNull TextView tvCommentCount, @NonNull TextView tvReadCount, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.layoutText = layoutText;
    this.tvCommentCount = tvCommentCount;
    this.tvReadCount = tvReadCount;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFindUserDetailTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFindUserDetailTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag stays false so the item root comes back for bind; a requested attach is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_find_user_detail_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFindUserDetailTextItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivImg;
      ImageViewEx ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root itself serves as layoutText instead of an id lookup. This cast runs before the
      // remaining lookups, so a root that is not a LinearLayout throws ClassCastException here
      // even if later views are also missing.
      LinearLayout layoutText = (LinearLayout) rootView;

      // If tvCommentCount and tvTitle were both absent, the checks that follow stop at
      // tvCommentCount, and only that name would appear in the exception.
      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvReadCount;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewFindUserDetailTextItemBinding((LinearLayout) rootView, ivImg, layoutText,
          tvCommentCount, tvReadCount, tvTag, tvTitle);
    }
    // Maps the id of the first absent view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
