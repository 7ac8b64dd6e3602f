/*
 * Binds the fragment_factory_recommend layout: a NestedScrollView root containing a RecyclerView,
 * listRecommendGoods, and a WebView, webView. The inflate overloads inflate the layout and forward
 * its root to bind. bind finds the two children in that order and throws with the name of the
 * first one missing. If both are found, it returns a binding holding all three views.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentFactoryRecommendBinding implements ViewBinding {
  /**
   * The root is typed as NestedScrollView, and getRoot returns that type. bind's cast therefore
   * requires the layout's root to be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView listRecommendGoods;

  @NonNull
  public final WebView webView;

  private FragmentFactoryRecommendBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView listRecommendGoods, @NonNull WebView webView) {
    this.rootView = rootView;
    this.listRecommendGoods = listRecommendGoods;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactoryRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFactoryRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while attach false keeps
    // the return value as this layout's root. Attaching is done on the next lines only when asked.
    View root = inflater.inflate(R.layout.fragment_factory_recommend, parent, false);
    // A true attachToParent with a null parent would fail on addView, so callers must supply a
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactoryRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.listRecommendGoods;
      RecyclerView listRecommendGoods = ViewBindings.findChildViewById(rootView, id);
      if (listRecommendGoods == null) {
        break missingId;
      }

      // Reached only if listRecommendGoods was found. If both views are missing, only
      // listRecommendGoods is reported, because id is overwritten only after the first lookup
      // succeeds.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView.
      return new FragmentFactoryRecommendBinding((NestedScrollView) rootView, listRecommendGoods,
          webView);
    }
    // Reached only through a break, with id holding the view that was not found. Its resource name
    // is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
