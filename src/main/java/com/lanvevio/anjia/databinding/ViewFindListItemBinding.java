/*
 * Holds typed references to the views of the view_find_list_item layout, so callers reach each
 * child without looking it up again. Both inflate overloads build the layout and hand its root to
 * bind. bind finds each of the fifteen required children by id under that root and fails at once
 * if any is absent. Every field is set once in the private constructor, and getRoot returns the
 * same LinearLayout that bind received.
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
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * The constructor is private, so instances come only from bind, and every instance therefore
 * carries references that were checked for null.
 */
public final class ViewFindListItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final ImageViewEx ivHot;

  @NonNull
  public final ImageViewEx ivImg1;

  @NonNull
  public final ImageViewEx ivImg2;

  @NonNull
  public final ImageViewEx ivImg3;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivStar;

  /**
   * Unlike the image and text fields, this child is a LinearLayout found by id under the root, so
   * it is a nested container distinct from rootView.
   */
  @NonNull
  public final LinearLayout layoutFindDetail;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPv;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ViewFindListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx ivHeadIcon,
      @NonNull ImageViewEx ivHot, @NonNull ImageViewEx ivImg1, @NonNull ImageViewEx ivImg2,
      @NonNull ImageViewEx ivImg3, @NonNull ImageView ivLike, @NonNull ImageView ivStar,
      @NonNull LinearLayout layoutFindDetail, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLike, @NonNull TextView tvNick, @NonNull TextView tvPv,
      @NonNull TextView tvStar, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.ivHot = ivHot;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
    this.ivLike = ivLike;
    this.ivStar = ivStar;
    this.layoutFindDetail = layoutFindDetail;
    this.tvCommentCount = tvCommentCount;
    this.tvLike = tvLike;
    this.tvNick = tvNick;
    this.tvPv = tvPv;
    this.tvStar = tvStar;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the exact view passed to bind, typed as LinearLayout because bind casts it to that
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout parameters are not resolved against any
   * container and the view stays detached until the caller adds it.
   */
  @NonNull
  public static ViewFindListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit that parent's
    // type. Attaching stays false here and is done by hand below, so the inflater returns the item
    // root rather than the parent, and bind searches the right subtree.
    View root = inflater.inflate(R.layout.view_find_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, including one inflated elsewhere; the
   * root must also be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static ViewFindListItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, so if both ivHot and tvTitle
      // were missing, the exception would name only ivHot.
      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.ivHot;
      ImageViewEx ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.ivImg1;
      ImageViewEx ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.ivImg2;
      ImageViewEx ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.ivImg3;
      ImageViewEx ivImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg3 == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.layoutFindDetail;
      LinearLayout layoutFindDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFindDetail == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvPv;
      TextView tvPv = ViewBindings.findChildViewById(rootView, id);
      if (tvPv == null) {
        break missingId;
      }

      id = R.id.tvStar;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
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

      // The root cast comes last, so a root of another type fails here with ClassCastException,
      // not with the missing-view message.
      return new ViewFindListItemBinding((LinearLayout) rootView, ivHeadIcon, ivHot, ivImg1, ivImg2,
          ivImg3, ivLike, ivStar, layoutFindDetail, tvCommentCount, tvLike, tvNick, tvPv, tvStar,
          tvTag, tvTitle);
    }
    // Turns the numeric id into a readable name such as "com.lanvevio.anjia:id/tvTitle", so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
