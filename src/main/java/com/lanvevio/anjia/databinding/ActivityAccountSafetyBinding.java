/*
 * Provides typed access to the activity_account_safety layout: a LinearLayout root and seven child
 * views of mixed types. The inflate methods create the tree, optionally attach it to a parent,
 * then call bind. bind resolves the ids in declaration order, stops at the first one it cannot
 * find and throws a NullPointerException naming it. Otherwise it builds an immutable binding whose
 * public fields callers use directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityAccountSafetyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout layoutDelAccount;

  @NonNull
  public final RelativeLayout layoutModifyPasswd;

  /**
   * Declared LinearLayout while the other layout fields are RelativeLayout; bind's typed lookup
   * enforces this, so changing the element type in the layout XML also requires changing this
   * field.
   */
  @NonNull
  public final LinearLayout layoutModifyTel;

  @NonNull
  public final RelativeLayout layoutRealName;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTelName;

  /**
   * Arguments are matched by position. The three RelativeLayout parameters and the two TextView
   * parameters sit next to each other, so reordering them swaps views with no compile error.
   */
  private ActivityAccountSafetyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RelativeLayout layoutDelAccount,
      @NonNull RelativeLayout layoutModifyPasswd, @NonNull LinearLayout layoutModifyTel,
      @NonNull RelativeLayout layoutRealName, @NonNull TextView tvTel,
      @NonNull TextView tvTelName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutDelAccount = layoutDelAccount;
    this.layoutModifyPasswd = layoutModifyPasswd;
    this.layoutModifyTel = layoutModifyTel;
    this.layoutRealName = layoutRealName;
    this.tvTel = tvTel;
    this.tvTelName = tvTelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams, and the
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for LayoutParams here; attaching happens below, and
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_account_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafetyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutDelAccount;
      RelativeLayout layoutDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelAccount == null) {
        break missingId;
      }

      id = R.id.layoutModifyPasswd;
      RelativeLayout layoutModifyPasswd = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyPasswd == null) {
        break missingId;
      }

      id = R.id.layoutModifyTel;
      LinearLayout layoutModifyTel = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyTel == null) {
        break missingId;
      }

      id = R.id.layoutRealName;
      RelativeLayout layoutRealName = ViewBindings.findChildViewById(rootView, id);
      if (layoutRealName == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tvTelName;
      TextView tvTelName = ViewBindings.findChildViewById(rootView, id);
      if (tvTelName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityAccountSafetyBinding((LinearLayout) rootView, btnBack, layoutDelAccount,
          layoutModifyPasswd, layoutModifyTel, layoutRealName, tvTel, tvTelName);
    }
    // id still holds the failed lookup. For example, if layoutDelAccount is missing, the message
    // names it and layoutModifyPasswd onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
