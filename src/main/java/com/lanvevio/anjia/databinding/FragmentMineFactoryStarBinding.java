/*
 * Binds the fragment_mine_factory_star layout, whose root must be a FrameLayout and which must
 * contain a RecyclerView with ID listFactory. inflate builds the tree and passes it to bind. bind
 * looks up that one view and either wraps it together with the root or throws naming the missing
 * ID.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class FragmentMineFactoryStarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listFactory;

  private FragmentMineFactoryStarBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listFactory) {
    this.rootView = rootView;
    this.listFactory = listFactory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineFactoryStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineFactoryStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce LayoutParams for the root; adding the root to the
    // parent happens below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_factory_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineFactoryStarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listFactory;
      RecyclerView listFactory = ViewBindings.findChildViewById(rootView, id);
      if (listFactory == null) {
        break missingId;
      }

      return new FragmentMineFactoryStarBinding((FrameLayout) rootView, listFactory);
    }
    // Reached only when listFactory was not found; the message carries its full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
