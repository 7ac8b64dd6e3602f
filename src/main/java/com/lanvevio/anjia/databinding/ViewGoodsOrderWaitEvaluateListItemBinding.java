/*
 * Binds the list-item layout for a goods order awaiting evaluation to typed fields. inflate builds
 * the view tree from the layout resource, optionally adds it to a parent, and passes it to bind.
 * bind finds five required children by id and stores them, with the LinearLayout root, through the
 * private constructor, so an instance can only be obtained through inflate or bind. If the layout
 * lacks any required id, bind throws instead of returning a partly filled binding.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewGoodsOrderWaitEvaluateListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivGoodsIcon;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvStyle;

  private ViewGoodsOrderWaitEvaluateListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivGoodsIcon, @NonNull TextView tvGoodsCount,
      @NonNull TextView tvGoodsName, @NonNull TextView tvPayPrice, @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.ivGoodsIcon = ivGoodsIcon;
    this.tvGoodsCount = tvGoodsCount;
    this.tvGoodsName = tvGoodsName;
    this.tvPayPrice = tvPayPrice;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsOrderWaitEvaluateListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsOrderWaitEvaluateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent while leaving attachment to the check below; attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_goods_order_wait_evaluate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsOrderWaitEvaluateListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivGoodsIcon;
      ImageViewEx ivGoodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsIcon == null) {
        break missingId;
      }

      id = R.id.tvGoodsCount;
      TextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires the layout's root
      // to be a LinearLayout, otherwise it throws ClassCastException.
      return new ViewGoodsOrderWaitEvaluateListItemBinding((LinearLayout) rootView, ivGoodsIcon,
          tvGoodsCount, tvGoodsName, tvPayPrice, tvStyle);
    }
    // id still holds the lookup that failed. For example, a missing tvGoodsName leaves id at
    // R.id.tvGoodsName, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
