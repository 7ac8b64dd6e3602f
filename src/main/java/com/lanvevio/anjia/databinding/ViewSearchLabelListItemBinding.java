/*
 * Binds the single TextView searchKeyW of the search label row layout. inflate builds the tree and
 * hands the root to bind, which either wraps it or throws, naming the id, when searchKeyW is
 * absent.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewSearchLabelListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchKeyW;

  /**
   * Private, so an instance is built only by bind once searchKeyW has been found.
   */
  private ViewSearchLabelListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchKeyW) {
    this.rootView = rootView;
    this.searchKeyW = searchKeyW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchLabelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchLabelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_label_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchLabelListItemBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its id is reported.
    int id;
    missingId: {
      id = R.id.searchKeyW;
      TextView searchKeyW = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyW == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewSearchLabelListItemBinding((LinearLayout) rootView, searchKeyW);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
