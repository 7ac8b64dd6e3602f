/*
 * Binds the view_find_mine_star_content_item layout to seven typed child references plus its
 * LinearLayout root. Either inflate overload builds the layout and passes the root to bind. bind
 * looks up ivHeadIcon, ivImage, tvContent, tvNick, tvTag, tvTime and tvTitle in that order under
 * the root, and throws naming the first one it cannot find. The built object holds only these
 * references and keeps no other state.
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

public final class ViewFindMineStarContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final ImageViewEx ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private ViewFindMineStarContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivHeadIcon, @NonNull ImageViewEx ivImage, @NonNull TextView tvContent,
      @NonNull TextView tvNick, @NonNull TextView tvTag, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvNick = tvNick;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFindMineStarContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the returned root is detached and
    // its XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFindMineStarContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is requested, so inflate returns the item root instead
    // of the parent; the attach happens on the next lines, and a null parent there throws.
    View root = inflater.inflate(R.layout.view_find_mine_star_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFindMineStarContentItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // ivHeadIcon and ivImage are taken as ImageViewEx, so the layout must use that class for
      // these ids, or the assignment from the generic lookup throws ClassCastException.
      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageViewEx ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child was found, so a wrong root type shows up
      // here as ClassCastException.
      return new ViewFindMineStarContentItemBinding((LinearLayout) rootView, ivHeadIcon, ivImage,
          tvContent, tvNick, tvTag, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
