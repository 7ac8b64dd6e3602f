/*
 * Binds the activity_account_safety_real_name_cert layout, rooted at a LinearLayout, to thirteen
 * typed child references, three of them ImageViewEx views from the app's own views package.
 * inflate creates the tree without attaching it, adds it to the parent only when asked, and hands
 * the root to bind. bind looks the ids up in declaration order and either returns a new binding or
 * throws a NullPointerException naming the first id absent from the tree. Each successful call
 * yields an independent, unchanging set of references.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityAccountSafetyRealNameCertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSub;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editEnd;

  @NonNull
  public final EditText editRealName;

  @NonNull
  public final EditText editStart;

  /**
   * Found by the same typed lookup as the platform widgets, so the view with this id must be an
   * ImageViewEx or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageViewEx ivCardBack;

  @NonNull
  public final ImageViewEx ivCardFront;

  @NonNull
  public final ImageViewEx ivCardHand;

  /**
   * Typed as RadioButton, so the layout must use that class or a subclass for radioConfirm.
   */
  @NonNull
  public final RadioButton radioConfirm;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional. Runs of same-typed parameters, such as four EditTexts, three
   * ImageViewEx and three TextViews, can be swapped without a compile error, so keep this order in
   * step with the call in bind.
   */
  private ActivityAccountSafetyRealNameCertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSub, @NonNull EditText editCode,
      @NonNull EditText editEnd, @NonNull EditText editRealName, @NonNull EditText editStart,
      @NonNull ImageViewEx ivCardBack, @NonNull ImageViewEx ivCardFront,
      @NonNull ImageViewEx ivCardHand, @NonNull RadioButton radioConfirm, @NonNull TextView tvRead,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSub = btnSub;
    this.editCode = editCode;
    this.editEnd = editEnd;
    this.editRealName = editRealName;
    this.editStart = editStart;
    this.ivCardBack = ivCardBack;
    this.ivCardFront = ivCardFront;
    this.ivCardHand = ivCardHand;
    this.radioConfirm = radioConfirm;
    this.tvRead = tvRead;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafetyRealNameCertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as LayoutParams and the
    // returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafetyRealNameCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the root can be bound the same way in both cases. The parent,
    // if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_account_safety_real_name_cert, parent, false);
    // Requires a non-null parent; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the attach means a failed lookup throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafetyRealNameCertBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Only a break leaves the block without returning, so the code after it runs only when some
    // view is missing.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSub;
      Button btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editEnd;
      EditText editEnd = ViewBindings.findChildViewById(rootView, id);
      if (editEnd == null) {
        break missingId;
      }

      id = R.id.editRealName;
      EditText editRealName = ViewBindings.findChildViewById(rootView, id);
      if (editRealName == null) {
        break missingId;
      }

      id = R.id.editStart;
      EditText editStart = ViewBindings.findChildViewById(rootView, id);
      if (editStart == null) {
        break missingId;
      }

      id = R.id.ivCardBack;
      ImageViewEx ivCardBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBack == null) {
        break missingId;
      }

      id = R.id.ivCardFront;
      ImageViewEx ivCardFront = ViewBindings.findChildViewById(rootView, id);
      if (ivCardFront == null) {
        break missingId;
      }

      id = R.id.ivCardHand;
      ImageViewEx ivCardHand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardHand == null) {
        break missingId;
      }

      id = R.id.radioConfirm;
      RadioButton radioConfirm = ViewBindings.findChildViewById(rootView, id);
      if (radioConfirm == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityAccountSafetyRealNameCertBinding((LinearLayout) rootView, btnBack, btnSub,
          editCode, editEnd, editRealName, editStart, ivCardBack, ivCardFront, ivCardHand,
          radioConfirm, tvRead, tvStatus, tvTitle);
    }
    // id is the lookup that failed. For example, if ivCardFront is missing, the message names
    // ivCardFront even though btnBack through ivCardBack were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
