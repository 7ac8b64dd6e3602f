/*
 * Binds the nineteen children of the goods order-detail row layout, which mixes text inputs, two
 * ImageViewEx images, nested LinearLayouts and text views. Either inflate overload builds the tree
 * from R.layout.view_place_goods_order_detail_list_item and passes its root to bind. bind finds
 * each child by id and throws with the resource name of the first one absent; otherwise it builds
 * the instance through the private constructor. Because of this, every public field of an existing
 * instance is non-null, and getRoot returns the LinearLayout given to bind.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewPlaceGoodsOrderDetailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class attaches no text watcher or input filter to either EditText, so reading and parsing
   * the entered count or note is left to the caller.
   */
  @NonNull
  public final EditText editCount;

  @NonNull
  public final EditText editNote;

  /**
   * Both ImageViewEx fields take their type from the assignment in bind, so the views with these
   * ids must be ImageViewEx or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageViewEx ivAttention;

  @NonNull
  public final ImageViewEx ivGoodsPic;

  /**
   * Unlike the two fields above, this one is a plain ImageView.
   */
  @NonNull
  public final ImageView ivWorkerName;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final LinearLayout layoutSizeTips;

  @NonNull
  public final LinearLayout layoutWorkerSelect;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvFactoryName;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * This class sets no click handling on tvMinus or tvPlus; any change to editCount must be wired
   * by the caller.
   */
  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeName;

  /**
   * Private, so instances come only from bind, after all nineteen lookups have succeeded.
   */
  private ViewPlaceGoodsOrderDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCount, @NonNull EditText editNote, @NonNull ImageViewEx ivAttention,
      @NonNull ImageViewEx ivGoodsPic, @NonNull ImageView ivWorkerName,
      @NonNull LinearLayout layoutFactory, @NonNull LinearLayout layoutGoods,
      @NonNull LinearLayout layoutSize, @NonNull LinearLayout layoutSizeTips,
      @NonNull LinearLayout layoutWorkerSelect, @NonNull TextView tvAttr,
      @NonNull TextView tvFactoryName, @NonNull TextView tvGoodsPrice, @NonNull TextView tvMinus,
      @NonNull TextView tvName, @NonNull TextView tvPlus, @NonNull TextView tvRealPrice,
      @NonNull TextView tvSize, @NonNull TextView tvSizeName) {
    this.rootView = rootView;
    this.editCount = editCount;
    this.editNote = editNote;
    this.ivAttention = ivAttention;
    this.ivGoodsPic = ivGoodsPic;
    this.ivWorkerName = ivWorkerName;
    this.layoutFactory = layoutFactory;
    this.layoutGoods = layoutGoods;
    this.layoutSize = layoutSize;
    this.layoutSizeTips = layoutSizeTips;
    this.layoutWorkerSelect = layoutWorkerSelect;
    this.tvAttr = tvAttr;
    this.tvFactoryName = tvFactoryName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvMinus = tvMinus;
    this.tvName = tvName;
    this.tvPlus = tvPlus;
    this.tvRealPrice = tvRealPrice;
    this.tvSize = tvSize;
    this.tvSizeName = tvSizeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceGoodsOrderDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no attachment, and LayoutInflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceGoodsOrderDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; it is added to below, and must be
    // non-null, only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_place_goods_order_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed bind leaves the incomplete row already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewPlaceGoodsOrderDetailListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A break skips the return and reaches the throw with id still set to the failing lookup. For
    // example, if ivGoodsPic and tvName are both absent, the search stops at ivGoodsPic, the
    // fourth lookup, and only that id is reported.
    missingId: {
      id = R.id.editCount;
      EditText editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = R.id.editNote;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.ivAttention;
      // The generic lookup is cast to ImageViewEx on this assignment, so a view of the wrong type
      // fails here rather than at the null check.
      ImageViewEx ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.ivGoodsPic;
      ImageViewEx ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.ivWorkerName;
      ImageView ivWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerName == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      LinearLayout layoutGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutSize;
      LinearLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layoutSizeTips;
      LinearLayout layoutSizeTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutSizeTips == null) {
        break missingId;
      }

      id = R.id.layoutWorkerSelect;
      LinearLayout layoutWorkerSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerSelect == null) {
        break missingId;
      }

      id = R.id.tvAttr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvMinus;
      TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvMinus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tvRealPrice;
      TextView tvRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPrice == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSizeName;
      TextView tvSizeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ViewPlaceGoodsOrderDetailListItemBinding((LinearLayout) rootView, editCount,
          editNote, ivAttention, ivGoodsPic, ivWorkerName, layoutFactory, layoutGoods, layoutSize,
          layoutSizeTips, layoutWorkerSelect, tvAttr, tvFactoryName, tvGoodsPrice, tvMinus, tvName,
          tvPlus, tvRealPrice, tvSize, tvSizeName);
    }
    // getResourceName yields the package:type/name form of the failing id, for example
    // com.lanvevio.anjia:id/editCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
