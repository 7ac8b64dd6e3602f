/*
 * Binds the nine children of the receiving-address row layout: one Button and eight TextViews. The
 * inflate overloads build the tree from R.layout.view_receive_addr_item and pass its root to bind.
 * bind looks up each child by id and throws, naming the first id that is absent. A returned
 * instance always holds non-null references, and getRoot gives back the LinearLayout passed to
 * bind.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewReceiveAddrItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets no listener on btnEdit; the caller must set one for taps to do anything.
   */
  @NonNull
  public final Button btnEdit;

  @NonNull
  public final TextView tvAddrDetail;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostCode;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTel;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ViewReceiveAddrItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnEdit,
      @NonNull TextView tvAddrDetail, @NonNull TextView tvCity, @NonNull TextView tvDefault,
      @NonNull TextView tvName, @NonNull TextView tvPostCode, @NonNull TextView tvProvince,
      @NonNull TextView tvRegion, @NonNull TextView tvTel) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.tvAddrDetail = tvAddrDetail;
    this.tvCity = tvCity;
    this.tvDefault = tvDefault;
    this.tvName = tvName;
    this.tvPostCode = tvPostCode;
    this.tvProvince = tvProvince;
    this.tvRegion = tvRegion;
    this.tvTel = tvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiveAddrItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout_ attributes are ignored by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiveAddrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; it is added to below, and must be non-null,
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_receive_addr_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiveAddrItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A break skips the return and reaches the throw with id still set to the failed lookup. For
    // example, if tvCity and tvTel are both absent, tvCity is checked third and is the one
    // reported.
    missingId: {
      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvAddrDetail;
      TextView tvAddrDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrDetail == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPostCode;
      TextView tvPostCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCode == null) {
        break missingId;
      }

      id = R.id.tvProvince;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // children were found.
      return new ViewReceiveAddrItemBinding((LinearLayout) rootView, btnEdit, tvAddrDetail, tvCity,
          tvDefault, tvName, tvPostCode, tvProvince, tvRegion, tvTel);
    }
    // The package:type/name form, such as com.lanvevio.anjia:id/tvTel, makes the failing id
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
