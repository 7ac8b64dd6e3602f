/*
 * Holds typed references to the views of the activity_my_share layout, so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.activity_my_share and pass its root to bind, which finds every required child by id and
 * hands them to the private constructor. bind also works on a tree inflated elsewhere. Each call
 * yields a new instance whose fields never change after construction.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityMyShareBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given root to LinearLayout, so the
   * layout's top-level view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final LinearLayout layoutFansCount;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final RecyclerView listShare;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvNoShare;

  @NonNull
  public final TextView tvPersonality;

  @NonNull
  public final TextView tvShareCount;

  private ActivityMyShareBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageViewEx ivHeadIcon, @NonNull LinearLayout layoutFansCount,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull RecyclerView listShare, @NonNull TextView tvFansCount, @NonNull TextView tvNick,
      @NonNull TextView tvNoShare, @NonNull TextView tvPersonality, @NonNull TextView tvShareCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivHeadIcon = ivHeadIcon;
    this.layoutFansCount = layoutFansCount;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.listShare = listShare;
    this.tvFansCount = tvFansCount;
    this.tvNick = tvNick;
    this.tvNoShare = tvNoShare;
    this.tvPersonality = tvPersonality;
    this.tvShareCount = tvShareCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached; the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so parent only supplies layout
    // params and the root is added exactly once, below.
    View root = inflater.inflate(R.layout.activity_my_share, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in field order and stop at the first absent id, so only that one is reported:
    // with btnBack and tvNick both missing, the message names btnBack.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.layoutFansCount;
      LinearLayout layoutFansCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFansCount == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.listShare;
      RecyclerView listShare = ViewBindings.findChildViewById(rootView, id);
      if (listShare == null) {
        break missingId;
      }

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

      id = R.id.tvNoShare;
      TextView tvNoShare = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShare == null) {
        break missingId;
      }

      id = R.id.tvPersonality;
      TextView tvPersonality = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonality == null) {
        break missingId;
      }

      id = R.id.tvShareCount;
      TextView tvShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new ActivityMyShareBinding((LinearLayout) rootView, btnBack, ivHeadIcon,
          layoutFansCount, layoutOne, layoutTwo, listShare, tvFansCount, tvNick, tvNoShare,
          tvPersonality, tvShareCount);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // identifies the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
