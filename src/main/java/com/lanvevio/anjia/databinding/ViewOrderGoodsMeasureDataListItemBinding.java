/*
 * Wraps the view_order_goods_measure_data_list_item layout, a RelativeLayout root with two
 * TextViews, in an object whose fields name those views. inflate builds the tree and passes its
 * root to bind. bind either finds both text views and builds the instance, or throws naming the
 * first one it cannot find.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewOrderGoodsMeasureDataListItemBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout, so getRoot returns that type and bind casts the root to
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvParameterName;

  @NonNull
  public final TextView tvParameterValue;

  private ViewOrderGoodsMeasureDataListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvParameterName, @NonNull TextView tvParameterValue) {
    this.rootView = rootView;
    this.tvParameterName = tvParameterName;
    this.tvParameterValue = tvParameterValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderGoodsMeasureDataListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderGoodsMeasureDataListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached and is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_goods_measure_data_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderGoodsMeasureDataListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tvParameterName is checked before tvParameterValue, so when both are absent only
    // tvParameterName appears in the exception message.
    missingId: {
      id = R.id.tvParameterName;
      TextView tvParameterName = ViewBindings.findChildViewById(rootView, id);
      if (tvParameterName == null) {
        break missingId;
      }

      id = R.id.tvParameterValue;
      TextView tvParameterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParameterValue == null) {
        break missingId;
      }

      return new ViewOrderGoodsMeasureDataListItemBinding((RelativeLayout) rootView,
          tvParameterName, tvParameterValue);
    }
    // Converts the recorded id to its resource name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
