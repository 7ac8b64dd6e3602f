/*
 * Wraps the views of the activity_goods_order_map_navigation layout: inflate() builds the view
 * tree and passes it to bind(). bind() looks up four required children by id and keeps them in
 * public final fields next to the root. Callers reach the views through a binding object only
 * after every lookup has succeeded.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.lanvevio.anjia.R;

public final class ActivityGoodsOrderMapNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout MapLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final MapView mMapView;

  /**
   * Private, so instances come only from bind(), which has already checked that every argument is
   * non-null.
   */
  private ActivityGoodsOrderMapNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout MapLayout, @NonNull ImageButton btnBack,
      @NonNull RelativeLayout layoutTop, @NonNull MapView mMapView) {
    this.rootView = rootView;
    this.MapLayout = MapLayout;
    this.btnBack = btnBack;
    this.layoutTop = layoutTop;
    this.mMapView = mMapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsOrderMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsOrderMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout's own root comes back rather than the
    // parent. A true flag then needs a non-null parent, because the view is added by hand.
    View root = inflater.inflate(R.layout.activity_goods_order_map_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsOrderMapNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first child not
    // found. For example, if btnBack is absent, id is R.id.btnBack when the error is built.
    missingId: {
      id = R.id.MapLayout;
      FrameLayout MapLayout = ViewBindings.findChildViewById(rootView, id);
      if (MapLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mMapView = ViewBindings.findChildViewById(rootView, id);
      if (mMapView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityGoodsOrderMapNavigationBinding((ConstraintLayout) rootView, MapLayout,
          btnBack, layoutTop, mMapView);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
