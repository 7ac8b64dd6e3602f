/*
 * Binds the activity_worker_search_result layout: a LinearLayout root holding an ImageButton, a
 * LinearLayout, a RecyclerView, an AndroidX SearchView and two TextViews. An instance comes either
 * from inflate, which inflates the layout and forwards its root to bind, or from bind called on an
 * existing root. bind checks the six children in a fixed order and throws an exception naming the
 * first one it does not find. A binding that bind returns therefore has every field set.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

/**
 * Every public field is final and set once in the constructor, so a caller can keep the binding
 * and reuse these references for as long as the views live.
 */
public final class ActivityWorkerSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView listFind;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final TextView tvNoSearch;

  @NonNull
  public final TextView tvRecommend;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * each view exists.
   */
  private ActivityWorkerSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView listFind, @NonNull SearchView svSearch, @NonNull TextView tvNoSearch,
      @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutTop = layoutTop;
    this.listFind = listFind;
    this.svSearch = svSearch;
    this.tvNoSearch = tvNoSearch;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkerSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attach false lets the inflater size the root for that parent's type while
    // still returning the layout's own root.
    View root = inflater.inflate(R.layout.activity_worker_search_result, parent, false);
    // When attachToParent is true, a null parent would fail here, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup depends on rootView containing a view with that ID. If rootView is a child of the
   * layout instead of its root, lookups or the final cast can fail.
   */
  @NonNull
  public static ActivityWorkerSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup keeps the ID of the failing view available after a break,
      // for the message below.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listFind;
      RecyclerView listFind = ViewBindings.findChildViewById(rootView, id);
      if (listFind == null) {
        break missingId;
      }

      id = R.id.svSearch;
      // The import makes this the AndroidX appcompat SearchView. If the layout declared a
      // different SearchView class under this ID, the assignment would throw ClassCastException.
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvNoSearch;
      TextView tvNoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearch == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, because nothing checks the type
      // of rootView before this point.
      return new ActivityWorkerSearchResultBinding((LinearLayout) rootView, btnBack, layoutTop,
          listFind, svSearch, tvNoSearch, tvRecommend);
    }
    // Reached only after a break. The resource name for the first missing ID goes into the
    // exception message, so the layout entry to fix is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
