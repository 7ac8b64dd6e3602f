/*
 * Gives typed access to the widgets of the activity_goods_detail layout: inflate builds the view
 * tree from that layout, bind looks up forty views beneath its root by id, and the private
 * constructor stores them with the root in final fields. inflate always hands its result to bind,
 * and bind is the only path to the constructor, so a returned binding has every field set. bind
 * can also be called on a tree inflated elsewhere, as long as its root is a ConstraintLayout. If
 * any id is absent, no binding is made and bind throws a NullPointerException naming that id.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

/**
 * Holds no state beyond the references set once in the constructor; the fields are public and
 * final, so callers read widgets directly but cannot replace them.
 */
public final class ActivityGoodsDetailBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is found by bind under the id of the same name and is never null once
   * a binding exists.
   */
  @NonNull
  public final Button btnAddFavorite;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as LinearLayout, so bind accepts any LinearLayout or subclass at this id; a view of
   * another type fails with ClassCastException when assigned inside bind.
   */
  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final LinearLayout btnCustom;

  @NonNull
  public final LinearLayout btnFactory;

  @NonNull
  public final Button btnOrderDetail;

  @NonNull
  public final ImageButton btnShopCart;

  @NonNull
  public final LinearLayout btnStared;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivFactory;

  /**
   * Needs the view at this id to be an ImageViewEx or a subclass of it; a plain ImageView there
   * would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageViewEx ivImg;

  @NonNull
  public final ImageView ivStared;

  @NonNull
  public final ImageViewEx ivUserIcon;

  @NonNull
  public final LinearLayout layoutCustom;

  @NonNull
  public final LinearLayout layoutEvaluate;

  @NonNull
  public final LinearLayout layoutFactory;

  @NonNull
  public final LinearLayout layoutListStandard;

  @NonNull
  public final LinearLayout layoutMoreEvaluate;

  @NonNull
  public final LinearLayout layoutOpera;

  /**
   * This class only stores the reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listStandard;

  @NonNull
  public final RatingBar rgbGoods;

  @NonNull
  public final TextView tvEvContent;

  @NonNull
  public final TextView tvFactoryAddr;

  @NonNull
  public final TextView tvFactoryName;

  @NonNull
  public final TextView tvKeyWords;

  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoEvaluate;

  @NonNull
  public final TextView tvOnSale1;

  @NonNull
  public final TextView tvOnSale2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRgbEv;

  @NonNull
  public final TextView tvSaleCount;

  @NonNull
  public final TextView tvSendIntegral;

  @NonNull
  public final TextView tvStared;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserNick;

  /**
   * Last two fields in both the declaration order and the lookup order, so a missing viewPager or
   * webView is reported only after the other thirty-eight ids were found.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which calls it after all forty lookups returned
   * non-null views; the argument order must match the call in bind exactly, since many
   * neighbouring parameters share a type and a swap would compile but wire the wrong widget to a
   * field.
   */
  private ActivityGoodsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddFavorite,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnCall, @NonNull LinearLayout btnCustom,
      @NonNull LinearLayout btnFactory, @NonNull Button btnOrderDetail,
      @NonNull ImageButton btnShopCart, @NonNull LinearLayout btnStared, @NonNull ImageView ivCall,
      @NonNull ImageView ivCustom, @NonNull ImageView ivFactory, @NonNull ImageViewEx ivImg,
      @NonNull ImageView ivStared, @NonNull ImageViewEx ivUserIcon,
      @NonNull LinearLayout layoutCustom, @NonNull LinearLayout layoutEvaluate,
      @NonNull LinearLayout layoutFactory, @NonNull LinearLayout layoutListStandard,
      @NonNull LinearLayout layoutMoreEvaluate, @NonNull LinearLayout layoutOpera,
      @NonNull RecyclerView listStandard, @NonNull RatingBar rgbGoods, @NonNull TextView tvEvContent,
      @NonNull TextView tvFactoryAddr, @NonNull TextView tvFactoryName,
      @NonNull TextView tvKeyWords, @NonNull TextView tvLoadError, @NonNull TextView tvLoading,
      @NonNull TextView tvNoEvaluate, @NonNull TextView tvOnSale1, @NonNull TextView tvOnSale2,
      @NonNull TextView tvPrice, @NonNull TextView tvRgbEv, @NonNull TextView tvSaleCount,
      @NonNull TextView tvSendIntegral, @NonNull TextView tvStared, @NonNull TextView tvTitle,
      @NonNull TextView tvUserNick, @NonNull ViewPager viewPager, @NonNull WebView webView) {
    // Plain reference copies; nothing is inflated, searched or checked here.
    this.rootView = rootView;
    this.btnAddFavorite = btnAddFavorite;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.btnCustom = btnCustom;
    this.btnFactory = btnFactory;
    this.btnOrderDetail = btnOrderDetail;
    this.btnShopCart = btnShopCart;
    this.btnStared = btnStared;
    this.ivCall = ivCall;
    this.ivCustom = ivCustom;
    this.ivFactory = ivFactory;
    this.ivImg = ivImg;
    this.ivStared = ivStared;
    this.ivUserIcon = ivUserIcon;
    this.layoutCustom = layoutCustom;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutFactory = layoutFactory;
    this.layoutListStandard = layoutListStandard;
    this.layoutMoreEvaluate = layoutMoreEvaluate;
    this.layoutOpera = layoutOpera;
    this.listStandard = listStandard;
    this.rgbGoods = rgbGoods;
    this.tvEvContent = tvEvContent;
    this.tvFactoryAddr = tvFactoryAddr;
    this.tvFactoryName = tvFactoryName;
    this.tvKeyWords = tvKeyWords;
    this.tvLoadError = tvLoadError;
    this.tvLoading = tvLoading;
    this.tvNoEvaluate = tvNoEvaluate;
    this.tvOnSale1 = tvOnSale1;
    this.tvOnSale2 = tvOnSale2;
    this.tvPrice = tvPrice;
    this.tvRgbEv = tvRgbEv;
    this.tvSaleCount = tvSaleCount;
    this.tvSendIntegral = tvSendIntegral;
    this.tvStared = tvStared;
    this.tvTitle = tvTitle;
    this.tvUserNick = tvUserNick;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * Returns the exact object passed to bind, typed as ConstraintLayout rather than View because
   * bind has already cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container until it is added to one.
   */
  @NonNull
  public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then
   * dereferenced for addView.
   */
  @NonNull
  public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout parameters
    // suited to parent without adding the view; attaching is done separately below so that bind
    // always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_goods_detail, parent, false);
    // With attachToParent false the view stays detached and adding it is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, the view is already inside parent even if bind
    // then throws for a missing id.
    return bind(root);
  }

  /**
   * Fails rather than returning a partial binding: the labeled block below either reaches the
   * constructor with all forty views or exits to the exception path.
   */
  @NonNull
  public static ActivityGoodsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A break out of this block skips the return and lands on the resource-name lookup after it.
    missingId: {
      id = R.id.btnAddFavorite;
      // findChildViewById returns a generic type inferred from the variable, so a view of the
      // wrong class at this id throws ClassCastException here instead of yielding null.
      Button btnAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavorite == null) {
        break missingId;
      }

      // For example, if btnAddFavorite is found but btnBack is not, id equals R.id.btnBack at the
      // break and the exception message names btnBack; no later id is searched.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCall;
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCustom;
      LinearLayout btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btnFactory;
      LinearLayout btnFactory = ViewBindings.findChildViewById(rootView, id);
      if (btnFactory == null) {
        break missingId;
      }

      id = R.id.btnOrderDetail;
      Button btnOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDetail == null) {
        break missingId;
      }

      id = R.id.btnShopCart;
      ImageButton btnShopCart = ViewBindings.findChildViewById(rootView, id);
      if (btnShopCart == null) {
        break missingId;
      }

      id = R.id.btnStared;
      LinearLayout btnStared = ViewBindings.findChildViewById(rootView, id);
      if (btnStared == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivCustom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.ivFactory;
      ImageView ivFactory = ViewBindings.findChildViewById(rootView, id);
      if (ivFactory == null) {
        break missingId;
      }

      // Same lookup, but the expected class is ImageViewEx; ivUserIcon below requires it too.
      id = R.id.ivImg;
      ImageViewEx ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivStared;
      ImageView ivStared = ViewBindings.findChildViewById(rootView, id);
      if (ivStared == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      ImageViewEx ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.layoutCustom;
      LinearLayout layoutCustom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustom == null) {
        break missingId;
      }

      id = R.id.layoutEvaluate;
      LinearLayout layoutEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layoutFactory;
      LinearLayout layoutFactory = ViewBindings.findChildViewById(rootView, id);
      if (layoutFactory == null) {
        break missingId;
      }

      id = R.id.layoutListStandard;
      LinearLayout layoutListStandard = ViewBindings.findChildViewById(rootView, id);
      if (layoutListStandard == null) {
        break missingId;
      }

      id = R.id.layoutMoreEvaluate;
      LinearLayout layoutMoreEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreEvaluate == null) {
        break missingId;
      }

      id = R.id.layoutOpera;
      LinearLayout layoutOpera = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpera == null) {
        break missingId;
      }

      id = R.id.listStandard;
      RecyclerView listStandard = ViewBindings.findChildViewById(rootView, id);
      if (listStandard == null) {
        break missingId;
      }

      id = R.id.rgbGoods;
      RatingBar rgbGoods = ViewBindings.findChildViewById(rootView, id);
      if (rgbGoods == null) {
        break missingId;
      }

      id = R.id.tvEvContent;
      TextView tvEvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvContent == null) {
        break missingId;
      }

      id = R.id.tvFactoryAddr;
      TextView tvFactoryAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryAddr == null) {
        break missingId;
      }

      id = R.id.tvFactoryName;
      TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryName == null) {
        break missingId;
      }

      id = R.id.tvKeyWords;
      TextView tvKeyWords = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyWords == null) {
        break missingId;
      }

      id = R.id.tvLoadError;
      TextView tvLoadError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadError == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvNoEvaluate;
      TextView tvNoEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvaluate == null) {
        break missingId;
      }

      id = R.id.tvOnSale1;
      TextView tvOnSale1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnSale1 == null) {
        break missingId;
      }

      id = R.id.tvOnSale2;
      TextView tvOnSale2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnSale2 == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRgbEv;
      TextView tvRgbEv = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbEv == null) {
        break missingId;
      }

      id = R.id.tvSaleCount;
      TextView tvSaleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleCount == null) {
        break missingId;
      }

      id = R.id.tvSendIntegral;
      TextView tvSendIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvSendIntegral == null) {
        break missingId;
      }

      id = R.id.tvStared;
      TextView tvStared = ViewBindings.findChildViewById(rootView, id);
      if (tvStared == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserNick;
      TextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every one of the forty views exists.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here
      // even though every child was found.
      return new ActivityGoodsDetailBinding((ConstraintLayout) rootView, btnAddFavorite, btnBack,
          btnCall, btnCustom, btnFactory, btnOrderDetail, btnShopCart, btnStared, ivCall, ivCustom,
          ivFactory, ivImg, ivStared, ivUserIcon, layoutCustom, layoutEvaluate, layoutFactory,
          layoutListStandard, layoutMoreEvaluate, layoutOpera, listStandard, rgbGoods, tvEvContent,
          tvFactoryAddr, tvFactoryName, tvKeyWords, tvLoadError, tvLoading, tvNoEvaluate,
          tvOnSale1, tvOnSale2, tvPrice, tvRgbEv, tvSaleCount, tvSendIntegral, tvStared, tvTitle,
          tvUserNick, viewPager, webView);
    }
    // getResourceName yields the qualified package:type/entry form, so the message ends with
    // something like id/btnBack when the back button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only from this point; callers of inflate see it too, because inflate returns bind's
    // result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
