/*
 * Keeps direct references to the views of the worker list item layout so a caller can fill one row
 * without repeated lookups. The inflate overloads build R.layout.view_worker_list_item and pass
 * its root to bind, and bind is the only place that creates an instance. bind looks up nine child
 * views in a fixed order and either returns a complete binding or throws, so every public field is
 * set once and is never null afterwards.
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

public final class ViewWorkerListItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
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
  public final TextView tvNick;

  @NonNull
  public final TextView tvServiceAddr;

  @NonNull
  public final TextView tvServiceIntroduce;

  @NonNull
  public final TextView tvTitleYears;

  @NonNull
  public final TextView tvWorkYears;

  /**
   * Private, so bind is the only caller. The references are stored without checks because bind has
   * already confirmed that each one exists.
   */
  private ViewWorkerListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnOrder,
      @NonNull ImageViewEx ivHeadIcon, @NonNull ImageView ivStared, @NonNull TextView tvLevel,
      @NonNull TextView tvNick, @NonNull TextView tvServiceAddr,
      @NonNull TextView tvServiceIntroduce, @NonNull TextView tvTitleYears,
      @NonNull TextView tvWorkYears) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.ivHeadIcon = ivHeadIcon;
    this.ivStared = ivStared;
    this.tvLevel = tvLevel;
    this.tvNick = tvNick;
    this.tvServiceAddr = tvServiceAddr;
    this.tvServiceIntroduce = tvServiceIntroduce;
    this.tvTitleYears = tvTitleYears;
    this.tvWorkYears = tvWorkYears;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and its XML layout
    // attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout parameters, and attaching is always
    // done below by addView. A caller passing attachToParent true must therefore also pass a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_worker_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still names the view that
      // was not found.
      id = R.id.btnOrder;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.ivHeadIcon;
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

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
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

      id = R.id.tvTitleYears;
      TextView tvTitleYears = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleYears == null) {
        break missingId;
      }

      id = R.id.tvWorkYears;
      TextView tvWorkYears = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkYears == null) {
        break missingId;
      }

      return new ViewWorkerListItemBinding((LinearLayout) rootView, btnOrder, ivHeadIcon, ivStared,
          tvLevel, tvNick, tvServiceAddr, tvServiceIntroduce, tvTitleYears, tvWorkYears);
    }
    // Reached only through a break. For example, if btnOrder and ivHeadIcon resolve but ivStared
    // does not, id holds R.id.ivStared and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
