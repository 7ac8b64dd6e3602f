/*
 * Binds the views of the activity_public_order_finish layout to typed fields, so callers reach
 * them without their own id lookups. The inflate overloads inflate the layout and pass its root to
 * bind, and bind can also be used directly on a view tree that is already inflated. bind looks up
 * a fixed list of child ids in order and builds an instance only when every one of them is found.
 * If any is missing, it throws a NullPointerException that names the first missing id. An instance
 * keeps only the final view references it was built with, and getRoot returns the root of that
 * tree.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * Every field is final and assigned once in the private constructor, and bind is the only place
 * that calls that constructor, so no instance ever holds a partial set of views.
 */
public final class ActivityPublicOrderFinishBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is cast from the View given to bind, so the
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnPhone;

  /**
   * Declared with the project's own ImageViewEx type, so the view registered under this id must be
   * an ImageViewEx or a subclass of it.
   */
  @NonNull
  public final ImageViewEx ivTakerIcon;

  @NonNull
  public final RelativeLayout layoutDeposit;

  @NonNull
  public final LinearLayout layoutDesc;

  @NonNull
  public final LinearLayout layoutImg;

  @NonNull
  public final RelativeLayout layoutLastPrice;

  @NonNull
  public final LinearLayout layoutServiceNote;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWorker;

  /**
   * This and the other two RecyclerView fields hold only the view references; this class sets no
   * adapter on them.
   */
  @NonNull
  public final RecyclerView listGoodsOrder;

  @NonNull
  public final RecyclerView listHot;

  @NonNull
  public final RecyclerView listImgs;

  @NonNull
  public final TextView tvAppointment;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNoServiceImgs;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderDealTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderLastPrice;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderPayTime;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPublicDeposit;

  @NonNull
  public final TextView tvPublicId;

  @NonNull
  public final TextView tvPublicInfo;

  @NonNull
  public final TextView tvPublicLastPrice;

  @NonNull
  public final TextView tvPublicTPrice;

  @NonNull
  public final TextView tvTakerLevel;

  @NonNull
  public final TextView tvTakerLevelDesc;

  @NonNull
  public final TextView tvTakerNick;

  @NonNull
  public final TextView tvTakerRealName;

  @NonNull
  public final TextView tvTotalPrice;

  private ActivityPublicOrderFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnPhone, @NonNull ImageViewEx ivTakerIcon,
      @NonNull RelativeLayout layoutDeposit, @NonNull LinearLayout layoutDesc,
      @NonNull LinearLayout layoutImg, @NonNull RelativeLayout layoutLastPrice,
      @NonNull LinearLayout layoutServiceNote, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout layoutWorker, @NonNull RecyclerView listGoodsOrder,
      @NonNull RecyclerView listHot, @NonNull RecyclerView listImgs, @NonNull TextView tvAppointment,
      @NonNull TextView tvDeposit, @NonNull TextView tvDesc, @NonNull TextView tvInfo,
      @NonNull TextView tvNoServiceImgs, @NonNull TextView tvNote,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderDealTime,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderLastPrice,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderPayTime,
      @NonNull TextView tvPayPrice, @NonNull TextView tvPublicDeposit, @NonNull TextView tvPublicId,
      @NonNull TextView tvPublicInfo, @NonNull TextView tvPublicLastPrice,
      @NonNull TextView tvPublicTPrice, @NonNull TextView tvTakerLevel,
      @NonNull TextView tvTakerLevelDesc, @NonNull TextView tvTakerNick,
      @NonNull TextView tvTakerRealName, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPhone = btnPhone;
    this.ivTakerIcon = ivTakerIcon;
    this.layoutDeposit = layoutDeposit;
    this.layoutDesc = layoutDesc;
    this.layoutImg = layoutImg;
    this.layoutLastPrice = layoutLastPrice;
    this.layoutServiceNote = layoutServiceNote;
    this.layoutTop = layoutTop;
    this.layoutWorker = layoutWorker;
    this.listGoodsOrder = listGoodsOrder;
    this.listHot = listHot;
    this.listImgs = listImgs;
    this.tvAppointment = tvAppointment;
    this.tvDeposit = tvDeposit;
    this.tvDesc = tvDesc;
    this.tvInfo = tvInfo;
    this.tvNoServiceImgs = tvNoServiceImgs;
    this.tvNote = tvNote;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderDealTime = tvOrderDealTime;
    this.tvOrderId = tvOrderId;
    this.tvOrderLastPrice = tvOrderLastPrice;
    this.tvOrderName = tvOrderName;
    this.tvOrderPayTime = tvOrderPayTime;
    this.tvPayPrice = tvPayPrice;
    this.tvPublicDeposit = tvPublicDeposit;
    this.tvPublicId = tvPublicId;
    this.tvPublicInfo = tvPublicInfo;
    this.tvPublicLastPrice = tvPublicLastPrice;
    this.tvPublicTPrice = tvPublicTPrice;
    this.tvTakerLevel = tvTakerLevel;
    this.tvTakerLevelDesc = tvTakerLevelDesc;
    this.tvTakerNick = tvTakerNick;
    this.tvTakerRealName = tvTakerRealName;
    this.tvTotalPrice = tvTotalPrice;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout and returns the same root
   * instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicOrderFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach step, the XML layout_ attributes on the root are not
    // resolved against any container, so the caller must set its own layout params if it needs
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicOrderFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With attach set to true, LayoutInflater
    // would return the parent rather than the new root, and bind needs the root. A non-null parent
    // still lets the root's layout params be generated.
    View root = inflater.inflate(R.layout.activity_public_order_finish, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is attached, so the returned binding refers to the views that are
    // now in the parent.
    return bind(root);
  }

  /**
   * Looks for each id among the descendants of rootView, so any view tree that carries these ids
   * can be bound, not just one built by inflate here.
   */
  @NonNull
  public static ActivityPublicOrderFinishBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. For example, if both btnPhone and
      // tvTotalPrice are missing, the lookup stops at btnPhone and only btnPhone is named.
      id = R.id.btnBack;
      // findChildViewById returns null when no descendant has the id, and that null is what leads
      // to the exception path. It is generic, so a view of the wrong type fails with a
      // ClassCastException at this assignment rather than taking the missing-view path.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      LinearLayout btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.ivTakerIcon;
      // The result is assigned to ImageViewEx, so a plain ImageView registered under this id would
      // fail here with a ClassCastException.
      ImageViewEx ivTakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTakerIcon == null) {
        break missingId;
      }

      id = R.id.layoutDeposit;
      RelativeLayout layoutDeposit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeposit == null) {
        break missingId;
      }

      id = R.id.layoutDesc;
      LinearLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.layoutImg;
      LinearLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.layoutLastPrice;
      RelativeLayout layoutLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastPrice == null) {
        break missingId;
      }

      id = R.id.layoutServiceNote;
      LinearLayout layoutServiceNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceNote == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutWorker;
      LinearLayout layoutWorker = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorker == null) {
        break missingId;
      }

      id = R.id.listGoodsOrder;
      // The three RecyclerView lookups follow the same pattern as the rest: a missing list is
      // treated as an error, never as an optional view.
      RecyclerView listGoodsOrder = ViewBindings.findChildViewById(rootView, id);
      if (listGoodsOrder == null) {
        break missingId;
      }

      id = R.id.listHot;
      RecyclerView listHot = ViewBindings.findChildViewById(rootView, id);
      if (listHot == null) {
        break missingId;
      }

      id = R.id.listImgs;
      RecyclerView listImgs = ViewBindings.findChildViewById(rootView, id);
      if (listImgs == null) {
        break missingId;
      }

      id = R.id.tvAppointment;
      TextView tvAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointment == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvNoServiceImgs;
      TextView tvNoServiceImgs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceImgs == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvOrderCreateTime;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tvOrderDealTime;
      TextView tvOrderDealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDealTime == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderLastPrice;
      TextView tvOrderLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderLastPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvOrderPayTime;
      TextView tvOrderPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPayTime == null) {
        break missingId;
      }

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tvPublicDeposit;
      TextView tvPublicDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicDeposit == null) {
        break missingId;
      }

      id = R.id.tvPublicId;
      TextView tvPublicId = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicId == null) {
        break missingId;
      }

      id = R.id.tvPublicInfo;
      TextView tvPublicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicInfo == null) {
        break missingId;
      }

      id = R.id.tvPublicLastPrice;
      TextView tvPublicLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicLastPrice == null) {
        break missingId;
      }

      id = R.id.tvPublicTPrice;
      TextView tvPublicTPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicTPrice == null) {
        break missingId;
      }

      id = R.id.tvTakerLevel;
      TextView tvTakerLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerLevel == null) {
        break missingId;
      }

      id = R.id.tvTakerLevelDesc;
      TextView tvTakerLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerLevelDesc == null) {
        break missingId;
      }

      id = R.id.tvTakerNick;
      TextView tvTakerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerNick == null) {
        break missingId;
      }

      id = R.id.tvTakerRealName;
      TextView tvTakerRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvTakerRealName == null) {
        break missingId;
      }

      // This is the last of 36 lookups. The return below is reached only when all 36 came back
      // non-null.
      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout. It runs only
      // after every child has been found, so a wrong root type is reported after any missing
      // child.
      return new ActivityPublicOrderFinishBinding((ConstraintLayout) rootView, btnBack, btnPhone,
          ivTakerIcon, layoutDeposit, layoutDesc, layoutImg, layoutLastPrice, layoutServiceNote,
          layoutTop, layoutWorker, listGoodsOrder, listHot, listImgs, tvAppointment, tvDeposit,
          tvDesc, tvInfo, tvNoServiceImgs, tvNote, tvOrderCreateTime, tvOrderDealTime, tvOrderId,
          tvOrderLastPrice, tvOrderName, tvOrderPayTime, tvPayPrice, tvPublicDeposit, tvPublicId,
          tvPublicInfo, tvPublicLastPrice, tvPublicTPrice, tvTakerLevel, tvTakerLevelDesc,
          tvTakerNick, tvTakerRealName, tvTotalPrice);
    }
    // Turns the numeric id into its full resource name, e.g. a missing btnBack is reported as
    // "com.lanvevio.anjia:id/btnBack". This cannot fail for lack of a name, because id always holds
    // one of the R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the full resource name, rather
    // than returning null or a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
