/*
 * Binds the views of the view_mine_worker_focus layout, a LinearLayout root holding an ImageViewEx
 * and four TextViews, to final fields so callers reach them without repeated lookups. Both inflate
 * overloads create the layout and hand its root to bind. bind resolves every child by id and
 * builds the instance through the private constructor. bind can also be called directly on a view
 * that is already inflated.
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
import com.lanvevio.anjia.views.ImageViewEx;

public final class ViewMineWorkerFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor. bind only constructs the object after every lookup has succeeded,
   * so none of these fields is null.
   */
  @NonNull
  public final ImageViewEx ivImage;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvServiceAddr;

  @NonNull
  public final TextView tvServiceIntroduce;

  @NonNull
  public final TextView tvWorkerYear;

  private ViewMineWorkerFocusBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx ivImage,
      @NonNull TextView tvNick, @NonNull TextView tvServiceAddr,
      @NonNull TextView tvServiceIntroduce, @NonNull TextView tvWorkerYear) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvNick = tvNick;
    this.tvServiceAddr = tvServiceAddr;
    this.tvServiceIntroduce = tvServiceIntroduce;
    this.tvWorkerYear = tvWorkerYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineWorkerFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineWorkerFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root can take layout parameters from the
    // parent without being added to it. Adding happens only below when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mine_worker_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineWorkerFocusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. The first view not found breaks out with id
    // still naming it; for example, a missing tvNick stops here before tvServiceAddr is searched.
    missingId: {
      id = R.id.ivImage;
      ImageViewEx ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvServiceAddr;
      TextView tvServiceAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAddr == null) {
        break missingId;
      }

      id = R.id.tvServiceIntroduce;
      TextView tvServiceIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceIntroduce == null) {
        break missingId;
      }

      id = R.id.tvWorkerYear;
      TextView tvWorkerYear = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerYear == null) {
        break missingId;
      }

      return new ViewMineWorkerFocusBinding((LinearLayout) rootView, ivImage, tvNick, tvServiceAddr,
          tvServiceIntroduce, tvWorkerYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
