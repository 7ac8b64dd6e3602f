/*
 * Binds a worker group row: a LinearLayout root with an order button, head icon, star image, and
 * text views for level, name, service address and introduction. inflate builds the tree from
 * view_worker_group_list_item and gives it to bind. bind resolves seven children in a fixed order
 * and constructs the binding only when every lookup succeeds. Callers then use the public final
 * fields directly; the binding adds no listeners and no state beyond these references.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewWorkerGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final ImageView ivStared;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServiceAddr;

  @NonNull
  public final TextView tvServiceIntroduce;

  private ViewWorkerGroupListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnOrder,
      @NonNull ImageViewEx ivHeadIcon, @NonNull ImageView ivStared, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvServiceAddr,
      @NonNull TextView tvServiceIntroduce) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.ivHeadIcon = ivHeadIcon;
    this.ivStared = ivStared;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvServiceAddr = tvServiceAddr;
    this.tvServiceIntroduce = tvServiceIntroduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; layout attributes on the root are not resolved
    // until it is added to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; addView below does the attaching and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_worker_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerGroupListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view below.
    int id;
    // Lookups follow btnOrder, ivHeadIcon, ivStared, tvLevel, tvName, tvServiceAddr,
    // tvServiceIntroduce; if tvLevel and tvName are both absent, the break after tvLevel reports
    // tvLevel and tvName is not checked.
    missingId: {
      id = R.id.btnOrder;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.ivHeadIcon;
      // ImageViewEx and ImageView lookups differ only in the assigned type; a view of the wrong
      // class under one of these ids throws ClassCastException instead of reaching the missing-id
      // message.
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.ivStared;
      ImageView ivStared = ViewBindings.findChildViewById(rootView, id);
      if (ivStared == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvServiceAddr;
      TextView tvServiceAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAddr == null) {
        break missingId;
      }

      id = R.id.tvServiceIntroduce;
      TextView tvServiceIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceIntroduce == null) {
        break missingId;
      }

      return new ViewWorkerGroupListItemBinding((LinearLayout) rootView, btnOrder, ivHeadIcon,
          ivStared, tvLevel, tvName, tvServiceAddr, tvServiceIntroduce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
