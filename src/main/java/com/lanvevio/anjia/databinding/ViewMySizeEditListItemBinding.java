/*
 * Gives typed access to the view_my_size_edit_list_item layout, whose LinearLayout root contains
 * an ImageView, two EditText fields and a nested LinearLayout. inflate creates the views and
 * forwards to bind. bind looks each child up by id and only then calls the private constructor, so
 * an instance always carries the complete set of views.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ViewMySizeEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields expose the views directly, so holding a binding keeps these views and the
   * root tree reachable.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editValue;

  @NonNull
  public final LinearLayout layoutAdd;

  private ViewMySizeEditListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull EditText editName, @NonNull EditText editValue,
      @NonNull LinearLayout layoutAdd) {
    this.rootView = rootView;
    this.delete = delete;
    this.editName = editName;
    this.editValue = editValue;
    this.layoutAdd = layoutAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMySizeEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMySizeEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_size_edit_list_item, parent, false);
    // attachToParent true adds the root to parent after inflation, so parent must be non-null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMySizeEditListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups run in the order delete, editName, editValue, layoutAdd. layoutAdd is looked up
    // by its own id under the root, not taken from the root itself.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editValue;
      EditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.layoutAdd;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      return new ViewMySizeEditListItemBinding((LinearLayout) rootView, delete, editName, editValue,
          layoutAdd);
    }
    // This is reached only through a break, so id names the first missing view, and the
    // NullPointerException message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
