/*
 * Binds the activity_find_detail layout, exposing eighteen of its child views as typed final
 * fields behind a ConstraintLayout root. The inflate overloads create the tree and route it
 * through bind, which is also the entry point for a root inflated elsewhere. bind checks each
 * required id in a fixed order and calls the private constructor only when all were found;
 * otherwise it throws a NullPointerException naming the first absent id. The fields never change
 * after construction, so a view replaced in the tree later is not reflected in the binding.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityFindDetailBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnFindGoods;

  @NonNull
  public final Button btnFocus;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final RelativeLayout layoutBkg;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ActivityFindDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnFindGoods, @NonNull Button btnFocus,
      @NonNull ImageView ivComment, @NonNull ImageViewEx ivHeadIcon, @NonNull ImageView ivLike,
      @NonNull ImageView ivStar, @NonNull RelativeLayout layoutBkg, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout layoutUserInfo, @NonNull RecyclerView listImg,
      @NonNull TextView tvComment, @NonNull TextView tvContent, @NonNull TextView tvLike,
      @NonNull TextView tvNick, @NonNull TextView tvStar, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFindGoods = btnFindGoods;
    this.btnFocus = btnFocus;
    this.ivComment = ivComment;
    this.ivHeadIcon = ivHeadIcon;
    this.ivLike = ivLike;
    this.ivStar = ivStar;
    this.layoutBkg = layoutBkg;
    this.layoutTop = layoutTop;
    this.layoutUserInfo = layoutUserInfo;
    this.listImg = listImg;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNick = tvNick;
    this.tvStar = tvStar;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root then has no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that attaching is a separate, conditional step; parent
    // may be null only when attachToParent is false, since addView on null throws.
    View root = inflater.inflate(R.layout.activity_find_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any addView, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFindDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this order and the first null wins. With ivLike and tvTag both absent, the
      // five views before ivLike are found, the block breaks at ivLike, and tvTag is never
      // checked, so only ivLike is reported.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFindGoods;
      Button btnFindGoods = ViewBindings.findChildViewById(rootView, id);
      if (btnFindGoods == null) {
        break missingId;
      }

      id = R.id.btnFocus;
      Button btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivHeadIcon;
      // The generic lookup is checked against ImageViewEx at this assignment; a matching id on a
      // view of another class throws ClassCastException instead of reaching the break.
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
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

      id = R.id.layoutBkg;
      RelativeLayout layoutBkg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBkg == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.listImg;
      // This binding sets no adapter or layout manager on listImg; it only finds the view.
      RecyclerView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eighteen lookups succeeded.
      return new ActivityFindDetailBinding((ConstraintLayout) rootView, btnBack, btnFindGoods,
          btnFocus, ivComment, ivHeadIcon, ivLike, ivStar, layoutBkg, layoutTop, layoutUserInfo,
          listImg, tvComment, tvContent, tvLike, tvNick, tvStar, tvTag, tvTitle);
    }
    // id still holds the value set just before the failed lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
