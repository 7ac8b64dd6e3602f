/*
 * Gives typed access to the four required children of the view_find_mine_star_user_item layout,
 * one ImageViewEx and three TextViews, under a LinearLayout root. inflate creates the layout and
 * calls bind. bind checks ivHeadIcon, tvFansCount, tvNick and tvTextCount in that order, and stops
 * at the first missing one with a NullPointerException carrying its resource name.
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

public final class ViewFindMineStarUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTextCount;

  /**
   * Private, so bind is the only way to get an instance, and each field is known to be non-null.
   */
  private ViewFindMineStarUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivHeadIcon, @NonNull TextView tvFansCount, @NonNull TextView tvNick,
      @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.tvFansCount = tvFansCount;
    this.tvNick = tvNick;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFindMineStarUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFindMineStarUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; passing false keeps inflate returning the
    // item root, so bind searches the item's own children.
    View root = inflater.inflate(R.layout.view_find_mine_star_user_item, parent, false);
    // A true flag with a null parent fails on addView, so callers pass a parent whenever they ask
    // for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFindMineStarUserItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so when the block is left early, id holds
      // exactly the view that was not found.
      id = R.id.tvFansCount;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvTextCount;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails at this cast after all four
      // lookups have succeeded.
      return new ViewFindMineStarUserItemBinding((LinearLayout) rootView, ivHeadIcon, tvFansCount,
          tvNick, tvTextCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
