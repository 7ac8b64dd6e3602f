/*
 * Binds the fragment_home layout, with a LinearLayout root, to ten typed descendant views
 * including four lists, a swipe-refresh container and an ad ViewPager. inflate() builds the tree
 * and always ends in bind(); bind() looks up each ID in field order, stops at the first one absent
 * and throws a NullPointerException with its resource name, and otherwise passes all ten views
 * plus the root to the private constructor. The binding stores references only and has no other
 * state.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanvevio.anjia.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RecyclerView listFactoryTop;

  @NonNull
  public final RecyclerView listHot;

  @NonNull
  public final RecyclerView listNew;

  @NonNull
  public final RecyclerView listSearchRecommand;

  @NonNull
  public final SwipeRefreshLayout srHome;

  /**
   * Typed as LinearLayout, as are tvHot and tvNew, so TextView methods are not available on it;
   * bind() assigns the found view to this type, and a view of another type under the ID fails
   * there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout tvFactory;

  @NonNull
  public final LinearLayout tvHot;

  @NonNull
  public final LinearLayout tvNew;

  @NonNull
  public final ViewPager viewPagerAds;

  /**
   * Eleven arguments in the order bind() passes them; adding a view means updating the fields,
   * this signature and the return in bind() together.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutSearch, @NonNull RecyclerView listFactoryTop,
      @NonNull RecyclerView listHot, @NonNull RecyclerView listNew,
      @NonNull RecyclerView listSearchRecommand, @NonNull SwipeRefreshLayout srHome,
      @NonNull LinearLayout tvFactory, @NonNull LinearLayout tvHot, @NonNull LinearLayout tvNew,
      @NonNull ViewPager viewPagerAds) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.listFactoryTop = listFactoryTop;
    this.listHot = listHot;
    this.listNew = listNew;
    this.listSearchRecommand = listSearchRecommand;
    this.srHome = srHome;
    this.tvFactory = tvFactory;
    this.tvHot = tvHot;
    this.tvNew = tvNew;
    this.viewPagerAds = viewPagerAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout parameters for
    // that container; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Each break skips the remaining lookups and the return, so with, for example, listHot
    // missing, listNew to viewPagerAds are never searched and id stays R.id.listHot.
    missingId: {
      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.listFactoryTop;
      RecyclerView listFactoryTop = ViewBindings.findChildViewById(rootView, id);
      if (listFactoryTop == null) {
        break missingId;
      }

      id = R.id.listHot;
      RecyclerView listHot = ViewBindings.findChildViewById(rootView, id);
      if (listHot == null) {
        break missingId;
      }

      id = R.id.listNew;
      RecyclerView listNew = ViewBindings.findChildViewById(rootView, id);
      if (listNew == null) {
        break missingId;
      }

      id = R.id.listSearchRecommand;
      RecyclerView listSearchRecommand = ViewBindings.findChildViewById(rootView, id);
      if (listSearchRecommand == null) {
        break missingId;
      }

      id = R.id.srHome;
      SwipeRefreshLayout srHome = ViewBindings.findChildViewById(rootView, id);
      if (srHome == null) {
        break missingId;
      }

      id = R.id.tvFactory;
      LinearLayout tvFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvFactory == null) {
        break missingId;
      }

      id = R.id.tvHot;
      LinearLayout tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvNew;
      LinearLayout tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.viewPagerAds;
      // Last lookup; reaching the return below means all ten children exist under rootView.
      ViewPager viewPagerAds = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerAds == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, layoutSearch, listFactoryTop, listHot,
          listNew, listSearchRecommand, srHome, tvFactory, tvHot, tvNew, viewPagerAds);
    }
    // Resolves the failed ID to its full resource name for the exception message, so the report
    // points at the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
