/*
 * Binds the activity_factory_detail_info layout to typed fields, so callers reach its views
 * without their own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up eleven required child views by id in a fixed order and hands them, with the
 * ConstraintLayout root, to the private constructor. A binding exists only when every lookup
 * succeeded; the first missing view ends bind with a NullPointerException naming its id.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityFactoryDetailInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageViewEx ivFactoryIcon;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RatingBar rgbGoods;

  @NonNull
  public final TextView tvFactoryAddr;

  @NonNull
  public final TextView tvFactoryDesc;

  @NonNull
  public final TextView tvFactoryMajorGoodsType;

  @NonNull
  public final TextView tvFactoryName;

  @NonNull
  public final TextView tvFactoryScore;

  @NonNull
  public final TextView tvFactoryTel;

  @NonNull
  public final TextView tvFansCount;

  private ActivityFactoryDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageViewEx ivFactoryIcon,
      @NonNull RelativeLayout layoutTop, @NonNull RatingBar rgbGoods,
      @NonNull TextView tvFactoryAddr, @NonNull TextView tvFactoryDesc,
      @NonNull TextView tvFactoryMajorGoodsType, @NonNull TextView tvFactoryName,
      @NonNull TextView tvFactoryScore, @NonNull TextView tvFactoryTel,
      @NonNull TextView tvFansCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivFactoryIcon = ivFactoryIcon;
    this.layoutTop = layoutTop;
    this.rgbGoods = rgbGoods;
    this.tvFactoryAddr = tvFactoryAddr;
    this.tvFactoryDesc = tvFactoryDesc;
    this.tvFactoryMajorGoodsType = tvFactoryMajorGoodsType;
    this.tvFactoryName = tvFactoryName;
    this.tvFactoryScore = tvFactoryScore;
    this.tvFactoryTel = tvFactoryTel;
    this.tvFansCount = tvFansCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactoryDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactoryDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters and adding happens
    // next; a true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_factory_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a required view fails here with its root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFactoryDetailInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the failed view. If
      // tvFactoryScore is absent, the eight views before it are found and dropped, tvFactoryTel
      // and tvFansCount are never looked up, and the message names tvFactoryScore.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivFactoryIcon;
      // findChildViewById is generic, so the check against ImageViewEx happens at this assignment;
      // a view with this id but of another class throws ClassCastException rather than breaking
      // out.
      ImageViewEx ivFactoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFactoryIcon == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.rgbGoods;
      RatingBar rgbGoods = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoods == null) {
        break missingId;
      }

      id = R.id.tvFactoryAddr;
      TextView tvFactoryAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryAddr == null) {
        break missingId;
      }

      id = R.id.tvFactoryDesc;
      TextView tvFactoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryDesc == null) {
        break missingId;
      }

      id = R.id.tvFactoryMajorGoodsType;
      TextView tvFactoryMajorGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryMajorGoodsType == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
        break missingId;
      }

      id = R.id.tvFactoryScore;
      TextView tvFactoryScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryScore == null) {
        break missingId;
      }

      id = R.id.tvFactoryTel;
      TextView tvFactoryTel = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryTel == null) {
        break missingId;
      }

      id = R.id.tvFansCount;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here even
      // after all lookups succeed.
      return new ActivityFactoryDetailInfoBinding((ConstraintLayout) rootView, btnBack,
          ivFactoryIcon, layoutTop, rgbGoods, tvFactoryAddr, tvFactoryDesc, tvFactoryMajorGoodsType,
          tvFactoryName, tvFactoryScore, tvFactoryTel, tvFansCount);
    }
    // Reached only by a break; getResourceName turns the int id into the package:type/entry name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
