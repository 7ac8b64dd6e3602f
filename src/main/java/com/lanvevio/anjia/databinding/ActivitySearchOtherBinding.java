/*
 * Builds a holder of typed references to the views in the activity_search_other layout, so callers
 * reach them without their own id lookups. Callers get an instance through either inflate
 * overload, which inflates the layout and hands its root to bind, or by calling bind on a root
 * they already have. bind resolves all ten required children by id in a fixed order. It either
 * returns a fully populated binding or throws, naming the first id it could not find. Every field
 * is assigned once in the private constructor, so a binding always reflects the view tree it was
 * built from.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.WrappedLinearLayout;

public final class ActivitySearchOtherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout to
   * match the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Both list fields use the app's WrappedLinearLayout type. If a view of another class carries
   * either id, bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final WrappedLinearLayout listSearchAbout;

  @NonNull
  public final WrappedLinearLayout listSearchHistory;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final TextView tvAbout;

  private ActivitySearchOtherBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnSearch, @NonNull ImageView ivDelete, @NonNull RelativeLayout layoutHistory,
      @NonNull LinearLayout layoutTop, @NonNull WrappedLinearLayout listSearchAbout,
      @NonNull WrappedLinearLayout listSearchHistory, @NonNull ListView lvList,
      @NonNull SearchView svSearch, @NonNull TextView tvAbout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.ivDelete = ivDelete;
    this.layoutHistory = layoutHistory;
    this.layoutTop = layoutTop;
    this.listSearchAbout = listSearchAbout;
    this.listSearchHistory = listSearchHistory;
    this.lvList = lvList;
    this.svSearch = svSearch;
    this.tvAbout = tvAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params for the root, while attaching is
    // handled separately below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchOtherBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the children of rootView and returns null when none carries the
      // id, which is the case every check below relies on.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layoutHistory;
      RelativeLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listSearchAbout;
      WrappedLinearLayout listSearchAbout = ViewBindings.findChildViewById(rootView, id);
      if (listSearchAbout == null) {
        break missingId;
      }

      id = R.id.listSearchHistory;
      WrappedLinearLayout listSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (listSearchHistory == null) {
        break missingId;
      }

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException unless
      // rootView is a LinearLayout, so bind must get the layout's own root.
      return new ActivitySearchOtherBinding((LinearLayout) rootView, btnBack, btnSearch, ivDelete,
          layoutHistory, layoutTop, listSearchAbout, listSearchHistory, lvList, svSearch, tvAbout);
    }
    // id still holds the lookup that failed, so the message names it in package:type/entry form,
    // e.g. "com.lanvevio.anjia:id/lvList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
