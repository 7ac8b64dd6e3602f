/*
 * Holds direct references to the views of the fragment_mine layout, so callers can reach them
 * without their own lookups. Both inflate overloads build the view tree from that layout and hand
 * it to bind. bind looks up each required child by its ID in a fixed order and constructs the
 * binding only when every one is found. Otherwise it throws with the resource name of the first ID
 * that was not found. The root must be a FrameLayout, and the object never changes after it is
 * built, so callers read its public fields and getRoot directly.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private so it is reached only through getRoot, whose return
   * type narrows ViewBinding's View to FrameLayout and spares callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and every public field after it are final and non-null, because bind calls the
   * constructor only after each lookup has returned a view; callers need no null checks.
   */
  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView imgCheckIn;

  /**
   * Typed as the project's ImageViewEx rather than ImageView, so the view under R.id.imgHead must
   * be that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageViewEx imgHead;

  @NonNull
  public final ImageView ivCert;

  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutBlock1;

  @NonNull
  public final LinearLayout layoutBlock2;

  @NonNull
  public final LinearLayout layoutFactoryStar;

  @NonNull
  public final LinearLayout layoutFootPrint;

  @NonNull
  public final RelativeLayout layoutGeneral;

  @NonNull
  public final LinearLayout layoutGoodsFavorite;

  @NonNull
  public final RelativeLayout layoutPay;

  @NonNull
  public final RelativeLayout layoutProblem;

  @NonNull
  public final RelativeLayout layoutSafe;

  @NonNull
  public final RelativeLayout layoutShare;

  @NonNull
  public final RelativeLayout layoutShareMe;

  @NonNull
  public final RelativeLayout layoutSize;

  @NonNull
  public final LinearLayout layoutWorkerFocus;

  @NonNull
  public final TextView tvFactoryStar;

  @NonNull
  public final TextView tvFootPrint;

  @NonNull
  public final TextView tvGoodsFavorite;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPersonality;

  @NonNull
  public final TextView tvWorkerStar;

  /**
   * Private, so bind is the only way in; it just stores each view, and its parameter order must
   * line up with the argument list in bind, since many parameters share a type and a swap would
   * still compile.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogout,
      @NonNull ImageView imgCheckIn, @NonNull ImageViewEx imgHead, @NonNull ImageView ivCert,
      @NonNull RelativeLayout layoutAbout, @NonNull RelativeLayout layoutAddress,
      @NonNull LinearLayout layoutBlock1, @NonNull LinearLayout layoutBlock2,
      @NonNull LinearLayout layoutFactoryStar, @NonNull LinearLayout layoutFootPrint,
      @NonNull RelativeLayout layoutGeneral, @NonNull LinearLayout layoutGoodsFavorite,
      @NonNull RelativeLayout layoutPay, @NonNull RelativeLayout layoutProblem,
      @NonNull RelativeLayout layoutSafe, @NonNull RelativeLayout layoutShare,
      @NonNull RelativeLayout layoutShareMe, @NonNull RelativeLayout layoutSize,
      @NonNull LinearLayout layoutWorkerFocus, @NonNull TextView tvFactoryStar,
      @NonNull TextView tvFootPrint, @NonNull TextView tvGoodsFavorite, @NonNull TextView tvIntegral,
      @NonNull TextView tvName, @NonNull TextView tvNick, @NonNull TextView tvPersonality,
      @NonNull TextView tvWorkerStar) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.imgCheckIn = imgCheckIn;
    this.imgHead = imgHead;
    this.ivCert = ivCert;
    this.layoutAbout = layoutAbout;
    this.layoutAddress = layoutAddress;
    this.layoutBlock1 = layoutBlock1;
    this.layoutBlock2 = layoutBlock2;
    this.layoutFactoryStar = layoutFactoryStar;
    this.layoutFootPrint = layoutFootPrint;
    this.layoutGeneral = layoutGeneral;
    this.layoutGoodsFavorite = layoutGoodsFavorite;
    this.layoutPay = layoutPay;
    this.layoutProblem = layoutProblem;
    this.layoutSafe = layoutSafe;
    this.layoutShare = layoutShare;
    this.layoutShareMe = layoutShareMe;
    this.layoutSize = layoutSize;
    this.layoutWorkerFocus = layoutWorkerFocus;
    this.tvFactoryStar = tvFactoryStar;
    this.tvFootPrint = tvFootPrint;
    this.tvGoodsFavorite = tvGoodsFavorite;
    this.tvIntegral = tvIntegral;
    this.tvName = tvName;
    this.tvNick = tvNick;
    this.tvPersonality = tvPersonality;
    this.tvWorkerStar = tvWorkerStar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against and
   * the caller must attach and size the view itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree from R.layout.fragment_mine and runs it through bind, so a layout lacking a
   * required ID fails here rather than later.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is false lets the inflater create LayoutParams for the root
    // from its layout_ attributes without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; the root itself is expected to be a FrameLayout, and
   * each required view is looked up beneath it.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // Any break leaves this block and skips the return at its end, landing on the error path; only
    // a full pass of all 27 lookups reaches the constructor.
    missingId: {
      // id is set before each lookup, so the error names the first missing view in this order: if
      // btnLogout is found but imgCheckIn is not, the break leaves id equal to R.id.imgCheckIn and
      // later IDs are never checked.
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.imgCheckIn;
      ImageView imgCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckIn == null) {
        break missingId;
      }

      id = R.id.imgHead;
      ImageViewEx imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.ivCert;
      ImageView ivCert = ViewBindings.findChildViewById(rootView, id);
      if (ivCert == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      RelativeLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      RelativeLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layoutBlock1;
      LinearLayout layoutBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlock1 == null) {
        break missingId;
      }

      id = R.id.layoutBlock2;
      LinearLayout layoutBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlock2 == null) {
        break missingId;
      }

      id = R.id.layoutFactoryStar;
      LinearLayout layoutFactoryStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactoryStar == null) {
        break missingId;
      }

      id = R.id.layoutFootPrint;
      LinearLayout layoutFootPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutFootPrint == null) {
        break missingId;
      }

      id = R.id.layoutGeneral;
      RelativeLayout layoutGeneral = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeneral == null) {
        break missingId;
      }

      id = R.id.layoutGoodsFavorite;
      LinearLayout layoutGoodsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoodsFavorite == null) {
        break missingId;
      }

      id = R.id.layoutPay;
      RelativeLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layoutProblem;
      RelativeLayout layoutProblem = ViewBindings.findChildViewById(rootView, id);
      if (layoutProblem == null) {
        break missingId;
      }

      id = R.id.layoutSafe;
      RelativeLayout layoutSafe = ViewBindings.findChildViewById(rootView, id);
      if (layoutSafe == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      RelativeLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layoutShareMe;
      RelativeLayout layoutShareMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareMe == null) {
        break missingId;
      }

      id = R.id.layoutSize;
      RelativeLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layoutWorkerFocus;
      LinearLayout layoutWorkerFocus = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkerFocus == null) {
        break missingId;
      }

      id = R.id.tvFactoryStar;
      TextView tvFactoryStar = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryStar == null) {
        break missingId;
      }

      id = R.id.tvFootPrint;
      TextView tvFootPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvFootPrint == null) {
        break missingId;
      }

      id = R.id.tvGoodsFavorite;
      TextView tvGoodsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsFavorite == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvPersonality;
      TextView tvPersonality = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonality == null) {
        break missingId;
      }

      id = R.id.tvWorkerStar;
      TextView tvWorkerStar = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerStar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; the arguments follow
      // the constructor's parameter order one for one.
      return new FragmentMineBinding((FrameLayout) rootView, btnLogout, imgCheckIn, imgHead, ivCert,
          layoutAbout, layoutAddress, layoutBlock1, layoutBlock2, layoutFactoryStar, layoutFootPrint,
          layoutGeneral, layoutGoodsFavorite, layoutPay, layoutProblem, layoutSafe, layoutShare,
          layoutShareMe, layoutSize, layoutWorkerFocus, tvFactoryStar, tvFootPrint, tvGoodsFavorite,
          tvIntegral, tvName, tvNick, tvPersonality, tvWorkerStar);
    }
    // Reached only by a break; getResourceName turns the stored int into the resource's full name,
    // such as com.lanvevio.anjia:id/tvName when tvName is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as an unchecked NullPointerException, so a layout missing a required
    // view stops binding at once instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
