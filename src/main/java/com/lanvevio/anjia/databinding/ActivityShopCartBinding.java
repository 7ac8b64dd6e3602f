/*
 * Binds the activity_shop_cart layout to fourteen typed child references plus its LinearLayout
 * root, among them a SwipeRefreshLayout, a RecyclerView, a RadioButton and several buttons and
 * text views. Construction flows one way: inflate creates the view tree, bind resolves the
 * fourteen ids in declaration order, and the private constructor stores them. Either every field
 * holds a non-null view or bind throws, so code holding an instance can use any field without null
 * checks. Each inflate call yields a new tree and a new binding, and no state is shared between
 * instances.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityShopCartBinding implements ViewBinding {
  /**
   * Kept private so the root is reachable only through getRoot, whose LinearLayout return type
   * matches the cast performed in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSettlement;

  @NonNull
  public final LinearLayout layoutCartNull;

  @NonNull
  public final RelativeLayout layoutOpera;

  @NonNull
  public final LinearLayout layoutPay;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RecyclerView listShopCart;

  @NonNull
  public final RadioButton radioSelAll;

  /**
   * Typed as the AndroidX SwipeRefreshLayout, so the view under this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout srCart;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvNoCart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  private ActivityShopCartBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnDelete, @NonNull Button btnSettlement,
      @NonNull LinearLayout layoutCartNull, @NonNull RelativeLayout layoutOpera,
      @NonNull LinearLayout layoutPay, @NonNull RelativeLayout layoutTop,
      @NonNull RecyclerView listShopCart, @NonNull RadioButton radioSelAll,
      @NonNull SwipeRefreshLayout srCart, @NonNull TextView tvConfig, @NonNull TextView tvNoCart,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnSettlement = btnSettlement;
    this.layoutCartNull = layoutCartNull;
    this.layoutOpera = layoutOpera;
    this.layoutPay = layoutPay;
    this.layoutTop = layoutTop;
    this.listShopCart = listShopCart;
    this.radioSelAll = radioSelAll;
    this.srCart = srCart;
    this.tvConfig = tvConfig;
    this.tvNoCart = tvNoCart;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, even when a parent is given. Attaching happens
    // separately below, and binding runs after the whole tree exists in both cases.
    View root = inflater.inflate(R.layout.activity_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCartBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The fourteen lookups run in field declaration order, so a missing tvTotal is reported only
    // after the thirteen before it were all found.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSettlement;
      Button btnSettlement = ViewBindings.findChildViewById(rootView, id);
      if (btnSettlement == null) {
        break missingId;
      }

      id = R.id.layoutCartNull;
      LinearLayout layoutCartNull = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartNull == null) {
        break missingId;
      }

      id = R.id.layoutOpera;
      RelativeLayout layoutOpera = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpera == null) {
        break missingId;
      }

      id = R.id.layoutPay;
      LinearLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listShopCart;
      RecyclerView listShopCart = ViewBindings.findChildViewById(rootView, id);
      if (listShopCart == null) {
        break missingId;
      }

      id = R.id.radioSelAll;
      RadioButton radioSelAll = ViewBindings.findChildViewById(rootView, id);
      if (radioSelAll == null) {
        break missingId;
      }

      id = R.id.srCart;
      SwipeRefreshLayout srCart = ViewBindings.findChildViewById(rootView, id);
      if (srCart == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tvNoCart;
      TextView tvNoCart = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Arguments line up one to one with the constructor parameters. Swapping two same-typed
      // views, such as btnDelete and btnSettlement or any of the TextViews, would still compile
      // but would bind the wrong widgets.
      return new ActivityShopCartBinding((LinearLayout) rootView, btnBack, btnDelete, btnSettlement,
          layoutCartNull, layoutOpera, layoutPay, layoutTop, listShopCart, radioSelAll, srCart,
          tvConfig, tvNoCart, tvTitle, tvTotal);
    }
    // id holds the failed lookup, giving a message such as "Missing required view with ID:
    // com.lanvevio.anjia:id/srCart".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches only other exception types will not
    // intercept a layout missing one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
