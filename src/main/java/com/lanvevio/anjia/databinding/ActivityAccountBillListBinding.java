/*
 * Ties the activity_account_bill_list layout to a binding holding its LinearLayout root and four
 * children, including a RecyclerView. The static inflate methods build the tree and delegate to
 * bind, which checks btnBack, listBill, tvAdd and tvNone in that order and throws a
 * NullPointerException naming the first one missing. A successful bind returns a new, unchanging
 * set of references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityAccountBillListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as RecyclerView, so bind fails with ClassCastException if the view with id listBill is
   * some other class.
   */
  @NonNull
  public final RecyclerView listBill;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvNone;

  private ActivityAccountBillListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RecyclerView listBill, @NonNull TextView tvAdd,
      @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.listBill = listBill;
    this.tvAdd = tvAdd;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBillListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBillListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached here; the parent only supplies the root's LayoutParams. If attachToParent is
    // true the parent must be non-null, or the addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_bill_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBillListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.listBill;
      RecyclerView listBill = ViewBindings.findChildViewById(rootView, id);
      if (listBill == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAccountBillListBinding((LinearLayout) rootView, btnBack, listBill, tvAdd,
          tvNone);
    }
    // id is the lookup that failed. For example, with btnBack and listBill present but tvAdd
    // missing, the message names tvAdd and tvNone is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
