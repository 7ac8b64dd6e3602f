/*
 * Binds the layout activity_receive_addr_area, whose root is a LinearLayout, to five typed child
 * views: one LinearLayout, one RecyclerView and three TextViews. inflate builds the tree and
 * passes its root to bind, which finds each child by id and constructs the binding only when all
 * five exist.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityReceiveAddrAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout curLocation;

  @NonNull
  public final RecyclerView listArea;

  @NonNull
  public final TextView tvCity1;

  @NonNull
  public final TextView tvCity2;

  @NonNull
  public final TextView tvCity3;

  private ActivityReceiveAddrAreaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout curLocation, @NonNull RecyclerView listArea, @NonNull TextView tvCity1,
      @NonNull TextView tvCity2, @NonNull TextView tvCity3) {
    this.rootView = rootView;
    this.curLocation = curLocation;
    this.listArea = listArea;
    this.tvCity1 = tvCity1;
    this.tvCity2 = tvCity2;
    this.tvCity3 = tvCity3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveAddrAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveAddrAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach is done by addView below when asked for,
    // so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_receive_addr_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveAddrAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a missing tvCity2, for instance, leaves id at
      // R.id.tvCity2 after curLocation, listArea and tvCity1 have already been found.
      id = R.id.curLocation;
      LinearLayout curLocation = ViewBindings.findChildViewById(rootView, id);
      if (curLocation == null) {
        break missingId;
      }

      id = R.id.listArea;
      RecyclerView listArea = ViewBindings.findChildViewById(rootView, id);
      if (listArea == null) {
        break missingId;
      }

      id = R.id.tvCity1;
      TextView tvCity1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity1 == null) {
        break missingId;
      }

      id = R.id.tvCity2;
      TextView tvCity2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity2 == null) {
        break missingId;
      }

      id = R.id.tvCity3;
      TextView tvCity3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity3 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, matching the rootView field;
      // otherwise it throws ClassCastException even when all five children exist.
      return new ActivityReceiveAddrAreaBinding((LinearLayout) rootView, curLocation, listArea,
          tvCity1, tvCity2, tvCity3);
    }
    // Reached only through a break; getResourceName turns the stored int into a name such as
    // com.lanvevio.anjia:id/tvCity2, and the exception text is the fixed prefix followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
