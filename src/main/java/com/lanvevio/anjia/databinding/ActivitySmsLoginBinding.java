/*
 * Binds the activity_sms_login layout, whose root is a ConstraintLayout, to fourteen typed child
 * references: two buttons, a check box, two EditTexts, an ImageView, three layout containers and
 * five TextViews. inflate turns the layout into a view tree and delegates to bind. bind resolves
 * every id in order, aborts on the first absent one, and only then calls the private constructor.
 * The root type matters: getRoot returns ConstraintLayout and bind casts to it, so a root of any
 * other class fails with ClassCastException even when every child is present.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivitySmsLoginBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the other bindings in this
   * package, so getRoot callers get that type directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetVerify;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkConfirm;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editTel;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout loginTop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPwdLogin;

  @NonNull
  public final TextView tvRegister;

  /**
   * editCode and editTel share the EditText type, and several parameters are TextViews, so the
   * compiler cannot catch them being passed in the wrong order.
   */
  private ActivitySmsLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetVerify, @NonNull Button btnLogin, @NonNull CheckBox checkConfirm,
      @NonNull EditText editCode, @NonNull EditText editTel, @NonNull ImageView ivWechatLogin,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout loginTop, @NonNull TextView tvCancel, @NonNull TextView tvNotice,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPwdLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnGetVerify = btnGetVerify;
    this.btnLogin = btnLogin;
    this.checkConfirm = checkConfirm;
    this.editCode = editCode;
    this.editTel = editTel;
    this.ivWechatLogin = ivWechatLogin;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loginTop = loginTop;
    this.tvCancel = tvCancel;
    this.tvNotice = tvNotice;
    this.tvPrivacy = tvPrivacy;
    this.tvPwdLogin = tvPwdLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. A non-null parent only contributes layout params here, and
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_sms_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsLoginBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // btnGetVerify is looked up first and tvRegister last, and whichever lookup first comes back
    // null is the one reported.
    missingId: {
      id = R.id.btnGetVerify;
      Button btnGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkConfirm;
      CheckBox checkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (checkConfirm == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editTel;
      EditText editTel = ViewBindings.findChildViewById(rootView, id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.ivWechatLogin;
      ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loginTop;
      LinearLayout loginTop = ViewBindings.findChildViewById(rootView, id);
      if (loginTop == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPwdLogin;
      TextView tvPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Every local reaching this line passed its null check, which is what lets all fields carry
      // @NonNull. The cast still fails if the root is not a ConstraintLayout.
      return new ActivitySmsLoginBinding((ConstraintLayout) rootView, btnGetVerify, btnLogin,
          checkConfirm, editCode, editTel, ivWechatLogin, layoutBottom, layoutTop, loginTop,
          tvCancel, tvNotice, tvPrivacy, tvPwdLogin, tvRegister);
    }
    // Resolves the id captured at the failing lookup to its resource name, so a missing editTel
    // produces "Missing required view with ID: com.lanvevio.anjia:id/editTel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
