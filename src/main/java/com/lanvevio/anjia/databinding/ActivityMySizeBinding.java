/*
 * Gives typed access to the five required views of the activity_my_size layout. inflate builds the
 * tree and delegates to bind, which resolves each id in turn. bind either returns a new instance
 * holding all five views or throws, naming the first id it could not find.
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

public final class ActivityMySizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final RecyclerView listSize;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvNone;

  /**
   * Private, so bind's null checks are the only route in; the arguments are stored as given, in
   * parameter order.
   */
  private ActivityMySizeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout layoutNone, @NonNull RecyclerView listSize, @NonNull TextView tvAdd,
      @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutNone = layoutNone;
    this.listSize = listSize;
    this.tvAdd = tvAdd;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent, when given, only supplies layout params; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // With layoutNone and tvAdd both absent, the search stops at layoutNone, since it is looked up
    // first, and that is the id reported.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutNone;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.listSize;
      RecyclerView listSize = ViewBindings.findChildViewById(rootView, id);
      if (listSize == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // All five lookups succeeded here; the root itself must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityMySizeBinding((LinearLayout) rootView, btnBack, layoutNone, listSize,
          tvAdd, tvNone);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
