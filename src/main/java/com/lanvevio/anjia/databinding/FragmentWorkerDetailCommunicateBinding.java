/*
 * Holds typed references to the ScrollView root and the two required child views of the
 * fragment_worker_detail_communicate layout. The inflate methods build the hierarchy and pass it
 * to bind, which finds both views by id and either returns a binding or throws naming the first
 * missing id.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class FragmentWorkerDetailCommunicateBinding implements ViewBinding {
  /**
   * bind casts the passed root to ScrollView, so binding a view whose root is another class fails
   * with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final RecyclerView listWorkerImg;

  private FragmentWorkerDetailCommunicateBinding(@NonNull ScrollView rootView,
      @NonNull ImageViewEx ivHeadIcon, @NonNull RecyclerView listWorkerImg) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.listWorkerImg = listWorkerImg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerDetailCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerDetailCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only afterwards, and only when attachToParent is true, in which
    // case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_worker_detail_communicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerDetailCommunicateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.listWorkerImg;
      RecyclerView listWorkerImg = ViewBindings.findChildViewById(rootView, id);
      if (listWorkerImg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; if ivHeadIcon is absent, listWorkerImg is never
      // searched and the message names ivHeadIcon.
      return new FragmentWorkerDetailCommunicateBinding((ScrollView) rootView, ivHeadIcon,
          listWorkerImg);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
