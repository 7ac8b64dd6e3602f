/*
 * Bundles typed references to the twenty-two required views of the activity_my_size_edit layout,
 * whose root is a ConstraintLayout. Both inflate overloads create the tree from
 * R.layout.activity_my_size_edit and pass its root to bind, and bind can also wrap a tree built
 * elsewhere. bind resolves each id in a fixed order and calls the private constructor, which just
 * stores the references, only when every id is found. A failed lookup ends with a
 * NullPointerException naming the missing id, so a layout edit that drops or renames a view shows
 * up the first time bind runs.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class ActivityMySizeEditBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to ConstraintLayout, unlike the
   * LinearLayout roots of the other bindings in this package.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnBack is an ImageButton while btnSave below is a plain Button; for each id the field type
   * must match the layout's class, or bind's lookup fails with ClassCastException.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editDetailAddr;

  @NonNull
  public final EditText editFloor;

  @NonNull
  public final EditText editHoleName;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final EditText editOther;

  @NonNull
  public final EditText editSiding;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final LinearLayout layoutAddParameter;

  @NonNull
  public final LinearLayout layoutArea;

  /**
   * layoutDrop and layoutTop are RelativeLayouts while the other layout fields are LinearLayouts;
   * changing either in the layout means changing its type here and in bind.
   */
  @NonNull
  public final RelativeLayout layoutDrop;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Twenty-two arguments, many of the same type: two swapped EditText or TextView arguments would
   * still compile, so bind's call must list them in exactly this parameter order.
   */
  private ActivityMySizeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSave, @NonNull EditText editDetailAddr,
      @NonNull EditText editFloor, @NonNull EditText editHoleName, @NonNull EditText editNote,
      @NonNull EditText editOther, @NonNull EditText editSiding, @NonNull ImageView ivDropDown,
      @NonNull ImageView ivLocation, @NonNull LinearLayout layoutAdd,
      @NonNull LinearLayout layoutAddParameter, @NonNull LinearLayout layoutArea,
      @NonNull RelativeLayout layoutDrop, @NonNull LinearLayout layoutEdit,
      @NonNull RelativeLayout layoutTop, @NonNull TextView tvArea, @NonNull TextView tvCity,
      @NonNull TextView tvDel, @NonNull TextView tvProvince, @NonNull TextView tvRegion,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.editDetailAddr = editDetailAddr;
    this.editFloor = editFloor;
    this.editHoleName = editHoleName;
    this.editNote = editNote;
    this.editOther = editOther;
    this.editSiding = editSiding;
    this.ivDropDown = ivDropDown;
    this.ivLocation = ivLocation;
    this.layoutAdd = layoutAdd;
    this.layoutAddParameter = layoutAddParameter;
    this.layoutArea = layoutArea;
    this.layoutDrop = layoutDrop;
    this.layoutEdit = layoutEdit;
    this.layoutTop = layoutTop;
    this.tvArea = tvArea;
    this.tvCity = tvCity;
    this.tvDel = tvDel;
    this.tvProvince = tvProvince;
    this.tvRegion = tvRegion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySizeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySizeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if present, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_size_edit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySizeEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Search order follows field order, and only the first missing id is reported; for example,
    // with editNote and tvTitle both absent, the message names editNote.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      // The typed local forces a cast on the found view, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editDetailAddr;
      EditText editDetailAddr = ViewBindings.findChildViewById(rootView, id);
      if (editDetailAddr == null) {
        break missingId;
      }

      id = R.id.editFloor;
      EditText editFloor = ViewBindings.findChildViewById(rootView, id);
      if (editFloor == null) {
        break missingId;
      }

      id = R.id.editHoleName;
      EditText editHoleName = ViewBindings.findChildViewById(rootView, id);
      if (editHoleName == null) {
        break missingId;
      }

      id = R.id.editNote;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.editOther;
      EditText editOther = ViewBindings.findChildViewById(rootView, id);
      if (editOther == null) {
        break missingId;
      }

      id = R.id.editSiding;
      EditText editSiding = ViewBindings.findChildViewById(rootView, id);
      if (editSiding == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.layoutAdd;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layoutAddParameter;
      LinearLayout layoutAddParameter = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddParameter == null) {
        break missingId;
      }

      id = R.id.layoutArea;
      LinearLayout layoutArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutArea == null) {
        break missingId;
      }

      id = R.id.layoutDrop;
      // The same rule applies with a RelativeLayout: a LinearLayout under layoutDrop would fail
      // here, not at construction.
      RelativeLayout layoutDrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrop == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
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

      // tvTitle is the last lookup, so a missing tvTitle is reported only when all twenty-one
      // earlier ids were found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups returned non-null views, which is what makes every
      // @NonNull field true.
      return new ActivityMySizeEditBinding((ConstraintLayout) rootView, btnBack, btnSave,
          editDetailAddr, editFloor, editHoleName, editNote, editOther, editSiding, ivDropDown,
          ivLocation, layoutAdd, layoutAddParameter, layoutArea, layoutDrop, layoutEdit, layoutTop,
          tvArea, tvCity, tvDel, tvProvince, tvRegion, tvTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
