/*
 * Collects typed references to ten required views of the activity_order_goods_measure_data layout
 * under a LinearLayout root. The inflate overloads build the tree and call bind, which resolves
 * the ids one by one and passes them to the private constructor only if all are present. Each
 * instance is immutable and independent of other calls, and a missing id surfaces as a
 * NullPointerException naming it.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityOrderGoodsMeasureDataBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind requires the tree's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * editFloor, editOther and editSiding share the EditText type and sit next to each other in the
   * constructor, so bind must pass them in this order.
   */
  @NonNull
  public final EditText editFloor;

  @NonNull
  public final EditText editOther;

  @NonNull
  public final EditText editSiding;

  @NonNull
  public final LinearLayout layoutSize;

  /**
   * layoutTop is a RelativeLayout while layoutSize is a LinearLayout; each must match the layout's
   * class under its id.
   */
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RecyclerView listSize;

  @NonNull
  public final TextView tvSizeAddr;

  @NonNull
  public final TextView tvSizeName;

  @NonNull
  public final TextView tvSizeNote;

  /**
   * Stores the arguments as given; being private, it is reachable only through bind's checked
   * path.
   */
  private ActivityOrderGoodsMeasureDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull EditText editFloor, @NonNull EditText editOther,
      @NonNull EditText editSiding, @NonNull LinearLayout layoutSize,
      @NonNull RelativeLayout layoutTop, @NonNull RecyclerView listSize,
      @NonNull TextView tvSizeAddr, @NonNull TextView tvSizeName, @NonNull TextView tvSizeNote) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editFloor = editFloor;
    this.editOther = editOther;
    this.editSiding = editSiding;
    this.layoutSize = layoutSize;
    this.layoutTop = layoutTop;
    this.listSize = listSize;
    this.tvSizeAddr = tvSizeAddr;
    this.tvSizeName = tvSizeName;
    this.tvSizeNote = tvSizeNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderGoodsMeasureDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderGoodsMeasureDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the root is added to parent at most once, below.
    View root = inflater.inflate(R.layout.activity_order_goods_measure_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderGoodsMeasureDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Ids are tried in field order and the first missing one ends the search; for example, with
    // editOther and listSize both absent, only editOther is reported.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.editFloor;
      EditText editFloor = ViewBindings.findChildViewById(rootView, id);
      if (editFloor == null) {
        break missingId;
      }

      id = R.id.editOther;
      EditText editOther = ViewBindings.findChildViewById(rootView, id);
      if (editOther == null) {
        break missingId;
      }

      id = R.id.editSiding;
      EditText editSiding = ViewBindings.findChildViewById(rootView, id);
      if (editSiding == null) {
        break missingId;
      }

      id = R.id.layoutSize;
      LinearLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listSize;
      // The RecyclerView cast happens on assignment, so a different view class under listSize
      // throws ClassCastException rather than breaking out.
      RecyclerView listSize = ViewBindings.findChildViewById(rootView, id);
      if (listSize == null) {
        break missingId;
      }

      id = R.id.tvSizeAddr;
      TextView tvSizeAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeAddr == null) {
        break missingId;
      }

      id = R.id.tvSizeName;
      TextView tvSizeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeName == null) {
        break missingId;
      }

      id = R.id.tvSizeNote;
      TextView tvSizeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNote == null) {
        break missingId;
      }

      // All ten views were found; the root cast throws ClassCastException for a tree whose root is
      // not a LinearLayout.
      return new ActivityOrderGoodsMeasureDataBinding((LinearLayout) rootView, btnBack, editFloor,
          editOther, editSiding, layoutSize, layoutTop, listSize, tvSizeAddr, tvSizeName,
          tvSizeNote);
    }
    // id still holds the failed lookup, since each step sets it first; getResourceName maps it
    // back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
