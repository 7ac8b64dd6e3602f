/*
 * Gives typed access to the seventeen required views of the activity_public_evaluate_detail
 * layout. The inflate overloads create the tree and pass its root to bind, which can also wrap a
 * tree inflated elsewhere. bind resolves each child in a fixed alphabetical order and stops at the
 * first absent one with a NullPointerException that names it. Otherwise it builds a holder that
 * never changes, whose root must be a ConstraintLayout.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

/**
 * Only bind calls the private constructor, so every instance holds all seventeen views and none of
 * its fields is null.
 */
public final class ActivityPublicEvaluateDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * In this layout btnBack must be an ImageButton; a view of another class with this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageViewEx ivGoodsImg;

  @NonNull
  public final ImageViewEx ivUserIcon;

  @NonNull
  public final ImageViewEx ivWorkerIcon;

  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWorker;

  /**
   * The binding only holds the RecyclerView; nothing here sets an adapter or layout manager, so
   * callers must attach both before any items appear.
   */
  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final RatingBar rgbGoods;

  @NonNull
  public final TextView tvBuyAttr;

  @NonNull
  public final TextView tvEvContent;

  @NonNull
  public final TextView tvEvTime;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvRgbEv;

  @NonNull
  public final TextView tvUserNick;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final TextView tvWorkerNick;

  /**
   * Parameter order matches the lookup order in bind. Eight parameters are TextView, so a swap
   * among them still compiles but puts views in the wrong fields.
   */
  private ActivityPublicEvaluateDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageViewEx ivGoodsImg, @NonNull ImageViewEx ivUserIcon,
      @NonNull ImageViewEx ivWorkerIcon, @NonNull LinearLayout layoutGoods,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout layoutWorker,
      @NonNull RecyclerView listImg, @NonNull RatingBar rgbGoods, @NonNull TextView tvBuyAttr,
      @NonNull TextView tvEvContent, @NonNull TextView tvEvTime, @NonNull TextView tvGoodsName,
      @NonNull TextView tvRgbEv, @NonNull TextView tvUserNick, @NonNull TextView tvWorkerName,
      @NonNull TextView tvWorkerNick) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivGoodsImg = ivGoodsImg;
    this.ivUserIcon = ivUserIcon;
    this.ivWorkerIcon = ivWorkerIcon;
    this.layoutGoods = layoutGoods;
    this.layoutTop = layoutTop;
    this.layoutWorker = layoutWorker;
    this.listImg = listImg;
    this.rgbGoods = rgbGoods;
    this.tvBuyAttr = tvBuyAttr;
    this.tvEvContent = tvEvContent;
    this.tvEvTime = tvEvTime;
    this.tvGoodsName = tvGoodsName;
    this.tvRgbEv = tvRgbEv;
    this.tvUserNick = tvUserNick;
    this.tvWorkerName = tvWorkerName;
    this.tvWorkerNick = tvWorkerNick;
  }

  /**
   * Returns the same view that bind received, which is the inflated root when the object comes
   * from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays unattached until the
   * caller places getRoot.
   */
  @NonNull
  public static ActivityPublicEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent; parent only supplies layout params,
    // and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_public_evaluate_detail, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicEvaluateDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    // The locals declared in this block go out of scope when it ends, so the failure path below
    // has only id to work with.
    missingId: {
      id = R.id.btnBack;
      // The search covers the descendants of rootView, not rootView itself, and a view with this
      // id but the wrong class fails the cast with ClassCastException rather than being reported
      // as missing.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivGoodsImg;
      ImageViewEx ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      ImageViewEx ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkerIcon;
      ImageViewEx ivWorkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerIcon == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      LinearLayout layoutGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutWorker;
      LinearLayout layoutWorker = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorker == null) {
        break missingId;
      }

      id = R.id.listImg;
      RecyclerView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.rgbGoods;
      RatingBar rgbGoods = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoods == null) {
        break missingId;
      }

      id = R.id.tvBuyAttr;
      TextView tvBuyAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAttr == null) {
        break missingId;
      }

      id = R.id.tvEvContent;
      TextView tvEvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvContent == null) {
        break missingId;
      }

      id = R.id.tvEvTime;
      TextView tvEvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEvTime == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvRgbEv;
      TextView tvRgbEv = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbEv == null) {
        break missingId;
      }

      id = R.id.tvUserNick;
      TextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      // Final lookup; ids are checked alphabetically in the same order as the constructor
      // parameters.
      id = R.id.tvWorkerNick;
      TextView tvWorkerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNick == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityPublicEvaluateDetailBinding((ConstraintLayout) rootView, btnBack,
          ivGoodsImg, ivUserIcon, ivWorkerIcon, layoutGoods, layoutTop, layoutWorker, listImg,
          rgbGoods, tvBuyAttr, tvEvContent, tvEvTime, tvGoodsName, tvRgbEv, tvUserNick,
          tvWorkerName, tvWorkerNick);
    }
    // Names only the first missing id in lookup order. For example, "Missing required view with
    // ID: com.lanvevio.anjia:id/listImg" when the seven lookups before listImg succeeded and it did
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
