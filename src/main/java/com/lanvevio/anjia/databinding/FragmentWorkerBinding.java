/*
 * Holds typed references to the views of the fragment_worker layout: a ConstraintLayout root with
 * a publish button, a QR code image, location and search containers, a nested top layout, a
 * TabLayout and a ViewPager2. The inflate overloads inflate the layout and hand its root to bind,
 * or callers pass an existing root to bind themselves. bind resolves all seven children before
 * building the instance, so a returned binding never has a null field.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.google.android.material.tabs.TabLayout;

// Binding class for fragment_worker layout.
public final class FragmentWorkerBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout so getRoot can narrow the View return type of ViewBinding without
   * a cast by the caller.
   */
  @NonNull
  private final ConstraintLayout rootView; // Reference to the root ConstraintLayout view.

  @NonNull
  public final Button btnPublish; // Reference to the publish Button.

  @NonNull
  public final ImageView ivQrCode; // Reference to the QR code ImageView.

  @NonNull
  public final LinearLayout layoutLocate; // Reference to the location LinearLayout.

  @NonNull
  public final RelativeLayout layoutSearch; // Reference to the search RelativeLayout.

  @NonNull
  public final ConstraintLayout layoutTop; // Reference to the ConstraintLayout for the top layout.

  @NonNull
  public final TabLayout tabs; // Reference to the TabLayout for tabs in the fragment.

  @NonNull
  public final ViewPager2 viewPager; // Reference to the ViewPager2.

  private FragmentWorkerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPublish,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout layoutLocate,
      @NonNull RelativeLayout layoutSearch, @NonNull ConstraintLayout layoutTop,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.ivQrCode = ivQrCode;
    this.layoutLocate = layoutLocate;
    this.layoutSearch = layoutSearch;
    this.layoutTop = layoutTop;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate the fragment_worker layout and bind the views.
    View root = inflater.inflate(R.layout.fragment_worker, parent, false);
    // Inflation never attaches, so the inflated root, not the parent, is what gets added here and
    // what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // The seven lookups run in a fixed order, and id is updated before each one. If btnPublish and
    // ivQrCode are found but layoutLocate is not, the break leaves id as R.id.layoutLocate. The
    // error then names only that view, even when later views are also missing.
    missingId:
    {
      id = R.id.btnPublish;
      Button btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutLocate;
      LinearLayout layoutLocate = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocate == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type picks the result type. A view with this
      // ID but a different class fails with ClassCastException at the assignment, not through the
      // null check.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A root that is not a
      // ConstraintLayout therefore surfaces as ClassCastException, never as a missing-ID error.
      return new FragmentWorkerBinding((ConstraintLayout) rootView, btnPublish, ivQrCode,
          layoutLocate, layoutSearch, layoutTop, tabs, viewPager);
    }
    // id still holds the last ID tried, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
