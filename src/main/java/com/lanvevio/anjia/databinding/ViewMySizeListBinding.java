/*
 * Maps the view_my_size_list layout into a binding object: a LinearLayout root, an ImageView, a
 * nested LinearLayout and eight TextViews. Callers either go through inflate, which builds the
 * view tree and calls bind, or call bind on a root they already have. bind searches for all ten
 * children and fails on the first missing one. Otherwise it passes them in one call to the private
 * constructor.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewMySizeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final LinearLayout layoutSelectSize;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDetailAddr;

  @NonNull
  public final TextView tvHoleName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvVerify;

  /**
   * The constructor is private, so the only way to obtain an instance is through bind, which makes
   * sure every argument was found. The argument order must match the order used in bind's final
   * call.
   */
  private ViewMySizeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnEdit,
      @NonNull LinearLayout layoutSelectSize, @NonNull TextView tvCity,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDetailAddr, @NonNull TextView tvHoleName,
      @NonNull TextView tvNote, @NonNull TextView tvProvince, @NonNull TextView tvRegion,
      @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.layoutSelectSize = layoutSelectSize;
    this.tvCity = tvCity;
    this.tvCreateTime = tvCreateTime;
    this.tvDetailAddr = tvDetailAddr;
    this.tvHoleName = tvHoleName;
    this.tvNote = tvNote;
    this.tvProvince = tvProvince;
    this.tvRegion = tvRegion;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMySizeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMySizeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind expects to receive.
    View root = inflater.inflate(R.layout.view_my_size_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMySizeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below. For
    // example, a layout lacking tvNote would pass the first six checks and stop at the seventh,
    // leaving the remaining three unsearched.
    missingId: {
      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.layoutSelectSize;
      LinearLayout layoutSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectSize == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvDetailAddr;
      TextView tvDetailAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAddr == null) {
        break missingId;
      }

      id = R.id.tvHoleName;
      TextView tvHoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvHoleName == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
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

      id = R.id.tvVerify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null views. The root cast
      // assumes the layout's top element is a LinearLayout.
      return new ViewMySizeListBinding((LinearLayout) rootView, btnEdit, layoutSelectSize, tvCity,
          tvCreateTime, tvDetailAddr, tvHoleName, tvNote, tvProvince, tvRegion, tvVerify);
    }
    // id still holds the identifier assigned just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
