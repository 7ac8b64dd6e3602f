/*
 * Binds the activity_worker_order_map_navigation layout and hands callers its 7 child views, among
 * them a MapView, as non-null typed fields. Both inflate overloads inflate the layout and end in
 * bind, and bind can also take a root that already exists. bind searches each ID in a fixed order
 * and calls the private constructor only if all are found. Otherwise it throws, naming the first
 * absent ID.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityWorkerOrderMapNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageViewEx ivWorkerIcon;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutWorkerMap;

  /**
   * The map view is only found and stored here; this class calls none of its methods.
   */
  @NonNull
  public final MapView mMapView;

  @NonNull
  public final TextView takerNick;

  /**
   * Private: instances come only from bind, which supplies the views in this parameter order.
   */
  private ActivityWorkerOrderMapNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageViewEx ivWorkerIcon,
      @NonNull LinearLayout layoutPhone, @NonNull RelativeLayout layoutTop,
      @NonNull RelativeLayout layoutWorkerMap, @NonNull MapView mMapView,
      @NonNull TextView takerNick) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivWorkerIcon = ivWorkerIcon;
    this.layoutPhone = layoutPhone;
    this.layoutTop = layoutTop;
    this.layoutWorkerMap = layoutWorkerMap;
    this.mMapView = mMapView;
    this.takerNick = takerNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkerOrderMapNavigationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerOrderMapNavigationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout parameters here; attaching waits for the check
    // below.
    View root = inflater.inflate(R.layout.activity_worker_order_map_navigation, parent, false);
    // A true flag with a null parent fails on addView, so callers that ask to attach must supply
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerOrderMapNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivWorkerIcon;
      ImageViewEx ivWorkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerIcon == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutWorkerMap;
      RelativeLayout layoutWorkerMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerMap == null) {
        break missingId;
      }

      // The lookup is generic, so the layout's view with this ID must be a MapView, or the
      // assignment fails with a ClassCastException.
      id = R.id.mMapView;
      MapView mMapView = ViewBindings.findChildViewById(rootView, id);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.takerNick;
      TextView takerNick = ViewBindings.findChildViewById(rootView, id);
      if (takerNick == null) {
        break missingId;
      }

      // Runs only when all seven lookups found a view; a root that is not a ConstraintLayout fails
      // the cast here.
      return new ActivityWorkerOrderMapNavigationBinding((ConstraintLayout) rootView, btnBack,
          ivWorkerIcon, layoutPhone, layoutTop, layoutWorkerMap, mMapView, takerNick);
    }
    // Only the first missing ID reaches this point, so a layout lacking several views reports them
    // one per run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
