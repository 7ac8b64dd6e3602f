/*
 * Binds the views of the layout activity_public_order_wait_evaluate into one object whose public
 * final fields give typed access to 35 of its child views. inflate builds the view tree from the
 * layout and hands its root to bind, while bind alone can wrap a tree that was built some other
 * way. bind looks up each child by id in a fixed order and calls the private constructor only when
 * every lookup has succeeded, so a returned binding never holds a null view. If any view is
 * missing, no binding is returned; a NullPointerException names the first missing id instead.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public final class ActivityPublicOrderWaitEvaluateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out through getRoot; bind casts the root to
   * ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddEV;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnModifyEV;

  @NonNull
  public final Button btnSubEvaluate;

  @NonNull
  public final EditText editGoods;

  @NonNull
  public final EditText editNeedEv;

  /**
   * The four ivLoading views and ivWorkerIcon use the app's own ImageViewEx class; the binding
   * only stores references to them and adds no behaviour of its own.
   */
  @NonNull
  public final ImageViewEx ivLoading0;

  @NonNull
  public final ImageViewEx ivLoading1;

  @NonNull
  public final ImageViewEx ivLoading2;

  @NonNull
  public final ImageViewEx ivLoading3;

  @NonNull
  public final ImageViewEx ivWorkerIcon;

  @NonNull
  public final LinearLayout layoutAddImg;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutGoods;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RecyclerView listOrder;

  @NonNull
  public final RatingBar rgbAttitude;

  @NonNull
  public final RatingBar rgbEff;

  @NonNull
  public final RatingBar rgbGoodTotal;

  @NonNull
  public final RatingBar rgbGoodsService;

  @NonNull
  public final RatingBar rgbGoodsSpeed;

  @NonNull
  public final RatingBar rgbSpeed;

  @NonNull
  public final TextView tvAttitude;

  @NonNull
  public final TextView tvEff;

  @NonNull
  public final TextView tvGoods;

  @NonNull
  public final TextView tvGoodsService;

  @NonNull
  public final TextView tvGoodsSpeed;

  @NonNull
  public final TextView tvGoodsTotal;

  @NonNull
  public final TextView tvNeedEv;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkerNick;

  /**
   * Only bind calls this private constructor, passing the views in the same order as the field
   * list; it stores references only, so callers work on the very view objects that sit in the
   * tree.
   */
  private ActivityPublicOrderWaitEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddEV, @NonNull ImageButton btnBack, @NonNull Button btnConfirm,
      @NonNull Button btnModifyEV, @NonNull Button btnSubEvaluate, @NonNull EditText editGoods,
      @NonNull EditText editNeedEv, @NonNull ImageViewEx ivLoading0,
      @NonNull ImageViewEx ivLoading1, @NonNull ImageViewEx ivLoading2,
      @NonNull ImageViewEx ivLoading3, @NonNull ImageViewEx ivWorkerIcon,
      @NonNull LinearLayout layoutAddImg, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutGoods, @NonNull LinearLayout layoutService,
      @NonNull RelativeLayout layoutTop, @NonNull RecyclerView listOrder,
      @NonNull RatingBar rgbAttitude, @NonNull RatingBar rgbEff, @NonNull RatingBar rgbGoodTotal,
      @NonNull RatingBar rgbGoodsService, @NonNull RatingBar rgbGoodsSpeed,
      @NonNull RatingBar rgbSpeed, @NonNull TextView tvAttitude, @NonNull TextView tvEff,
      @NonNull TextView tvGoods, @NonNull TextView tvGoodsService, @NonNull TextView tvGoodsSpeed,
      @NonNull TextView tvGoodsTotal, @NonNull TextView tvNeedEv, @NonNull TextView tvOrderName,
      @NonNull TextView tvSpeed, @NonNull TextView tvTitle, @NonNull TextView tvWorkerNick) {
    this.rootView = rootView;
    this.btnAddEV = btnAddEV;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnModifyEV = btnModifyEV;
    this.btnSubEvaluate = btnSubEvaluate;
    this.editGoods = editGoods;
    this.editNeedEv = editNeedEv;
    this.ivLoading0 = ivLoading0;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.ivWorkerIcon = ivWorkerIcon;
    this.layoutAddImg = layoutAddImg;
    this.layoutBottom = layoutBottom;
    this.layoutGoods = layoutGoods;
    this.layoutService = layoutService;
    this.layoutTop = layoutTop;
    this.listOrder = listOrder;
    this.rgbAttitude = rgbAttitude;
    this.rgbEff = rgbEff;
    this.rgbGoodTotal = rgbGoodTotal;
    this.rgbGoodsService = rgbGoodsService;
    this.rgbGoodsSpeed = rgbGoodsSpeed;
    this.rgbSpeed = rgbSpeed;
    this.tvAttitude = tvAttitude;
    this.tvEff = tvEff;
    this.tvGoods = tvGoods;
    this.tvGoodsService = tvGoodsService;
    this.tvGoodsSpeed = tvGoodsSpeed;
    this.tvGoodsTotal = tvGoodsTotal;
    this.tvNeedEv = tvNeedEv;
    this.tvOrderName = tvOrderName;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.tvWorkerNick = tvWorkerNick;
  }

  /**
   * Returns the same root view that was passed to bind, typed as ConstraintLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach: the new tree is not added anywhere, and
   * the caller must place getRoot() into the UI itself.
   */
  @NonNull
  public static ActivityPublicOrderWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicOrderWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets it build layout params for the root that match the parent's type, and any
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_public_order_wait_evaluate, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already built; each lookup searches below rootView by id, and the
   * views are checked in declaration order, so when several are missing only the first of them is
   * reported.
   */
  @NonNull
  public static ActivityPublicOrderWaitEvaluateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets a single break target serve all 35 checks; control can leave it
    // normally only through the return at its end.
    missingId: {
      id = R.id.btnAddEV;
      // Each step stores the id first and then looks it up, so id always holds the id of the view
      // being checked when a break fires. Example: if btnAddEV is found but btnBack is not, the
      // break leaves id equal to R.id.btnBack.
      Button btnAddEV = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEV == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnModifyEV;
      Button btnModifyEV = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEV == null) {
        break missingId;
      }

      id = R.id.btnSubEvaluate;
      Button btnSubEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (btnSubEvaluate == null) {
        break missingId;
      }

      id = R.id.editGoods;
      EditText editGoods = ViewBindings.findChildViewById(rootView, id);
      if (editGoods == null) {
        break missingId;
      }

      id = R.id.editNeedEv;
      EditText editNeedEv = ViewBindings.findChildViewById(rootView, id);
      if (editNeedEv == null) {
        break missingId;
      }

      id = R.id.ivLoading0;
      // The lookup result is assigned to an ImageViewEx, so a view that has this id but is of
      // another class fails here with ClassCastException, not with the missing-view error.
      ImageViewEx ivLoading0 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading0 == null) {
        break missingId;
      }

      id = R.id.ivLoading1;
      ImageViewEx ivLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading1 == null) {
        break missingId;
      }

      id = R.id.ivLoading2;
      ImageViewEx ivLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.ivLoading3;
      ImageViewEx ivLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading3 == null) {
        break missingId;
      }

      id = R.id.ivWorkerIcon;
      ImageViewEx ivWorkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerIcon == null) {
        break missingId;
      }

      id = R.id.layoutAddImg;
      LinearLayout layoutAddImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddImg == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      LinearLayout layoutGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutService;
      LinearLayout layoutService = ViewBindings.findChildViewById(rootView, id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.listOrder;
      RecyclerView listOrder = ViewBindings.findChildViewById(rootView, id);
      if (listOrder == null) {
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

      id = R.id.rgbGoodTotal;
      RatingBar rgbGoodTotal = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoodTotal == null) {
        break missingId;
      }

      id = R.id.rgbGoodsService;
      RatingBar rgbGoodsService = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoodsService == null) {
        break missingId;
      }

      id = R.id.rgbGoodsSpeed;
      RatingBar rgbGoodsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoodsSpeed == null) {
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

      id = R.id.tvEff;
      TextView tvEff = ViewBindings.findChildViewById(rootView, id);
      if (tvEff == null) {
        break missingId;
      }

      id = R.id.tvGoods;
      TextView tvGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tvGoodsService;
      TextView tvGoodsService = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsService == null) {
        break missingId;
      }

      id = R.id.tvGoodsSpeed;
      TextView tvGoodsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSpeed == null) {
        break missingId;
      }

      id = R.id.tvGoodsTotal;
      TextView tvGoodsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTotal == null) {
        break missingId;
      }

      id = R.id.tvNeedEv;
      TextView tvNeedEv = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedEv == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkerNick;
      TextView tvWorkerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerNick == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityPublicOrderWaitEvaluateBinding((ConstraintLayout) rootView, btnAddEV,
          btnBack, btnConfirm, btnModifyEV, btnSubEvaluate, editGoods, editNeedEv, ivLoading0,
          ivLoading1, ivLoading2, ivLoading3, ivWorkerIcon, layoutAddImg, layoutBottom, layoutGoods,
          layoutService, layoutTop, listOrder, rgbAttitude, rgbEff, rgbGoodTotal, rgbGoodsService,
          rgbGoodsSpeed, rgbSpeed, tvAttitude, tvEff, tvGoods, tvGoodsService, tvGoodsSpeed,
          tvGoodsTotal, tvNeedEv, tvOrderName, tvSpeed, tvTitle, tvWorkerNick);
    }
    // Reached only through a break. getResourceName gives the full name, such as
    // com.lanvevio.anjia:id/btnAddEV, which is easier to trace than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example Missing required
    // view with ID: com.lanvevio.anjia:id/btnBack in the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
