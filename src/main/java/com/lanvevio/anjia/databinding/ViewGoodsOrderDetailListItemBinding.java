/*
 * Binds the goods order detail list item, the largest layout here: a LinearLayout root with
 * nineteen child views, among them an EditText, nested LinearLayouts and a RelativeLayout. Every
 * path goes through bind, which resolves each id in declaration order and either returns a
 * complete binding or throws NullPointerException naming the first absent id. The private
 * constructor only stores the views bind found. Callers then read and change the views through the
 * public final fields. The binding copies no view state, so values such as the text in editNote
 * live only in the views.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewGoodsOrderDetailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only editable view in the item. Its current text is whatever the EditText holds,
   * because the binding never reads or stores it.
   */
  @NonNull
  public final EditText editNote;

  /**
   * ivAttention and ivGoodsPic are typed as the project's ImageViewEx, unlike ivWorkerName. The
   * layout must use that class, or a subclass, under these ids, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageViewEx ivAttention;

  @NonNull
  public final ImageViewEx ivGoodsPic;

  @NonNull
  public final ImageView ivWorkerName;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final LinearLayout layoutSize;

  /**
   * layoutSizeInfo is the only field typed RelativeLayout. Changing its container type in the XML
   * requires changing this field, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final RelativeLayout layoutSizeInfo;

  @NonNull
  public final LinearLayout layoutSizeSelect;

  @NonNull
  public final LinearLayout layoutSizeTips;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvFactoryName;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeName;

  @NonNull
  public final TextView tvSizeSelectName;

  /**
   * The parameters follow the same order in which bind finds the views. Swapping two of the same
   * type, such as two TextViews, still compiles but wires fields to the wrong views.
   */
  private ViewGoodsOrderDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editNote, @NonNull ImageViewEx ivAttention,
      @NonNull ImageViewEx ivGoodsPic, @NonNull ImageView ivWorkerName,
      @NonNull LinearLayout layoutFactory, @NonNull LinearLayout layoutGoods,
      @NonNull LinearLayout layoutSize, @NonNull RelativeLayout layoutSizeInfo,
      @NonNull LinearLayout layoutSizeSelect, @NonNull LinearLayout layoutSizeTips,
      @NonNull TextView tvAttr, @NonNull TextView tvFactoryName, @NonNull TextView tvGoodsCount,
      @NonNull TextView tvGoodsPrice, @NonNull TextView tvName, @NonNull TextView tvRealPrice,
      @NonNull TextView tvSize, @NonNull TextView tvSizeName, @NonNull TextView tvSizeSelectName) {
    this.rootView = rootView;
    this.editNote = editNote;
    this.ivAttention = ivAttention;
    this.ivGoodsPic = ivGoodsPic;
    this.ivWorkerName = ivWorkerName;
    this.layoutFactory = layoutFactory;
    this.layoutGoods = layoutGoods;
    this.layoutSize = layoutSize;
    this.layoutSizeInfo = layoutSizeInfo;
    this.layoutSizeSelect = layoutSizeSelect;
    this.layoutSizeTips = layoutSizeTips;
    this.tvAttr = tvAttr;
    this.tvFactoryName = tvFactoryName;
    this.tvGoodsCount = tvGoodsCount;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvName = tvName;
    this.tvRealPrice = tvRealPrice;
    this.tvSize = tvSize;
    this.tvSizeName = tvSizeName;
    this.tvSizeSelectName = tvSizeSelectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is a convenience for callers without a parent. It passes null and false, so no layout
   * params come from a container and nothing is attached.
   */
  @NonNull
  public static ViewGoodsOrderDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsOrderDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the item view and not the parent. bind
    // needs the item view for its search and for the LinearLayout cast.
    View root = inflater.inflate(R.layout.view_goods_order_detail_list_item, parent, false);
    // A true flag with a null parent fails on addView, so callers must pass a parent whenever they
    // ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsOrderDetailListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. If layoutSize and tvSize are both absent, the exception names
      // layoutSize, because layoutSize is checked first.
      id = R.id.editNote;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.ivAttention;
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

      id = R.id.layoutSizeInfo;
      // The RelativeLayout type is checked at this assignment, so a different container class
      // under this id throws ClassCastException here before the remaining ids are checked.
      RelativeLayout layoutSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSizeInfo == null) {
        break missingId;
      }

      id = R.id.layoutSizeSelect;
      LinearLayout layoutSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSizeSelect == null) {
        break missingId;
      }

      id = R.id.layoutSizeTips;
      LinearLayout layoutSizeTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutSizeTips == null) {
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

      id = R.id.tvGoodsCount;
      TextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvSizeSelectName;
      TextView tvSizeSelectName = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeSelectName == null) {
        break missingId;
      }

      // All nineteen lookups have succeeded at this point. Only the cast of the root to
      // LinearLayout can still fail.
      return new ViewGoodsOrderDetailListItemBinding((LinearLayout) rootView, editNote, ivAttention,
          ivGoodsPic, ivWorkerName, layoutFactory, layoutGoods, layoutSize, layoutSizeInfo,
          layoutSizeSelect, layoutSizeTips, tvAttr, tvFactoryName, tvGoodsCount, tvGoodsPrice,
          tvName, tvRealPrice, tvSize, tvSizeName, tvSizeSelectName);
    }
    // id names the lookup that broke out of the block. The exception message carries its resource
    // name, so nothing is returned for an incomplete layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
