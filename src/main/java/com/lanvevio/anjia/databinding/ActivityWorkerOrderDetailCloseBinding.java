/*
 * Wraps the activity_worker_order_detail_close layout so callers get its 16 child views as typed,
 * non-null fields instead of repeated findViewById calls. A caller can inflate the layout through
 * either inflate overload, and both end in bind. A caller can also pass an already inflated root
 * straight to bind. bind looks up every child and calls the private constructor only when all are
 * present, so no instance ever holds a null view. The root itself must be a ConstraintLayout, and
 * the object keeps only view references, with no other state.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ActivityWorkerOrderDetailCloseBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot, which the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public child fields are final and set once in the constructor, and bind has already
   * checked each one for null before it gets there.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageViewEx ivTakerIcon;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RecyclerView listHot;

  @NonNull
  public final RecyclerView listImgs;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNoServiceImgs;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvServiceDeposit;

  @NonNull
  public final TextView tvTakerLevel;

  @NonNull
  public final TextView tvTakerNick;

  @NonNull
  public final TextView tvTakerRealName;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private, so bind is the only way in, and it passes each view in this parameter order; swapping
   * two TextView arguments would still compile but would bind the wrong views to the fields.
   */
  private ActivityWorkerOrderDetailCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageViewEx ivTakerIcon,
      @NonNull RelativeLayout layoutTop, @NonNull RecyclerView listHot,
      @NonNull RecyclerView listImgs, @NonNull TextView tvDesc, @NonNull TextView tvNoServiceImgs,
      @NonNull TextView tvNote, @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderName, @NonNull TextView tvServiceDeposit,
      @NonNull TextView tvTakerLevel, @NonNull TextView tvTakerNick,
      @NonNull TextView tvTakerRealName, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivTakerIcon = ivTakerIcon;
    this.layoutTop = layoutTop;
    this.listHot = listHot;
    this.listImgs = listImgs;
    this.tvDesc = tvDesc;
    this.tvNoServiceImgs = tvNoServiceImgs;
    this.tvNote = tvNote;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderId = tvOrderId;
    this.tvOrderName = tvOrderName;
    this.tvServiceDeposit = tvServiceDeposit;
    this.tvTakerLevel = tvTakerLevel;
    this.tvTakerNick = tvTakerNick;
    this.tvTakerRealName = tvTakerRealName;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent, so the root is left detached and its XML layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static ActivityWorkerOrderDetailCloseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerOrderDetailCloseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to that parent
    // while leaving the attaching to the explicit step below, so attachment happens once and only
    // on request.
    View root = inflater.inflate(R.layout.activity_worker_order_detail_close, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception comes after the
    // root has already joined the parent.
    return bind(root);
  }

  /**
   * Works on any root built from this layout, not only one made by inflate; the root must be a
   * ConstraintLayout for the cast at the end to succeed.
   */
  @NonNull
  public static ActivityWorkerOrderDetailCloseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was being searched for.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivTakerIcon;
      ImageViewEx ivTakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTakerIcon == null) {
        break missingId;
      }

      // If both layoutTop and listHot are absent, the jump happens here and listHot is never
      // searched, so only layoutTop appears in the message.
      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listHot;
      RecyclerView listHot = ViewBindings.findChildViewById(rootView, id);
      if (listHot == null) {
        break missingId;
      }

      id = R.id.listImgs;
      RecyclerView listImgs = ViewBindings.findChildViewById(rootView, id);
      if (listImgs == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNoServiceImgs;
      TextView tvNoServiceImgs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceImgs == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvOrderCreateTime;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvServiceDeposit;
      TextView tvServiceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDeposit == null) {
        break missingId;
      }

      id = R.id.tvTakerLevel;
      TextView tvTakerLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerLevel == null) {
        break missingId;
      }

      id = R.id.tvTakerNick;
      TextView tvTakerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerNick == null) {
        break missingId;
      }

      id = R.id.tvTakerRealName;
      TextView tvTakerRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerRealName == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only after all 16 lookups succeed; the cast throws ClassCastException if the root
      // given to bind is some other view type.
      return new ActivityWorkerOrderDetailCloseBinding((ConstraintLayout) rootView, btnBack,
          ivTakerIcon, layoutTop, listHot, listImgs, tvDesc, tvNoServiceImgs, tvNote,
          tvOrderCreateTime, tvOrderId, tvOrderName, tvServiceDeposit, tvTakerLevel, tvTakerNick,
          tvTakerRealName, tvTotalPrice);
    }
    // getResourceName turns the numeric ID into its package:type/name form, e.g.
    // "com.lanvevio.anjia:id/tvNote", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract on bind for every normal
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
