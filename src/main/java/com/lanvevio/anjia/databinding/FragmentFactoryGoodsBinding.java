/*
 * Binds the fragment_factory_goods layout: a LinearLayout root containing one RecyclerView,
 * listGoods. inflate inflates the layout and passes its root to bind. bind looks up listGoods and
 * either returns a binding holding both views or throws an exception naming the missing ID.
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

public final class FragmentFactoryGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed by this layout, final and non-null once bind has built the binding.
   */
  @NonNull
  public final RecyclerView listGoods;

  private FragmentFactoryGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listGoods) {
    this.rootView = rootView;
    this.listGoods = listGoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactoryGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFactoryGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so bind receives the layout's root rather than the
    // parent. Attaching, when requested, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_factory_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactoryGoodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, a failure here always reports listGoods.
      id = R.id.listGoods;
      RecyclerView listGoods = ViewBindings.findChildViewById(rootView, id);
      if (listGoods == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentFactoryGoodsBinding((LinearLayout) rootView, listGoods);
    }
    // Runs only after the lookup above returned null, turning the stored id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
