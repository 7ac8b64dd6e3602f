/*
 * Holds direct references to the views of the refund-result layout. The path is the same three
 * steps: inflate builds the tree, bind finds 22 required children by id in a fixed order, and the
 * private constructor keeps them in final fields. Any absent child ends bind with a
 * NullPointerException carrying that view's resource name. RecyclerView fields are only looked up
 * here; setting adapters or layout managers is left to callers.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityPublicOrderApplyRefundResultBinding implements ViewBinding {
  /**
   * Outermost view of the layout, stored already cast to ConstraintLayout; a root of another type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView ivImg1;

  /**
   * Declared as ImageViewEx, so the layout entry with this id must use that class or a subclass
   * for the typed assignment in bind to pass.
   */
  @NonNull
  public final ImageViewEx ivWorkerIcon;

  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWorker;

  /**
   * listGoodsOrder and listImgs are RecyclerViews. This class neither sets nor checks an adapter
   * or layout manager on them, so they show nothing until code elsewhere supplies both.
   */
  @NonNull
  public final RecyclerView listGoodsOrder;

  @NonNull
  public final RecyclerView listImgs;

  @NonNull
  public final TextView tvFactoryReview;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvReFundMake;

  @NonNull
  public final TextView tvRefundDesc;

  @NonNull
  public final TextView tvRefundDetail;

  @NonNull
  public final TextView tvRefundId;

  @NonNull
  public final TextView tvRefundPrice;

  @NonNull
  public final TextView tvRefundReceive;

  @NonNull
  public final TextView tvRefundTime;

  @NonNull
  public final TextView tvRefundTitle;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvWorkerNick;

  /**
   * Typed as plain View, so any element type in the layout satisfies the lookup; only its presence
   * is required.
   */
  @NonNull
  public final View view1;

  /**
   * Private; the only caller is bind, after every argument has been checked for null.
   */
  private ActivityPublicOrderApplyRefundResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageView ivImg1,
      @NonNull ImageViewEx ivWorkerIcon, @NonNull LinearLayout layoutGoods,
      @NonNull LinearLayout layoutService, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout layoutWorker, @NonNull RecyclerView listGoodsOrder,
      @NonNull RecyclerView listImgs, @NonNull TextView tvFactoryReview,
      @NonNull TextView tvOrderName, @NonNull TextView tvReFundMake,
      @NonNull TextView tvRefundDesc, @NonNull TextView tvRefundDetail,
      @NonNull TextView tvRefundId, @NonNull TextView tvRefundPrice,
      @NonNull TextView tvRefundReceive, @NonNull TextView tvRefundTime,
      @NonNull TextView tvRefundTitle, @NonNull TextView tvSuccess, @NonNull TextView tvWorkerNick,
      @NonNull View view1) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivImg1 = ivImg1;
    this.ivWorkerIcon = ivWorkerIcon;
    this.layoutGoods = layoutGoods;
    this.layoutService = layoutService;
    this.layoutTop = layoutTop;
    this.layoutWorker = layoutWorker;
    this.listGoodsOrder = listGoodsOrder;
    this.listImgs = listImgs;
    this.tvFactoryReview = tvFactoryReview;
    this.tvOrderName = tvOrderName;
    this.tvReFundMake = tvReFundMake;
    this.tvRefundDesc = tvRefundDesc;
    this.tvRefundDetail = tvRefundDetail;
    this.tvRefundId = tvRefundId;
    this.tvRefundPrice = tvRefundPrice;
    this.tvRefundReceive = tvRefundReceive;
    this.tvRefundTime = tvRefundTime;
    this.tvRefundTitle = tvRefundTitle;
    this.tvSuccess = tvSuccess;
    this.tvWorkerNick = tvWorkerNick;
    this.view1 = view1;
  }

  /**
   * Hands back the root given to bind, unchanged.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated detached and without container layout parameters.
   */
  @NonNull
  public static ActivityPublicOrderApplyRefundResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at the addView call below with a
   * NullPointerException.
   */
  @NonNull
  public static ActivityPublicOrderApplyRefundResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new layout root, which bind needs; true
    // would return the parent instead. The parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_public_order_apply_refund_result, parent, false);
    // Adding the root to the parent before bind leaves the lookups unchanged, since they search
    // only within root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicOrderApplyRefundResultBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every null check breaks out past the return, so the statements after the block run only when
    // a required view is missing.
    missingId: {
      // The order of these checks decides which id the error names: with both ivImg1 and view1
      // absent, the message names ivImg1.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivImg1;
      ImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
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

      id = R.id.layoutService;
      LinearLayout layoutService = ViewBindings.findChildViewById(rootView, id);
      if (layoutService == null) {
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

      id = R.id.listGoodsOrder;
      RecyclerView listGoodsOrder = ViewBindings.findChildViewById(rootView, id);
      if (listGoodsOrder == null) {
        break missingId;
      }

      id = R.id.listImgs;
      RecyclerView listImgs = ViewBindings.findChildViewById(rootView, id);
      if (listImgs == null) {
        break missingId;
      }

      id = R.id.tvFactoryReview;
      TextView tvFactoryReview = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryReview == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvReFundMake;
      TextView tvReFundMake = ViewBindings.findChildViewById(rootView, id);
      if (tvReFundMake == null) {
        break missingId;
      }

      id = R.id.tvRefundDesc;
      TextView tvRefundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDesc == null) {
        break missingId;
      }

      id = R.id.tvRefundDetail;
      TextView tvRefundDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDetail == null) {
        break missingId;
      }

      id = R.id.tvRefundId;
      TextView tvRefundId = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundId == null) {
        break missingId;
      }

      id = R.id.tvRefundPrice;
      TextView tvRefundPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundPrice == null) {
        break missingId;
      }

      id = R.id.tvRefundReceive;
      TextView tvRefundReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReceive == null) {
        break missingId;
      }

      id = R.id.tvRefundTime;
      TextView tvRefundTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTime == null) {
        break missingId;
      }

      id = R.id.tvRefundTitle;
      TextView tvRefundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTitle == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tvWorkerNick;
      TextView tvWorkerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNick == null) {
        break missingId;
      }

      // view1 is the last lookup, so its absence is reported only when all 21 views before it were
      // found.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // All 22 views were found by this point. The cast to ConstraintLayout happens last, so a
      // wrong root type raises ClassCastException, never the missing-view error.
      return new ActivityPublicOrderApplyRefundResultBinding((ConstraintLayout) rootView, btnBack,
          ivImg1, ivWorkerIcon, layoutGoods, layoutService, layoutTop, layoutWorker, listGoodsOrder,
          listImgs, tvFactoryReview, tvOrderName, tvReFundMake, tvRefundDesc, tvRefundDetail,
          tvRefundId, tvRefundPrice, tvRefundReceive, tvRefundTime, tvRefundTitle, tvSuccess,
          tvWorkerNick, view1);
    }
    // Converts the id to its "package:id/name" form so the failure names the view, for example
    // "com.lanvevio.anjia:id/view1".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind; callers never receive
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
