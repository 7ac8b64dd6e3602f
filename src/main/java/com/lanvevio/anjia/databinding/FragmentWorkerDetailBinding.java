/*
 * Keeps direct, typed references to the child views of the fragment_worker_detail layout so
 * callers can read and update them without searching by id each time. Callers either inflate that
 * layout through one of the inflate methods, which both end in bind, or pass an already inflated
 * view to bind directly. bind looks up every required view in a fixed order and builds the
 * instance only when all are present. The first absent id ends the search and becomes an exception
 * naming that resource. The root must be a LinearLayout, and once built every field is final and
 * non-null.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.views.ImageViewEx;

public final class FragmentWorkerDetailBinding implements ViewBinding {
  /**
   * The top of the hierarchy, exposed through getRoot rather than as a public field; bind casts
   * the passed view to LinearLayout, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOrderDetail;

  @NonNull
  public final Button btnStared;

  @NonNull
  public final ImageView ivAuthor;

  /**
   * Typed as ImageViewEx, so the view under this id must be that class or a subclass; any other
   * view there makes the assignment in bind throw ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final ImageViewEx ivHeadIcon;

  @NonNull
  public final RelativeLayout layoutBottom;

  /**
   * The same type rule applies to WrappedLinearLayout: a view of another class under this id fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final WrappedLinearLayout layoutSkill;

  /**
   * Both RecyclerView fields are only references; nothing in this class gives them an adapter or
   * layout manager, so whoever uses the binding must set those before the lists show any rows.
   */
  @NonNull
  public final RecyclerView listCert;

  @NonNull
  public final RecyclerView listWorkerImgs;

  @NonNull
  public final RatingBar rgbAttitude;

  @NonNull
  public final RatingBar rgbEff;

  @NonNull
  public final RatingBar rgbSpeed;

  @NonNull
  public final TextView tvAttitude;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvEff;

  @NonNull
  public final TextView tvFocusNumber;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvInfoAge;

  @NonNull
  public final TextView tvInfoComment;

  @NonNull
  public final TextView tvInfoInTime;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvServiceAddr;

  @NonNull
  public final TextView tvServiceIntroduce;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTitleImg;

  @NonNull
  public final TextView tvWorkYears;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * non-null view. Adding a view means changing the fields, this signature, the assignments and
   * the call in bind together, keeping the argument order aligned.
   */
  private FragmentWorkerDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnOrderDetail,
      @NonNull Button btnStared, @NonNull ImageView ivAuthor, @NonNull ImageViewEx ivHeadIcon,
      @NonNull RelativeLayout layoutBottom, @NonNull WrappedLinearLayout layoutSkill,
      @NonNull RecyclerView listCert, @NonNull RecyclerView listWorkerImgs,
      @NonNull RatingBar rgbAttitude, @NonNull RatingBar rgbEff, @NonNull RatingBar rgbSpeed,
      @NonNull TextView tvAttitude, @NonNull TextView tvAuthor, @NonNull TextView tvEff,
      @NonNull TextView tvFocusNumber, @NonNull TextView tvGroupName, @NonNull TextView tvInfoAge,
      @NonNull TextView tvInfoComment, @NonNull TextView tvInfoInTime, @NonNull TextView tvLevel,
      @NonNull TextView tvNick, @NonNull TextView tvOrderCount, @NonNull TextView tvRealName,
      @NonNull TextView tvServiceAddr, @NonNull TextView tvServiceIntroduce,
      @NonNull TextView tvSpeed, @NonNull TextView tvTel, @NonNull TextView tvTitleImg,
      @NonNull TextView tvWorkYears) {
    this.rootView = rootView;
    this.btnOrderDetail = btnOrderDetail;
    this.btnStared = btnStared;
    this.ivAuthor = ivAuthor;
    this.ivHeadIcon = ivHeadIcon;
    this.layoutBottom = layoutBottom;
    this.layoutSkill = layoutSkill;
    this.listCert = listCert;
    this.listWorkerImgs = listWorkerImgs;
    this.rgbAttitude = rgbAttitude;
    this.rgbEff = rgbEff;
    this.rgbSpeed = rgbSpeed;
    this.tvAttitude = tvAttitude;
    this.tvAuthor = tvAuthor;
    this.tvEff = tvEff;
    this.tvFocusNumber = tvFocusNumber;
    this.tvGroupName = tvGroupName;
    this.tvInfoAge = tvInfoAge;
    this.tvInfoComment = tvInfoComment;
    this.tvInfoInTime = tvInfoInTime;
    this.tvLevel = tvLevel;
    this.tvNick = tvNick;
    this.tvOrderCount = tvOrderCount;
    this.tvRealName = tvRealName;
    this.tvServiceAddr = tvServiceAddr;
    this.tvServiceIntroduce = tvServiceIntroduce;
    this.tvSpeed = tvSpeed;
    this.tvTel = tvTel;
    this.tvTitleImg = tvTitleImg;
    this.tvWorkYears = tvWorkYears;
  }

  /**
   * Returns the very LinearLayout that was passed to bind, so changes made through it act on the
   * live hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; with a null parent the inflater
   * builds no layout params for the root from a parent.
   */
  @NonNull
  public static FragmentWorkerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, and the root is added afterwards only if
   * requested; passing parent still lets the inflater build layout params from it.
   */
  @NonNull
  public static FragmentWorkerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_worker_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the root has already been
    // attached to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block is the single failure exit: every null lookup breaks out of it, and only
    // reaching the constructor call returns normally.
    missingId: {
      // Lookups run in field order, so only the first missing view in this order is reported; for
      // example, if btnOrderDetail is found but btnStared and tvTel are both absent, id holds
      // R.id.btnStared at the break and the message names btnStared.
      id = R.id.btnOrderDetail;
      Button btnOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDetail == null) {
        break missingId;
      }

      id = R.id.btnStared;
      Button btnStared = ViewBindings.findChildViewById(rootView, id);
      if (btnStared == null) {
        break missingId;
      }

      id = R.id.ivAuthor;
      ImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivHeadIcon;
      ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutSkill;
      WrappedLinearLayout layoutSkill = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkill == null) {
        break missingId;
      }

      id = R.id.listCert;
      RecyclerView listCert = ViewBindings.findChildViewById(rootView, id);
      if (listCert == null) {
        break missingId;
      }

      id = R.id.listWorkerImgs;
      RecyclerView listWorkerImgs = ViewBindings.findChildViewById(rootView, id);
      if (listWorkerImgs == null) {
        break missingId;
      }

      id = R.id.rgbAttitude;
      RatingBar rgbAttitude = ViewBindings.findChildViewById(rootView, id);
      if (rgbAttitude == null) {
        break missingId;
      }

      id = R.id.rgbEff;
      RatingBar rgbEff = ViewBindings.findChildViewById(rootView, id);
      if (rgbEff == null) {
        break missingId;
      }

      id = R.id.rgbSpeed;
      RatingBar rgbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rgbSpeed == null) {
        break missingId;
      }

      id = R.id.tvAttitude;
      TextView tvAttitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAttitude == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvEff;
      TextView tvEff = ViewBindings.findChildViewById(rootView, id);
      if (tvEff == null) {
        break missingId;
      }

      id = R.id.tvFocusNumber;
      TextView tvFocusNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusNumber == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvInfoAge;
      TextView tvInfoAge = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoAge == null) {
        break missingId;
      }

      id = R.id.tvInfoComment;
      TextView tvInfoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoComment == null) {
        break missingId;
      }

      id = R.id.tvInfoInTime;
      TextView tvInfoInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoInTime == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvOrderCount;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tvRealName;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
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

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tvTitleImg;
      TextView tvTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImg == null) {
        break missingId;
      }

      id = R.id.tvWorkYears;
      TextView tvWorkYears = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkYears == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets the constructor
      // take all its arguments as non-null.
      return new FragmentWorkerDetailBinding((LinearLayout) rootView, btnOrderDetail, btnStared,
          ivAuthor, ivHeadIcon, layoutBottom, layoutSkill, listCert, listWorkerImgs, rgbAttitude,
          rgbEff, rgbSpeed, tvAttitude, tvAuthor, tvEff, tvFocusNumber, tvGroupName, tvInfoAge,
          tvInfoComment, tvInfoInTime, tvLevel, tvNick, tvOrderCount, tvRealName, tvServiceAddr,
          tvServiceIntroduce, tvSpeed, tvTel, tvTitleImg, tvWorkYears);
    }
    // Turns the numeric id left by the failed lookup back into its resource name, in the
    // package:type/entry form that Resources.getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this get a NullPointerException whose message, not its type, identifies
    // which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
