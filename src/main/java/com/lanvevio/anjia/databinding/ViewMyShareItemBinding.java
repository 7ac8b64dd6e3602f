/*
 * Holds the views of the view_my_share_item layout: a LinearLayout root with an ImageView and
 * three TextViews. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an existing root to bind. Either way the fields are filled
 * once and never change.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewMyShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExamine;

  @NonNull
  public final TextView tvExamineText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ViewMyShareItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExamine,
      @NonNull TextView tvExamineText, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivExamine = ivExamine;
    this.tvExamineText = tvExamineText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyShareItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are searched in the fixed order ivExamine, tvExamineText, tvTime, tvTitle. Only the
    // first absent one is reported, because the break leaves id holding its identifier.
    missingId: {
      id = R.id.ivExamine;
      ImageView ivExamine = ViewBindings.findChildViewById(rootView, id);
      if (ivExamine == null) {
        break missingId;
      }

      id = R.id.tvExamineText;
      TextView tvExamineText = ViewBindings.findChildViewById(rootView, id);
      if (tvExamineText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type would raise
      // ClassCastException here even though every child was found.
      return new ViewMyShareItemBinding((LinearLayout) rootView, ivExamine, tvExamineText, tvTime,
          tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // missing tvTime produces a name ending in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
