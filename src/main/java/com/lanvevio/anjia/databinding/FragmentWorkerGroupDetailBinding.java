/*
 * Keeps typed references to the views of the fragment_worker_group_detail layout so callers use
 * fields instead of looking each view up by ID. Instances come only from bind, either called
 * directly on a view already inflated from this layout or reached through the inflate overloads,
 * which inflate the layout and pass its root on. bind looks up twenty-seven child IDs in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names it.
 * A returned binding therefore has every field set, and its root must be a LinearLayout because
 * bind casts it to one.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * 工人组详情FragmentBinding
 */

public final class FragmentWorkerGroupDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view handed to bind itself, not one of the children
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final, is set once by the constructor and refers to the view whose R.id
   * matches its name; because bind constructs the object only after every lookup succeeds, none of
   * them can be null.
   */
  @NonNull
  public final Button btnOrderDetail;

  @NonNull
  public final Button btnStared;

  @NonNull
  public final ImageView ivAuthor;

  /**
   * The lookup result is generic and is cast to ImageViewEx when assigned, so if the view carrying
   * this ID has some other class, bind fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ImageViewEx ivHeadIcon;

  /**
   * WrappedLinearLayout is cast the same way as ImageViewEx on assignment, so the layout must
   * declare this ID on a view of that class.
   */
  @NonNull
  public final WrappedLinearLayout layoutSkill;

  @NonNull
  public final RecyclerView listGroupImgs;

  @NonNull
  public final RatingBar rgbAttitude;

  @NonNull
  public final RatingBar rgbEff;

  @NonNull
  public final RatingBar rgbSpeed;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvAdminName;

  @NonNull
  public final TextView tvAdvert;

  @NonNull
  public final TextView tvAttitude;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEff;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvMembersCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvServiceAddr;

  @NonNull
  public final TextView tvServiceIntroduce;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitleImg;

  /**
   * Private, so bind is the only caller. The arguments are positional and many share the type
   * TextView, so bind's argument list must stay in exactly this order, or views would silently
   * land in the wrong fields.
   */
  private FragmentWorkerGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOrderDetail, @NonNull Button btnStared, @NonNull ImageView ivAuthor,
      @NonNull ImageViewEx ivHeadIcon, @NonNull WrappedLinearLayout layoutSkill,
      @NonNull RecyclerView listGroupImgs, @NonNull RatingBar rgbAttitude, @NonNull RatingBar rgbEff,
      @NonNull RatingBar rgbSpeed, @NonNull TextView tvAddr, @NonNull TextView tvAdminName,
      @NonNull TextView tvAdvert, @NonNull TextView tvAttitude, @NonNull TextView tvAuthor,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDesc, @NonNull TextView tvEff,
      @NonNull TextView tvFansCount, @NonNull TextView tvLevel, @NonNull TextView tvMembers,
      @NonNull TextView tvMembersCount, @NonNull TextView tvName, @NonNull TextView tvOrderCount,
      @NonNull TextView tvServiceAddr, @NonNull TextView tvServiceIntroduce,
      @NonNull TextView tvSpeed, @NonNull TextView tvTitleImg) {
    this.rootView = rootView;
    this.btnOrderDetail = btnOrderDetail;
    this.btnStared = btnStared;
    this.ivAuthor = ivAuthor;
    this.ivHeadIcon = ivHeadIcon;
    this.layoutSkill = layoutSkill;
    this.listGroupImgs = listGroupImgs;
    this.rgbAttitude = rgbAttitude;
    this.rgbEff = rgbEff;
    this.rgbSpeed = rgbSpeed;
    this.tvAddr = tvAddr;
    this.tvAdminName = tvAdminName;
    this.tvAdvert = tvAdvert;
    this.tvAttitude = tvAttitude;
    this.tvAuthor = tvAuthor;
    this.tvCreateTime = tvCreateTime;
    this.tvDesc = tvDesc;
    this.tvEff = tvEff;
    this.tvFansCount = tvFansCount;
    this.tvLevel = tvLevel;
    this.tvMembers = tvMembers;
    this.tvMembersCount = tvMembersCount;
    this.tvName = tvName;
    this.tvOrderCount = tvOrderCount;
    this.tvServiceAddr = tvServiceAddr;
    this.tvServiceIntroduce = tvServiceIntroduce;
    this.tvSpeed = tvSpeed;
    this.tvTitleImg = tvTitleImg;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, returning the same object bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes from the XML are not turned into
   * LayoutParams until the caller adds it to a container.
   */
  @NonNull
  public static FragmentWorkerGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would make it return the
    // parent instead of the inflated root, and bind needs that root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_worker_group_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from this layout. id is reassigned before every
   * lookup, so when a lookup fails it still holds the ID that failed, which the error path after
   * the block reads.
   */
  @NonNull
  public static FragmentWorkerGroupDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any break leaves this block and skips the return below, landing on the code that builds the
    // exception.
    missingId: {
      // Lookups run in the same order as the fields, and only the first missing ID is reported; if
      // both tvAddr and tvName were absent, the message would name tvAddr.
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

      id = R.id.layoutSkill;
      WrappedLinearLayout layoutSkill = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkill == null) {
        break missingId;
      }

      id = R.id.listGroupImgs;
      RecyclerView listGroupImgs = ViewBindings.findChildViewById(rootView, id);
      if (listGroupImgs == null) {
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

      id = R.id.tvAddr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tvAdminName;
      TextView tvAdminName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminName == null) {
        break missingId;
      }

      id = R.id.tvAdvert;
      TextView tvAdvert = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvert == null) {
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

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Trace for a layout without tvEff: the fifteen lookups before it succeed, id becomes
      // R.id.tvEff, the lookup returns null and the break leads to the message "Missing required
      // view with ID: com.lanvevio.anjia:id/tvEff".
      id = R.id.tvEff;
      TextView tvEff = ViewBindings.findChildViewById(rootView, id);
      if (tvEff == null) {
        break missingId;
      }

      id = R.id.tvFansCount;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvMembersCount;
      TextView tvMembersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMembersCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderCount;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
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

      id = R.id.tvTitleImg;
      TextView tvTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a view whose root is some other class
      // throws a ClassCastException even when every child ID was found.
      return new FragmentWorkerGroupDetailBinding((LinearLayout) rootView, btnOrderDetail, btnStared,
          ivAuthor, ivHeadIcon, layoutSkill, listGroupImgs, rgbAttitude, rgbEff, rgbSpeed, tvAddr,
          tvAdminName, tvAdvert, tvAttitude, tvAuthor, tvCreateTime, tvDesc, tvEff, tvFansCount,
          tvLevel, tvMembers, tvMembersCount, tvName, tvOrderCount, tvServiceAddr,
          tvServiceIntroduce, tvSpeed, tvTitleImg);
    }
    // Reached only through break missingId. getResourceName gives "package:type/entry", e.g.
    // "com.lanvevio.anjia:id/tvName" when tvName is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
