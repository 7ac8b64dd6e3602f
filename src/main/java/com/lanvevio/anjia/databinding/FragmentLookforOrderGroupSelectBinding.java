/*
 * Binds the fragment_lookfor_order_group_select layout, a LinearLayout root holding one list, to a
 * typed reference. inflate() builds the tree and passes it to bind(), which finds the list by ID
 * or throws a NullPointerException naming that ID.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentLookforOrderGroupSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child; found anywhere below the root, not only among its direct children.
   */
  @NonNull
  public final RecyclerView listGroup;

  private FragmentLookforOrderGroupSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listGroup) {
    this.rootView = rootView;
    this.listGroup = listGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookforOrderGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookforOrderGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters without attaching; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_lookfor_order_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookforOrderGroupSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // With a single lookup, the error path after this block can only report R.id.listGroup.
    missingId: {
      id = R.id.listGroup;
      RecyclerView listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentLookforOrderGroupSelectBinding((LinearLayout) rootView, listGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
