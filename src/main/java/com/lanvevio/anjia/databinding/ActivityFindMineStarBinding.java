/*
 * Binds the activity_find_mine_star layout: a LinearLayout root holding an ImageButton btnBack, a
 * material TabLayout and a ViewPager2. bind finds the three in that order and builds the binding
 * only when all exist; otherwise it throws a NullPointerException naming the first missing id.
 * Linking the tabs to the pager is not done here, since the binding only locates them.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFindMineStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityFindMineStarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindMineStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindMineStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters during inflation; adding to it is the conditional step
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_find_mine_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindMineStarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The lookup result is checked against TabLayout at this assignment, so a view with id tabs
      // but of another class throws ClassCastException.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; another root class throws
      // ClassCastException.
      return new ActivityFindMineStarBinding((LinearLayout) rootView, btnBack, tabs, viewPager);
    }
    // id names the first absent view, for example R.id.tabs when btnBack was found but tabs was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
