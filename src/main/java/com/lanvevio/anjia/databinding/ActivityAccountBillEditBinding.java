/*
 * Binds the activity_account_bill_edit layout, whose root is a LinearLayout, to typed references
 * for twenty-one child views. inflate creates the tree without attaching it, optionally adds it to
 * a parent, and passes the root to bind. bind resolves each id in declaration order and either
 * builds the binding or throws a NullPointerException naming the first absent id. Nothing is
 * cached between calls: each inflate or bind call creates a new instance over the view tree it is
 * given, and the fields stay fixed for that instance's lifetime.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

/**
 * All public fields are final and filled only after a successful lookup, so callers may use them
 * without null checks for as long as they hold the binding.
 */
public final class ActivityAccountBillEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is declared to return LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editAddr;

  @NonNull
  public final EditText editBankAccount;

  @NonNull
  public final EditText editBankName;

  @NonNull
  public final EditText editCompanyBill;

  @NonNull
  public final EditText editHead;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final LinearLayout layoutAddr;

  @NonNull
  public final LinearLayout layoutBankAccount;

  @NonNull
  public final LinearLayout layoutBankName;

  @NonNull
  public final LinearLayout layoutCompanyBill;

  @NonNull
  public final LinearLayout layoutHeaderType;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextView tvCommonBill;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvSpecialBill;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the views positionally in field order. Several parameters share a type, such as
   * the six EditTexts and seven TextViews, so reordering either the parameters or the arguments
   * silently swaps views without any compile error.
   */
  private ActivityAccountBillEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSave, @NonNull EditText editAddr,
      @NonNull EditText editBankAccount, @NonNull EditText editBankName,
      @NonNull EditText editCompanyBill, @NonNull EditText editHead, @NonNull EditText editPhone,
      @NonNull LinearLayout layoutAddr, @NonNull LinearLayout layoutBankAccount,
      @NonNull LinearLayout layoutBankName, @NonNull LinearLayout layoutCompanyBill,
      @NonNull LinearLayout layoutHeaderType, @NonNull LinearLayout layoutPhone,
      @NonNull TextView tvCommonBill, @NonNull TextView tvCompany, @NonNull TextView tvDel,
      @NonNull TextView tvPerson, @NonNull TextView tvReceive, @NonNull TextView tvSpecialBill,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.editAddr = editAddr;
    this.editBankAccount = editBankAccount;
    this.editBankName = editBankName;
    this.editCompanyBill = editCompanyBill;
    this.editHead = editHead;
    this.editPhone = editPhone;
    this.layoutAddr = layoutAddr;
    this.layoutBankAccount = layoutBankAccount;
    this.layoutBankName = layoutBankName;
    this.layoutCompanyBill = layoutCompanyBill;
    this.layoutHeaderType = layoutHeaderType;
    this.layoutPhone = layoutPhone;
    this.tvCommonBill = tvCommonBill;
    this.tvCompany = tvCompany;
    this.tvDel = tvDel;
    this.tvPerson = tvPerson;
    this.tvReceive = tvReceive;
    this.tvSpecialBill = tvSpecialBill;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was handed to bind, which is what a caller passes to
    // setContentView or adds to a container.
    return rootView;
  }

  @NonNull
  public static ActivityAccountBillEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the layout_
    // attributes on the root element are not applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBillEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive LayoutParams from the root's XML
    // attributes while leaving the actual attach to the step below.
    View root = inflater.inflate(R.layout.activity_account_bill_edit, parent, false);
    // With attachToParent true the parent must be non-null; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the exception is thrown while the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBillEditBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block stands in for nested ifs: a failed lookup breaks out to the throw after
    // the block, while full success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.btnBack;
      // The found view is cast to the declared type on assignment, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view message.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editAddr;
      EditText editAddr = ViewBindings.findChildViewById(rootView, id);
      if (editAddr == null) {
        break missingId;
      }

      id = R.id.editBankAccount;
      EditText editBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (editBankAccount == null) {
        break missingId;
      }

      id = R.id.editBankName;
      EditText editBankName = ViewBindings.findChildViewById(rootView, id);
      if (editBankName == null) {
        break missingId;
      }

      id = R.id.editCompanyBill;
      EditText editCompanyBill = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyBill == null) {
        break missingId;
      }

      id = R.id.editHead;
      EditText editHead = ViewBindings.findChildViewById(rootView, id);
      if (editHead == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.layoutAddr;
      LinearLayout layoutAddr = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddr == null) {
        break missingId;
      }

      id = R.id.layoutBankAccount;
      LinearLayout layoutBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankAccount == null) {
        break missingId;
      }

      id = R.id.layoutBankName;
      LinearLayout layoutBankName = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankName == null) {
        break missingId;
      }

      id = R.id.layoutCompanyBill;
      LinearLayout layoutCompanyBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyBill == null) {
        break missingId;
      }

      id = R.id.layoutHeaderType;
      LinearLayout layoutHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderType == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tvCommonBill;
      TextView tvCommonBill = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonBill == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvPerson;
      TextView tvPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvSpecialBill;
      TextView tvSpecialBill = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialBill == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; a different root type
      // throws ClassCastException here.
      return new ActivityAccountBillEditBinding((LinearLayout) rootView, btnBack, btnSave, editAddr,
          editBankAccount, editBankName, editCompanyBill, editHead, editPhone, layoutAddr,
          layoutBankAccount, layoutBankName, layoutCompanyBill, layoutHeaderType, layoutPhone,
          tvCommonBill, tvCompany, tvDel, tvPerson, tvReceive, tvSpecialBill, tvTitle);
    }
    // id holds the last lookup tried. For example, if every view through tvSpecialBill is found
    // but tvTitle is not, the message names tvTitle and the twenty views already found are
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
