/*
 * Holds typed references to the shop cart factory row: its factory layout, goods RecyclerView,
 * selection radio button and name text. inflate builds the tree from
 * view_shop_cart_factory_list_item and passes it to bind. bind looks up four children in a fixed
 * order and constructs the binding only when all are present. layoutFactory comes from a child
 * lookup, so it is a separate view from the root.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewShopCartFactoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final RecyclerView listCartGoods;

  @NonNull
  public final RadioButton radioFactorySelect;

  @NonNull
  public final TextView tvFactoryName;

  private ViewShopCartFactoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFactory, @NonNull RecyclerView listCartGoods,
      @NonNull RadioButton radioFactorySelect, @NonNull TextView tvFactoryName) {
    this.rootView = rootView;
    this.layoutFactory = layoutFactory;
    this.listCartGoods = listCartGoods;
    this.radioFactorySelect = radioFactorySelect;
    this.tvFactoryName = tvFactoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShopCartFactoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to generate layout params from, so the
    // root's layout attributes are not applied until something adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShopCartFactoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView afterwards, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_shop_cart_factory_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShopCartFactoryListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view below.
    int id;
    // Lookups run layoutFactory, listCartGoods, radioFactorySelect, tvFactoryName; if both the
    // radio button and the name are absent, the break after the radio lookup reports
    // radioFactorySelect and the name is never checked.
    missingId: {
      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.listCartGoods;
      RecyclerView listCartGoods = ViewBindings.findChildViewById(rootView, id);
      if (listCartGoods == null) {
        break missingId;
      }

      id = R.id.radioFactorySelect;
      RadioButton radioFactorySelect = ViewBindings.findChildViewById(rootView, id);
      if (radioFactorySelect == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root and throws ClassCastException otherwise, after
      // all four lookups have succeeded.
      return new ViewShopCartFactoryListItemBinding((LinearLayout) rootView, layoutFactory,
          listCartGoods, radioFactorySelect, tvFactoryName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
