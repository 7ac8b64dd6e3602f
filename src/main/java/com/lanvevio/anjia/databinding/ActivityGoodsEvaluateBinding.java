/*
 * Inflates or wraps a layout resource and exposes its root LinearLayout and three required
 * descendant views as final typed fields. Both inflate overloads lead into bind, which looks up
 * each child by resource ID in a fixed order and fails on the first one absent. The fields are set
 * once in the private constructor, so a binding can only be obtained through these static
 * factories.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityGoodsEvaluateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView listEvaluate;

  @NonNull
  public final TextView tvNoEvaluate;

  private ActivityGoodsEvaluateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RecyclerView listEvaluate,
      @NonNull TextView tvNoEvaluate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.listEvaluate = listEvaluate;
    this.tvNoEvaluate = tvNoEvaluate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed with attach set to false so the inflater can build layout parameters
    // from it without attaching; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_goods_evaluate, parent, false);
    // When attachToRoot is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsEvaluateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared error code while id still
    // holds the ID that was being searched for.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.listEvaluate;
      RecyclerView listEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (listEvaluate == null) {
        break missingId;
      }

      id = R.id.tvNoEvaluate;
      TextView tvNoEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvaluate == null) {
        break missingId;
      }

      return new ActivityGoodsEvaluateBinding((LinearLayout) rootView, btnBack, listEvaluate,
          tvNoEvaluate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
