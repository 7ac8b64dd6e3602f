/*
 * Binds the views of the layout activity_pwd_login into one object with a public final field for
 * each of 14 child views. inflate builds the tree from the layout and passes its root to bind, and
 * bind can also wrap a tree that was built some other way. bind finds every child by id in a fixed
 * order and only then calls the private constructor, so a returned binding never holds a null
 * view. If any lookup fails, bind throws a NullPointerException that names the first missing id.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityPwdLoginBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts to that type before it calls the
   * constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bkgTop;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkConfirm;

  @NonNull
  public final EditText editPasswd;

  @NonNull
  public final EditText editUser;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout loginTop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSmsLogin;

  /**
   * Called only from bind, with the arguments in field order; it stores the references without
   * checking them.
   */
  private ActivityPwdLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bkgTop,
      @NonNull Button btnLogin, @NonNull CheckBox checkConfirm, @NonNull EditText editPasswd,
      @NonNull EditText editUser, @NonNull ImageView ivWechatLogin,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout loginTop, @NonNull TextView tvCancel,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvNotice, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRegister, @NonNull TextView tvSmsLogin) {
    this.rootView = rootView;
    this.bkgTop = bkgTop;
    this.btnLogin = btnLogin;
    this.checkConfirm = checkConfirm;
    this.editPasswd = editPasswd;
    this.editUser = editUser;
    this.ivWechatLogin = ivWechatLogin;
    this.layoutBottom = layoutBottom;
    this.loginTop = loginTop;
    this.tvCancel = tvCancel;
    this.tvForgetPwd = tvForgetPwd;
    this.tvNotice = tvNotice;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
    this.tvSmsLogin = tvSmsLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: parent only supplies layout params for the
    // root. Any attach asked for happens on the next lines through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pwd_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView in declaration order and stop at the first miss, so if both
   * editPasswd and tvSmsLogin are absent, only editPasswd is reported.
   */
  @NonNull
  public static ActivityPwdLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bkgTop;
      LinearLayout bkgTop = ViewBindings.findChildViewById(rootView, id);
      if (bkgTop == null) {
        break missingId;
      }

      // Setting id before each lookup keeps it equal to the view being checked; for example, a
      // missing btnLogin leaves id at R.id.btnLogin when the break fires.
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

      id = R.id.editPasswd;
      EditText editPasswd = ViewBindings.findChildViewById(rootView, id);
      if (editPasswd == null) {
        break missingId;
      }

      id = R.id.editUser;
      EditText editUser = ViewBindings.findChildViewById(rootView, id);
      if (editUser == null) {
        break missingId;
      }

      id = R.id.ivWechatLogin;
      // A view that has this id but is not an ImageView fails here with ClassCastException rather
      // than the missing-view error.
      ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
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

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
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

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvSmsLogin;
      TextView tvSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsLogin == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityPwdLoginBinding((ConstraintLayout) rootView, bkgTop, btnLogin,
          checkConfirm, editPasswd, editUser, ivWechatLogin, layoutBottom, loginTop, tvCancel,
          tvForgetPwd, tvNotice, tvPrivacy, tvRegister, tvSmsLogin);
    }
    // Reached only via break, so id still holds the failed lookup. getResourceName turns it into a
    // readable name such as com.lanvevio.anjia:id/tvSmsLogin.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, giving Missing required view with
    // ID: com.lanvevio.anjia:id/btnLogin for the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
