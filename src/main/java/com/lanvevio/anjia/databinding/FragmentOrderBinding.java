/*
 * Holds references to the views of the fragment_order layout: a ConstraintLayout root, twelve
 * OrderBtnControl views, a FloatingActionButton, a RelativeLayout and a RecyclerView. inflate
 * builds the tree and passes it to bind. bind looks up each required ID in a fixed order and
 * constructs the binding only when all fifteen are found; otherwise it throws with the first
 * missing ID's resource name. Once built, the object exposes only its final fields and getRoot.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.OrderBtnControl;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentOrderBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and returned by getRoot typed as ConstraintLayout; bind casts
   * to that type, so a different root class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each OrderBtnControl field is typed as the project's own view class; bind assigns each lookup
   * to this type, so the view under each ID must be an OrderBtnControl or a ClassCastException
   * follows.
   */
  @NonNull
  public final OrderBtnControl btnAftermarket;

  @NonNull
  public final OrderBtnControl btnAllOrder;

  /**
   * Typed as FloatingActionButton, so the layout's btnShopCart view must be that class for bind's
   * assignment to succeed.
   */
  @NonNull
  public final FloatingActionButton btnShopCart;

  @NonNull
  public final OrderBtnControl btnWaitEvaluate;

  @NonNull
  public final OrderBtnControl btnWaitMeasure;

  @NonNull
  public final OrderBtnControl btnWaitPayment;

  @NonNull
  public final OrderBtnControl btnWaitReceive;

  @NonNull
  public final OrderBtnControl btnWaitSend;

  @NonNull
  public final OrderBtnControl btnWaitSetup;

  @NonNull
  public final OrderBtnControl btnWorkerAllOrder;

  @NonNull
  public final OrderBtnControl btnWorkerWaitEvaluate;

  @NonNull
  public final OrderBtnControl btnWorkerWaitMake;

  @NonNull
  public final OrderBtnControl btnWorkerWaitPayment;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RecyclerView listHot;

  /**
   * Only bind calls this; twelve parameters share the OrderBtnControl type, so swapping two in the
   * call would compile and silently bind the wrong buttons.
   */
  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrderBtnControl btnAftermarket, @NonNull OrderBtnControl btnAllOrder,
      @NonNull FloatingActionButton btnShopCart, @NonNull OrderBtnControl btnWaitEvaluate,
      @NonNull OrderBtnControl btnWaitMeasure, @NonNull OrderBtnControl btnWaitPayment,
      @NonNull OrderBtnControl btnWaitReceive, @NonNull OrderBtnControl btnWaitSend,
      @NonNull OrderBtnControl btnWaitSetup, @NonNull OrderBtnControl btnWorkerAllOrder,
      @NonNull OrderBtnControl btnWorkerWaitEvaluate, @NonNull OrderBtnControl btnWorkerWaitMake,
      @NonNull OrderBtnControl btnWorkerWaitPayment, @NonNull RelativeLayout layoutTop,
      @NonNull RecyclerView listHot) {
    this.rootView = rootView;
    this.btnAftermarket = btnAftermarket;
    this.btnAllOrder = btnAllOrder;
    this.btnShopCart = btnShopCart;
    this.btnWaitEvaluate = btnWaitEvaluate;
    this.btnWaitMeasure = btnWaitMeasure;
    this.btnWaitPayment = btnWaitPayment;
    this.btnWaitReceive = btnWaitReceive;
    this.btnWaitSend = btnWaitSend;
    this.btnWaitSetup = btnWaitSetup;
    this.btnWorkerAllOrder = btnWorkerAllOrder;
    this.btnWorkerWaitEvaluate = btnWorkerWaitEvaluate;
    this.btnWorkerWaitMake = btnWorkerWaitMake;
    this.btnWorkerWaitPayment = btnWorkerWaitPayment;
    this.layoutTop = layoutTop;
    this.listHot = listHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root without parent-derived
   * LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root while attaching stays false; attaching happens
    // in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it lives outside the labeled block so the error path can still
    // read it after a break.
    int id;
    missingId: {
      // Lookups stop at the first miss: with btnAftermarket and btnAllOrder present but
      // btnShopCart absent, id ends as R.id.btnShopCart and the 12 later IDs are never tried.
      id = R.id.btnAftermarket;
      OrderBtnControl btnAftermarket = ViewBindings.findChildViewById(rootView, id);
      if (btnAftermarket == null) {
        break missingId;
      }

      id = R.id.btnAllOrder;
      OrderBtnControl btnAllOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOrder == null) {
        break missingId;
      }

      id = R.id.btnShopCart;
      FloatingActionButton btnShopCart = ViewBindings.findChildViewById(rootView, id);
      if (btnShopCart == null) {
        break missingId;
      }

      id = R.id.btnWaitEvaluate;
      OrderBtnControl btnWaitEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitEvaluate == null) {
        break missingId;
      }

      id = R.id.btnWaitMeasure;
      OrderBtnControl btnWaitMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitMeasure == null) {
        break missingId;
      }

      id = R.id.btnWaitPayment;
      OrderBtnControl btnWaitPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitPayment == null) {
        break missingId;
      }

      id = R.id.btnWaitReceive;
      OrderBtnControl btnWaitReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitReceive == null) {
        break missingId;
      }

      id = R.id.btnWaitSend;
      OrderBtnControl btnWaitSend = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitSend == null) {
        break missingId;
      }

      id = R.id.btnWaitSetup;
      OrderBtnControl btnWaitSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitSetup == null) {
        break missingId;
      }

      id = R.id.btnWorkerAllOrder;
      OrderBtnControl btnWorkerAllOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkerAllOrder == null) {
        break missingId;
      }

      id = R.id.btnWorkerWaitEvaluate;
      OrderBtnControl btnWorkerWaitEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkerWaitEvaluate == null) {
        break missingId;
      }

      id = R.id.btnWorkerWaitMake;
      OrderBtnControl btnWorkerWaitMake = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkerWaitMake == null) {
        break missingId;
      }

      id = R.id.btnWorkerWaitPayment;
      OrderBtnControl btnWorkerWaitPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkerWaitPayment == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listHot;
      RecyclerView listHot = ViewBindings.findChildViewById(rootView, id);
      if (listHot == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the ConstraintLayout cast is the last check, and the
      // arguments follow the constructor's parameter order.
      return new FragmentOrderBinding((ConstraintLayout) rootView, btnAftermarket, btnAllOrder,
          btnShopCart, btnWaitEvaluate, btnWaitMeasure, btnWaitPayment, btnWaitReceive, btnWaitSend,
          btnWaitSetup, btnWorkerAllOrder, btnWorkerWaitEvaluate, btnWorkerWaitMake,
          btnWorkerWaitPayment, layoutTop, listHot);
    }
    // getResourceName converts the failed ID to its full name, for example
    // com.lanvevio.anjia:id/listHot if listHot was the one missing, and the unchecked exception
    // stops binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
