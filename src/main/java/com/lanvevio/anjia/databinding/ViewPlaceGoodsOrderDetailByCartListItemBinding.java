/*
 * Binds the three children of the cart order-detail row layout. inflate builds the tree from
 * R.layout.view_place_goods_order_detail_by_cart_list_item. bind looks up layoutFactory,
 * listOrderGoods and tvFactoryName and throws, naming the first id that is absent. Only a fully
 * bound instance is returned, and getRoot exposes the LinearLayout passed to bind.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewPlaceGoodsOrderDetailByCartListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFactory;

  /**
   * This class attaches no adapter to this nested RecyclerView; the caller must supply one.
   */
  @NonNull
  public final RecyclerView listOrderGoods;

  @NonNull
  public final TextView tvFactoryName;

  private ViewPlaceGoodsOrderDetailByCartListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFactory, @NonNull RecyclerView listOrderGoods,
      @NonNull TextView tvFactoryName) {
    this.rootView = rootView;
    this.layoutFactory = layoutFactory;
    this.listOrderGoods = listOrderGoods;
    this.tvFactoryName = tvFactoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceGoodsOrderDetailByCartListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, nothing is attached and the root's layout_ attributes are
    // ignored by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceGoodsOrderDetailByCartListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; it is added to below, and must be non-null, only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_place_goods_order_detail_by_cart_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceGoodsOrderDetailByCartListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // For example, if listOrderGoods and tvFactoryName are both absent, the break happens at
    // listOrderGoods, and the message names that id.
    missingId: {
      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.listOrderGoods;
      RecyclerView listOrderGoods = ViewBindings.findChildViewById(rootView, id);
      if (listOrderGoods == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every child
      // was found.
      return new ViewPlaceGoodsOrderDetailByCartListItemBinding((LinearLayout) rootView, layoutFactory,
          listOrderGoods, tvFactoryName);
    }
    // The resource name gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
