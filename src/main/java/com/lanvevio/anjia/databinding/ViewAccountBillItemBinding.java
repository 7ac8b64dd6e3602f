/*
 * Binds the view_account_bill_item layout: bind finds eight child views by ID below a LinearLayout
 * root and stores them in final fields, and both inflate overloads inflate the layout and then
 * call bind. Lookups run in field order, and the first one that is absent makes bind throw a
 * NullPointerException naming that ID, so no partly filled binding is ever returned.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

/**
 * 账户账单列表Item View ViewBinding
 */

public final class ViewAccountBillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEdit;

  /**
   * A separate LinearLayout found below the root, distinct from rootView, which is the root
   * itself.
   */
  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvDutyParagraph;

  @NonNull
  public final TextView tvGang;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderType;

  @NonNull
  public final TextView tvType;

  /**
   * Reached only from bind, after all eight lookups have succeeded; the argument order must match
   * the call in bind because the six TextView parameters are interchangeable by type.
   */
  private ViewAccountBillItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnEdit, @NonNull LinearLayout layoutSelect, @NonNull TextView tvDefault,
      @NonNull TextView tvDutyParagraph, @NonNull TextView tvGang, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderType, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.layoutSelect = layoutSelect;
    this.tvDefault = tvDefault;
    this.tvDutyParagraph = tvDutyParagraph;
    this.tvGang = tvGang;
    this.tvHeader = tvHeader;
    this.tvHeaderType = tvHeaderType;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item's own root and not the
    // parent; attaching is handled by addView on the next lines.
    View root = inflater.inflate(R.layout.view_account_bill_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup so that, after a break, it identifies the view that was
   * missing.
   */
  @NonNull
  public static ViewAccountBillItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If btnEdit and tvType were both missing, only btnEdit would be reported, because this
      // lookup comes first.
      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.layoutSelect;
      LinearLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvDutyParagraph;
      TextView tvDutyParagraph = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyParagraph == null) {
        break missingId;
      }

      id = R.id.tvGang;
      TextView tvGang = ViewBindings.findChildViewById(rootView, id);
      if (tvGang == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderType;
      TextView tvHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderType == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout's root element
      // is some other class.
      return new ViewAccountBillItemBinding((LinearLayout) rootView, btnEdit, layoutSelect,
          tvDefault, tvDutyParagraph, tvGang, tvHeader, tvHeaderType, tvType);
    }
    // The resource name of the first ID not found, e.g. "com.lanvevio.anjia:id/tvGang".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
