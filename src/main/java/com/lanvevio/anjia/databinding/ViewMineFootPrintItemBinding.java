/*
 * Binds the footprint item layout, the largest binding in this set. inflate creates the view tree
 * from the layout resource, optionally attaches it to a parent, and passes it to bind. bind
 * resolves nine children by id under a LinearLayout root: an ImageViewEx, two nested
 * LinearLayouts, a RadioButton and five TextViews. It checks them in a fixed order and stops at
 * the first one that is absent, throwing with its id, so a returned binding always has every field
 * set.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewMineFootPrintItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx ivImage;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final LinearLayout layoutFoot;

  @NonNull
  public final RadioButton radioFootSeled;

  @NonNull
  public final TextView tvFactory;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  private ViewMineFootPrintItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx ivImage, @NonNull LinearLayout layoutFactory,
      @NonNull LinearLayout layoutFoot, @NonNull RadioButton radioFootSeled,
      @NonNull TextView tvFactory, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutFactory = layoutFactory;
    this.layoutFoot = layoutFoot;
    this.radioFootSeled = radioFootSeled;
    this.tvFactory = tvFactory;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineFootPrintItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineFootPrintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false yields proper layout params without attaching; the
    // check below adds the view only when requested and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_mine_foot_print_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineFootPrintItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageViewEx ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.layoutFoot;
      LinearLayout layoutFoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutFoot == null) {
        break missingId;
      }

      id = R.id.radioFootSeled;
      // The generic result is cast to RadioButton on assignment, so a different widget type under
      // this id throws ClassCastException rather than returning null.
      RadioButton radioFootSeled = ViewBindings.findChildViewById(rootView, id);
      if (radioFootSeled == null) {
        break missingId;
      }

      id = R.id.tvFactory;
      TextView tvFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvFactory == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All nine lookups have succeeded here; the root must be a LinearLayout or the cast throws.
      return new ViewMineFootPrintItemBinding((LinearLayout) rootView, ivImage, layoutFactory,
          layoutFoot, radioFootSeled, tvFactory, tvLocation, tvName, tvPrice, tvTime);
    }
    // For example, if tvLocation is missing, the first five lookups succeed, id is left at
    // R.id.tvLocation, and that name appears after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
