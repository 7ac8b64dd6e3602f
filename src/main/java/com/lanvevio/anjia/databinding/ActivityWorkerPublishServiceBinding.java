/*
 * Holds direct references to the views of the activity_worker_publish_service layout, so callers
 * do not have to look them up repeatedly. An instance comes from one of two routes: either inflate
 * overload inflates the layout and hands its root to bind, or a caller runs bind on a root that is
 * already inflated. bind looks up each of the nineteen child views by ID in a fixed order. It
 * builds the binding only when all of them are found, and the first missing view stops it with an
 * exception naming that view's resource. Every field is final, so the references never change
 * after construction.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * Implements ViewBinding so that generic code can reach the layout's root through getRoot without
 * knowing this concrete type.
 */
public final class ActivityWorkerPublishServiceBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts it to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final EditText editDetail;

  @NonNull
  public final EditText editPrice;

  @NonNull
  public final ImageViewEx ivPhoto1;

  @NonNull
  public final ImageViewEx ivPhoto2;

  @NonNull
  public final ImageViewEx ivPhoto3;

  @NonNull
  public final ImageViewEx ivPhoto4;

  @NonNull
  public final LinearLayout layoutAddr;

  @NonNull
  public final LinearLayout layoutClassify;

  @NonNull
  public final LinearLayout layoutSOrderName;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWorker;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvClassify;

  @NonNull
  public final EditText tvSOrderName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWorker;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null. The constructor only stores the references.
   */
  private ActivityWorkerPublishServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnPublish, @NonNull EditText editDetail,
      @NonNull EditText editPrice, @NonNull ImageViewEx ivPhoto1, @NonNull ImageViewEx ivPhoto2,
      @NonNull ImageViewEx ivPhoto3, @NonNull ImageViewEx ivPhoto4,
      @NonNull LinearLayout layoutAddr, @NonNull LinearLayout layoutClassify,
      @NonNull LinearLayout layoutSOrderName, @NonNull LinearLayout layoutTime,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout layoutWorker,
      @NonNull TextView tvAddr, @NonNull TextView tvClassify, @NonNull EditText tvSOrderName,
      @NonNull TextView tvTime, @NonNull TextView tvWorker) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPublish = btnPublish;
    this.editDetail = editDetail;
    this.editPrice = editPrice;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.ivPhoto4 = ivPhoto4;
    this.layoutAddr = layoutAddr;
    this.layoutClassify = layoutClassify;
    this.layoutSOrderName = layoutSOrderName;
    this.layoutTime = layoutTime;
    this.layoutTop = layoutTop;
    this.layoutWorker = layoutWorker;
    this.tvAddr = tvAddr;
    this.tvClassify = tvClassify;
    this.tvSOrderName = tvSOrderName;
    this.tvTime = tvTime;
    this.tvWorker = tvWorker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container from which to build
   * the root's layout params. The caller must add the returned root to a container itself.
   */
  @NonNull
  public static ActivityWorkerPublishServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerPublishServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match the parent's
    // type. Attaching is always false here, so inflate returns this layout's own root rather than
    // the parent, and any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_worker_publish_service, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child under rootView in declaration order. rootView must be the
   * layout's ConstraintLayout root, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityWorkerPublishServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null leaves this block with break, which skips the constructor call
    // and falls through to the exception below. The return inside the block runs only when all
    // nineteen lookups succeed.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID of the
      // view that was missing. For example, if both btnBack and editPrice were absent, the block
      // stops at btnBack, and only btnBack's name is reported.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      Button btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.editDetail;
      EditText editDetail = ViewBindings.findChildViewById(rootView, id);
      if (editDetail == null) {
        break missingId;
      }

      id = R.id.editPrice;
      EditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.ivPhoto1;
      ImageViewEx ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.ivPhoto2;
      ImageViewEx ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPhoto3;
      ImageViewEx ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivPhoto4;
      ImageViewEx ivPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto4 == null) {
        break missingId;
      }

      id = R.id.layoutAddr;
      LinearLayout layoutAddr = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddr == null) {
        break missingId;
      }

      id = R.id.layoutClassify;
      LinearLayout layoutClassify = ViewBindings.findChildViewById(rootView, id);
      if (layoutClassify == null) {
        break missingId;
      }

      id = R.id.layoutSOrderName;
      LinearLayout layoutSOrderName = ViewBindings.findChildViewById(rootView, id);
      if (layoutSOrderName == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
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

      id = R.id.tvAddr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tvClassify;
      TextView tvClassify = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify == null) {
        break missingId;
      }

      // This field is looked up and stored as an EditText, not a TextView like the other tv
      // fields. The layout's view with this ID must therefore be an EditText, or the assignment
      // fails with ClassCastException.
      id = R.id.tvSOrderName;
      EditText tvSOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSOrderName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWorker;
      TextView tvWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvWorker == null) {
        break missingId;
      }

      return new ActivityWorkerPublishServiceBinding((ConstraintLayout) rootView, btnBack, btnPublish,
          editDetail, editPrice, ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, layoutAddr,
          layoutClassify, layoutSOrderName, layoutTime, layoutTop, layoutWorker, tvAddr, tvClassify,
          tvSOrderName, tvTime, tvWorker);
    }
    // Reached only through a break. getResourceName turns the numeric id left by the failed lookup
    // into its resource name for the message, so the error points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
