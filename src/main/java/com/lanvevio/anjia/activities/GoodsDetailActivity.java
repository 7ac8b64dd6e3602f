/*
 * Shows one product's detail page and lets the user favorite it, contact its maker, add it to the
 * cart or order it. onCreate reads the goods id from the launching Intent and asks Goods for the
 * detail, with this activity's Handler as the reply channel. A successful GOODS_DETAIL reply fills
 * model, starts the HTML description in the WebView, fills the attribute list and calls refresh()
 * to fill the header views. The order, standard and add buttons open a bottom dialog whose labels
 * are built from model when message 202 arrives. The selected label, held in selected and
 * selectTextView, and the count in selectNumber are then either packed into a
 * PlaceOrderGoodsAddExModel for PlaceGoodsActivity or sent as a cart update.
 */
package com.lanvevio.anjia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.itemViewAdapters.GoodsDetailImgLabelListAdapter;
import com.lanvevio.anjia.adapters.pages.GoodsDetailImgPageAdapter;
import com.lanvevio.anjia.common.Constants;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.ImagePrevManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Goods;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.utils.ToastUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks for the three buttons that open the attribute dialog; every other view
 * gets an anonymous listener in onCreate.
 */
public class GoodsDetailActivity extends MyAppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily on the first dialog opening and reused afterwards, so the window layout and
     * its child views are built only once.
     */
    private Dialog dialogSelAttr;
    private Window windowSelAttr;
    /**
     * Stays null until a GOODS_DETAIL reply with status 1 is parsed, which is why most click
     * listeners first check it and show a "not loaded yet" alert.
     */
    private GoodsModel model;
    private ImageView ivStared, ivCall, ivCustom;
    private ImageViewEx ivImg, ivUserIcon;
    private TextView tvTitle, tvStared, tvLoading, tvFactoryName, tvFactoryAddr, tvKeyWords, tvPrice;
    private TextView tvSaleCount, tvStyle, tvOnSale1, tvOnSale2, tvSendIntegral, tvNoEvaluate, tvUserNick;
    private TextView tvRgbEv, tvEvContent, tvLoadError;
    private ImageButton btnBack, btnShopCart;
    private Button btnOrderDetail, btnAddFavorite;
    private ViewGroup btnFactory, btnStared, btnCall, btnCustom, layoutListStandard, layoutMoreEvaluate;
    private ViewGroup layoutCustom, layoutEvaluate, layoutFactory;
    private WebView webView;
    private RatingBar rgbGoods;
    /**
     * Filled from getPlaceGoodsAdd() just before PlaceGoodsActivity is started.
     */
    private PlaceOrderGoodsAddExModel placeGoodsAdd;
    private RecyclerView listStandard;
    private ViewPager viewPager;
    /**
     * Taken from the "id" Intent extra; it is used both for the detail request and for the
     * favorite toggle.
     */
    private String id;
    private Handler handler;
    /**
     * Request code for the login screen opened from the cart button; onActivityResult matches on
     * it to show the login-success toast.
     */
    private final int loginRequestCode = 1;

    public GoodsDetailActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("name"));
        // If the launcher omitted the "id" extra this is null and is passed to getDetail
        // unchanged.
        this.id = intent.getStringExtra("id");

        // All view fields are null until this lookup runs, so it must come before any listener or
        // adapter is attached below.
        initView();

        tabHost = new ArrayList<>();

        // The adapter must exist before the handler is created, because the GOODS_DETAIL branch
        // writes the attribute list into it.
        adapter = new GoodsDetailImgLabelListAdapter(this);
        listStandard.setAdapter(adapter);
        GoodsDetailImgPageAdapter imgPageAdapter = new GoodsDetailImgPageAdapter();
        viewPager.setAdapter(imgPageAdapter);

        // Retry for a failed description load: brings back the loading text, hides the error text
        // and reloads the same URL through the client installed by setWebView().
        tvLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLoading.setVisibility(View.VISIBLE);
                tvLoadError.setVisibility(View.GONE);
                webView.reload();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.this.finish();
            }
        });
        // Logged-out users are sent to the password login for a result with loginRequestCode;
        // logged-in users go straight to the cart.
        btnShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (Account.currentAccount == null) {
                    intent.setClass(GoodsDetailActivity.this, PwdLoginActivity.class);
                    startActivityForResult(intent, loginRequestCode);
                } else {
                    intent.setClass(GoodsDetailActivity.this, ShopCartActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The field is null on a fresh activity, so one Handler is created here; the no-argument
        // Handler binds to the looper of the calling thread, the main thread in onCreate.
        if (handler == null) {
            // 处理商品详情、款式选择、关注和购物车的消息
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Detail reply: status 1 means the data field holds the goods JSON, which
                    // fastjson maps onto GoodsModel.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_DETAIL)) {
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), GoodsModel.class);

                            // Needs model to be set first, because the description URL is built
                            // from model.getId().
                            setWebView();
                            try {
                                // Any exception while filling the list only shows the format-error
                                // dialog; refresh() still runs afterwards, so the header is filled
                                // even when the attributes fail.
                                List<GoodsAttrListModel> attrList = model.getAttr();
                                adapter.setList(attrList);
                                // Announces every item from position 0 as newly inserted, so the
                                // list shows them all at once.
                                adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                            } catch (Exception ex) {
                                SweetAlertDialog sad = new SweetAlertDialog(GoodsDetailActivity.this, 1);
                                sad.setContentText(getResources().getString(R.string.response_format_error));
                                sad.show();
                            }
                            refresh();
                        } else {
                            // Any missing result or non-1 status shows a two-second alert and
                            // leaves model unchanged.
                            Alert.show(GoodsDetailActivity.this, "获取商品详情错误", 2000L);
                        }
                    } else if (msg.what == 202) {
                        // If the detail has not arrived yet the dialog opens with no labels and no
                        // header values.
                        if (model != null) {
                            try {
                                List<GoodsAttrListModel> attrList = model.getAttr();
                                final ImageViewEx ivGoodsPic = windowSelAttr.findViewById(R.id.ivGoodsPic);
                                final TextView tvGoodsAttrPrice = windowSelAttr.findViewById(R.id.tvGoodsAttrPrice);
                                final TextView tvNoSelectAttr = windowSelAttr.findViewById(R.id.tvNoSelectAttr);
                                // Resets the dialog header to the goods-level icon and price,
                                // because no label is selected yet among the freshly built ones.
                                ivGoodsPic.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!goods_icon"),
                                        "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
                                // Prices are integers divided by 100 and shown with two decimals,
                                // e.g. 12345 becomes "123.45".
                                tvGoodsAttrPrice.setText(String.format("%.2f", ((float)model.getPrice() / 100)));
                                tvNoSelectAttr.setText("未选择款式");
                                tvNoSelectAttr.setTextColor(getResources().getColor(R.color.grey7));

                                // Builds one clickable label per attribute and appends it to
                                // layoutSelAttr, a wrapping layout, so the labels flow onto new
                                // rows.
                                for (int i = 0; i < attrList.size(); i++) {
                                    final GoodsAttrListModel al = attrList.get(i);

                                    String goodsStyle = al.getName();
                                    String goodsPicPath = al.getImg();

                                    View viewTemp = View.inflate(GoodsDetailActivity.this, R.layout.view_goods_detail_label_list_item, null);
                                    final TextView tvGoodsAttr = viewTemp.findViewById(R.id.tvGoodsAttr);
                                    tvGoodsAttr.setText(goodsStyle);
                                    ImageViewEx ivGoodsImg = viewTemp.findViewById(R.id.ivGoodsImg);
                                    ivGoodsImg.loadImage(RequestPath.getImagePath("anjia", goodsPicPath, "!goods_icon"),
                                            "goods_detail_label", R.drawable.ic_no_img);
                                    ImagePrevManager.preview(ivGoodsPic, goodsPicPath);

                                    // Right and bottom margins of fab_margin space the labels
                                    // apart horizontally and between wrapped rows.
                                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin),
                                            getResources().getDimensionPixelSize(R.dimen.fab_margin));
                                    viewTemp.setLayoutParams(lp);
                                    // The attribute model is carried in the view's tag; the plus
                                    // handler, the label click and the confirm path read it back
                                    // through selected.getTag().
                                    viewTemp.setTag(al);
                                    layoutSelAttr.addView(viewTemp);

                                    // These three views are the same dialog views on every pass;
                                    // setOnClickListener replaces the previous listener, so after
                                    // the loop each holds one listener, and every pass installs
                                    // the same behavior.
                                    final TextView tvMinus = windowSelAttr.findViewById(R.id.tvMinus);
                                    final EditText editCount = windowSelAttr.findViewById(R.id.editCount);
                                    final TextView tvPlus = windowSelAttr.findViewById(R.id.tvPlus);

                                    tvPlus.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int count = Integer.parseInt(String.valueOf(editCount.getText()));

                                            if (selected != null) {
                                                // 数量上限为当前选中款式的库存
                                                if (count < ((GoodsAttrListModel)selected.getTag()).getStock()) {
                                                    count += 1;
                                                    editCount.setText(count + "");
                                                }
                                            }

                                            // selectNumber mirrors the text field after each
                                            // press; getPlaceGoodsAdd and the cart update read it
                                            // rather than the field.
                                            selectNumber = Integer.parseInt(editCount.getText().toString());
                                        }
                                    });
                                    tvMinus.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int count = Integer.parseInt(String.valueOf(editCount.getText()));

                                            if (selected != null) {
                                                // With a label selected the count never drops below
                                                // 1; without a selection the press changes nothing.
                                                if (count > 1) {
                                                    count -= 1;
                                                    editCount.setText(count + "");
                                                }
                                            }

                                            selectNumber = Integer.parseInt(editCount.getText().toString());
                                        }
                                    });

                                    // Tapping the highlighted label clears the selection, tapping
                                    // another moves the highlight, and tapping with nothing
                                    // selected highlights this one; the count text is reset to "1"
                                    // only in the first two cases.
                                    viewTemp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (selected == null) {
                                                selectProcess(viewTemp, tvGoodsAttr);
                                            } else {
                                                if (selected == viewTemp) {
                                                    selected.setBackgroundResource(
                                                            R.drawable.shape_goods_detail_label_list_bkg);
                                                    selectTextView.setTextColor(getResources().getColor(R.color.black));
                                                    selected = null;
                                                    selectTextView = null;
                                                } else {
                                                    selected.setBackgroundResource(
                                                            R.drawable.shape_goods_detail_label_list_bkg);
                                                    selectTextView.setTextColor(getResources().getColor(R.color.black));
                                                    selectProcess(viewTemp, tvGoodsAttr);
                                                }
                                                editCount.setText("1");
                                            }
                                            // The header follows the selection. A newPrice of 0
                                            // means "no new price" and falls back to price, e.g.
                                            // price 5000 with newPrice 0 shows "50.00", and
                                            // newPrice 4500 shows "45.00".
                                            if (selected != null) {
                                                GoodsAttrListModel ala = (GoodsAttrListModel)selected.getTag();
                                                tvNoSelectAttr.setText(ala.getName());
                                                tvNoSelectAttr.setTextColor(getResources().getColor(R.color.black));
                                                ivGoodsPic.loadImage(RequestPath.getImagePath("goods_list", ala.getImg(), "!goods_icon"),
                                                        "goods_detail_label", R.drawable.ic_no_img);
                                                tvGoodsAttrPrice.setText(String.format("%.2f",
                                                        (float)(ala.getNewPrice() == 0 ? ala.getPrice() : ala.getNewPrice()) / 100));
                                            } else {
                                                // With the selection cleared, the header returns to
                                                // the goods-level name placeholder, icon and price.
                                                tvNoSelectAttr.setText("未选择款式");
                                                tvNoSelectAttr.setTextColor(getResources().getColor(R.color.grey7));
                                                ivGoodsPic.loadImage(RequestPath.getImagePath("goods_list", model.getIcon(), "!goods_icon"),
                                                        "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
                                                tvGoodsAttrPrice.setText(String.format("%.2f", (float)model.getPrice() / 100));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                SweetAlertDialog sad = new SweetAlertDialog(GoodsDetailActivity.this, 1);
                                sad.setContentText(getResources().getString(R.string.response_format_error));
                                sad.show();
                            }
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_STAR)) {
                        btnStared.setClickable(true);
                        btnStared.setEnabled(true);
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            int i = 1;

                            // Data "1" means the goods are now favorited, adding 1 to the
                            // account's favorite count; any other data means unfavorited,
                            // subtracting 1, e.g. 5 becomes 4.
                            if (result.getData().equals("1")) {
                                setStared(true);
                                i = 1;
                            } else {
                                setStared(false);
                                i = -1;
                            }
                            // Assumes a logged-in account, which holds because the star request is
                            // only sent when Account.currentAccount is non-null.
                            Account.currentAccount.setFavcount(Account.currentAccount.getFavcount() + i);
                            // 发送更新消息(我的)
                            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        } else {
                            Alert.show(GoodsDetailActivity.this, "关注商品格式错误", 800L);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SHOP_CART_UPDATE)) {
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // 更新成功
                            ToastUtil.show(GoodsDetailActivity.this, "加入购物车成功", 2000);
                        }
                    }
                }
            };
        }

        // Starts the detail request; the reply comes back as a GOODS_DETAIL message on handler,
        // not as a return value.
        Goods goods = new Goods(this);
        goods.setHandler(handler);
        goods.getDetail(id);

        // 厂家
        layoutFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(GoodsDetailActivity.this, "数据加载未完成，请稍后再试", 2000L);
                    return;
                }
                btnFactory.performClick();
            }
        });
        // 更多评价
        layoutMoreEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(GoodsDetailActivity.this, "数据加载未完成，请稍后再试", 2000L);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, GoodsEvaluateActivity.class);
                intent.putExtra("goodsId", model.getId());
                startActivity(intent);
            }
        });
        // Plays the button animation and opens the factory page with the factory id under the "id"
        // extra.
        btnFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(GoodsDetailActivity.this, "数据加载未完成，请稍后再试", 2000L);
                    return;
                }
                View ivFactory = findViewById(R.id.ivFactory);
                Animation anim = AnimationUtils.loadAnimation(GoodsDetailActivity.this,
                        R.anim.goods_detail_opera_btn_anim);
                ivFactory.startAnimation(anim);

                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, FactoryDetailActivity.class);
                intent.putExtra("id", model.getFactoryId());
                startActivity(intent);
            }
        });
        // A logged-out tap opens login without a request code, so no success toast follows. A
        // logged-in tap sends the favorite toggle and disables the button until the GOODS_STAR
        // reply re-enables it, blocking double submits.
        btnStared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(GoodsDetailActivity.this, "数据加载未完成，请稍后再试", 2000L);
                    return;
                }
                if (Account.currentAccount == null) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(GoodsDetailActivity.this,
                            R.anim.goods_detail_opera_btn_anim);
                    ivStared.startAnimation(anim);

                    Account account = new Account(GoodsDetailActivity.this);
                    account.setHandler(handler);
                    account.star(id, AccountModel.AccountFieldType.Favorite,
                            HandlerManager.MsgWhat.GOODS_STAR);
                    btnStared.setEnabled(false);
                }
            }
        });
        // Opens the custom-order screen for this goods' factory, passing its id and name.
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(GoodsDetailActivity.this, "数据加载未完成，请稍后再试", 2000L);
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(GoodsDetailActivity.this,
                        R.anim.goods_detail_opera_btn_anim);
                ivCustom.startAnimation(anim);

                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, CustomGoodsActivity.class);
                intent.putExtra("id", model.getFactoryId());
                intent.putExtra("name", model.getFactory());
                startActivity(intent);
            }
        });
        // Has no load check because it does not read model. After confirmation, ACTION_DIAL only
        // opens the dialer with the number filled in, and the user still places the call.
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(GoodsDetailActivity.this,
                        R.anim.goods_detail_opera_btn_anim);
                ivCall.startAnimation(anim);

                // 拨打电话
                SweetAlertDialog sad = new SweetAlertDialog(GoodsDetailActivity.this, 3);
                sad.setContentText("是否呼叫厂家");
                sad.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:10000000000"));
                        startActivity(intent);
                    }
                });
                sad.setCancelText(getResources().getString(R.string.cancel));
                sad.setConfirmText(getResources().getString(R.string.confirm));
                sad.show();
            }
        });
        // These three share onClick below, which opens the attribute dialog; only btnOrderDetail
        // leads to an immediate order, the other two add to the cart.
        btnOrderDetail.setOnClickListener(this);
        layoutListStandard.setOnClickListener(this);
        btnAddFavorite.setOnClickListener(this);

        // 优惠信息
        final TextView tvOnSale1 = findViewById(R.id.tvOnSale1);
        tvOnSale1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sad = new SweetAlertDialog(GoodsDetailActivity.this);
                sad.setContentText(tvOnSale1.getText().toString());
                sad.setConfirmText(getResources().getString(R.string.confirm));
                sad.show();
            }
        });
        final TextView tvOnSale2 = findViewById(R.id.tvOnSale2);
        tvOnSale2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sad = new SweetAlertDialog(GoodsDetailActivity.this);
                sad.setContentText(tvOnSale2.getText().toString());
                sad.setConfirmText(getResources().getString(R.string.confirm));
                sad.show();
            }
        });
    }

    /**
     * Selection state shared by the dialog handlers, the confirm button and getPlaceGoodsAdd.
     */
    private GoodsDetailImgLabelListAdapter adapter;
    private List<View> tabHost;
    /**
     * The label view currently highlighted, or null; its tag is the chosen GoodsAttrListModel.
     */
    private View selected;
    private TextView selectTextView;
    /**
     * The wrapping container inside the dialog that holds the labels; it is looked up once and
     * emptied on every opening.
     */
    private WrappedLinearLayout layoutSelAttr;
    /**
     * Quantity to order or add; it starts at 1 and is updated only by the plus and minus buttons.
     */
    private int selectNumber = 1;

    /**
     * Configures the WebView each time a detail reply arrives, then loads the description page for
     * model's id, e.g. id "42" loads SERVER_URL + "/GoodsContents?id=42". Caching is off so the
     * page is always fetched fresh.
     */
    private void setWebView() {
        // 设置webView
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                tvLoading.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                tvLoading.setVisibility(View.GONE);
                tvLoadError.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(Constants.SERVER_URL + "/GoodsContents?id=" + model.getId());
    }

    /**
     * Binds every view field to the layout set in onCreate; callers must run it after
     * setContentView.
     */
    private void initView() {
        ivStared = findViewById(R.id.ivStared);
        ivCall = findViewById(R.id.ivCall);
        ivCustom = findViewById(R.id.ivCustom);
        ivImg = findViewById(R.id.ivImg);
        ivUserIcon = findViewById(R.id.ivUserIcon);

        tvTitle = findViewById(R.id.tvTitle);
        tvStared = findViewById(R.id.tvStared);
        tvLoading = findViewById(R.id.tvLoading);
        tvFactoryName = findViewById(R.id.tvFactoryName);
        tvFactoryAddr = findViewById(R.id.tvFactoryAddr);
        tvLoadError = findViewById(R.id.tvLoadError);
        tvKeyWords = findViewById(R.id.tvKeyWords);
        tvPrice = findViewById(R.id.tvPrice);
        tvSaleCount = findViewById(R.id.tvSaleCount);
        tvStyle = findViewById(R.id.tvStyle);
        tvOnSale1 = findViewById(R.id.tvOnSale1);
        tvOnSale2 = findViewById(R.id.tvOnSale2);
        tvSendIntegral = findViewById(R.id.tvSendIntegral);
        tvNoEvaluate = findViewById(R.id.tvNoEvaluate);
        tvUserNick = findViewById(R.id.tvUserNick);
        tvRgbEv = findViewById(R.id.tvRgbEv);
        tvEvContent = findViewById(R.id.tvEvContent);

        btnBack = findViewById(R.id.btnBack);
        btnShopCart = findViewById(R.id.btnShopCart);
        btnFactory = findViewById(R.id.btnFactory);
        btnStared = findViewById(R.id.btnStared);
        btnCall = findViewById(R.id.btnCall);
        btnCustom = findViewById(R.id.btnCustom);
        btnAddFavorite = findViewById(R.id.btnAddFavorite);
        btnOrderDetail = findViewById(R.id.btnOrderDetail);

        layoutMoreEvaluate = findViewById(R.id.layoutMoreEvaluate);
        layoutEvaluate = findViewById(R.id.layoutEvaluate);
        layoutFactory = findViewById(R.id.layoutFactory);

        layoutListStandard = findViewById(R.id.layoutListStandard);
        layoutCustom = findViewById(R.id.layoutCustom);

        webView = findViewById(R.id.webView);

        rgbGoods = findViewById(R.id.rgbGoods);

        listStandard = findViewById(R.id.listStandard);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Highlights the given label and its text and records them as the current selection; the label
     * view is also stored as the container's tag.
     */
    private void selectProcess(View view, TextView v) {
        layoutSelAttr.setTag(view);
        view.setBackgroundResource(R.drawable.shape_goods_detail_selected_label_list_bkg);
        v.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        selected = view;
        selectTextView = v;
    }

    /**
     * Copies model into the header views and does nothing while model is null. Custom goods also
     * show layoutCustom; in both branches the call button is hidden and the custom button shown.
     */
    private void refresh() {
        if (model != null) {
            if (model.isCustomGoods()) {
                btnCustom.setVisibility(View.VISIBLE);
                btnCall.setVisibility(View.GONE);
                layoutCustom.setVisibility(View.VISIBLE);
            } else {
                btnCall.setVisibility(View.GONE);
                btnCustom.setVisibility(View.VISIBLE);
                layoutCustom.setVisibility(View.GONE);
            }
            // Missing names, factory names and addresses fall back to string resources, so null
            // fields never reach setText.
            ivImg.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!origin"),
                    "origin", R.drawable.ic_no_img, R.drawable.ic_img_error);
            tvTitle.setText(model.getName() != null ? model.getName() : "");
            tvPrice.setText(String.format("%.2f", (float)model.getPrice() / 100));
            tvFactoryName.setText(model.getFactory() != null ? model.getFactory() : getString(R.string.no_factory_name));
            tvSaleCount.setText(model.getSaleCount() + "");
            tvFactoryAddr.setText(model.getAddress() != null ? model.getAddress() : getString(R.string.no_factory_add));
            tvKeyWords.setText(model.getKeyWords());
            // Sets the favorite icon and text from the server's flag and re-enables the button.
            setStared(model.isStared());

            // Only one review is shown here; when there is none the review block is hidden and the
            // "no review" text shown instead.
            if (model.getEvaluate() != null) {
                layoutEvaluate.setVisibility(View.VISIBLE);
                ivUserIcon.loadImage(RequestPath.getImagePath("anjia", model.getEvaluate().getUserIcon(), "!user_head"),
                        "head_icon", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
                tvUserNick.setText(model.getEvaluate().getUserNick() != null ? model.getEvaluate().getUserNick()
                        : getString(R.string.no_nick));
                // The same overall rating fills both the number text and the rating bar.
                tvRgbEv.setText(model.getEvaluate().getOverallRating() + "");
                tvEvContent.setText(model.getEvaluate().getContent() != null ? model.getEvaluate().getContent() :
                        getString(R.string.no_evContent));
                rgbGoods.setRating(model.getEvaluate().getOverallRating());
            } else {
                layoutEvaluate.setVisibility(View.GONE);
                tvNoEvaluate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 如果是登录窗口返回的
            case loginRequestCode:
                switch (resultCode) {
                    case RESULT_OK:
                        Toast.makeText(GoodsDetailActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    /**
     * 弹出对话框选择商品具体款式及数量
     */
    @Override
    public void onClick(View view) {
        if (dialogSelAttr == null) {
            dialogSelAttr = new Dialog(this);
        }
        // One-time window setup: content layout, bottom gravity, no dimming, rounded background,
        // slide animation and full screen width.
        if (windowSelAttr == null) {
            windowSelAttr = dialogSelAttr.getWindow();
            windowSelAttr.setContentView(LayoutInflater.from(this).inflate(
                    R.layout.activity_goods_detail_order_label, null));
            // 设置显示在底部
            windowSelAttr.setGravity(Gravity.BOTTOM);
            // 去除半透明效果
            windowSelAttr.setDimAmount(0f);
            // 设置窗口的背景为圆角
            windowSelAttr.setBackgroundDrawable(this.getDrawable(R.drawable.shape_corner_radius_page));
            // 设置动画
            windowSelAttr.setWindowAnimations(R.style.bottom_pop_anim);
            // 设置宽高
            windowSelAttr.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        if (layoutSelAttr == null) {
            layoutSelAttr = windowSelAttr.findViewById(R.id.layoutLabel);
        }

        // Emptying first keeps labels from piling up across openings, since each 202 message
        // appends a full set again.
        layoutSelAttr.removeAllViews();

        Message msg = new Message();
        msg.what = 202;
        // Posted rather than run directly, so the labels are added on a later pass of the main
        // looper, after show() has been called below.
        handler.sendMessage(msg);

        dialogSelAttr.show();

        // Captured as a final flag because the confirm listener runs later and needs to know which
        // button opened the dialog.
        final boolean isDetail = view.getId() == R.id.btnOrderDetail;

        Button btnConfirm = windowSelAttr.findViewById(R.id.btnConfirm);
        // A new listener is set each time the dialog opens, replacing the previous one, so
        // isDetail always matches the latest opening.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // A label must be chosen first, then a login is needed; in both cases the dialog
                // stays open, because dismiss is reached only on the last path.
                if (selectTextView == null) {
                    Alert.show(GoodsDetailActivity.this, "请选择款式", 800L, true);
                } else if (Account.currentAccount == null) {
                    intent.setClass(GoodsDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (isDetail) {
                        // 点击了立即下单按钮
                        intent.setClass(getWindow().getContext(), PlaceGoodsActivity.class);
                        placeGoodsAdd = getPlaceGoodsAdd();

                        intent.putExtra("goodsAdd", placeGoodsAdd);
                        startActivity(intent);
                        finish();
                    } else {
                        // 点击了加入购物车按钮
                        Order order = new Order(GoodsDetailActivity.this);
                        order.setHandler(handler);
                        order.getShopCartUpdate("0", model.getId(),
                                (GoodsAttrListModel)selected.getTag(), String.valueOf(selectNumber), "");
                    }
                    dialogSelAttr.dismiss();
                }
            }
        });
    }

    /**
     * Builds the order line from the goods-level fields of the field model and the chosen
     * attribute. selected must be non-null, which the confirm path ensures. The local model
     * shadows the field, so this.model is used for the goods.
     */
    private PlaceOrderGoodsAddExModel getPlaceGoodsAdd() {
        PlaceOrderGoodsAddExModel model = new PlaceOrderGoodsAddExModel();
        GoodsAttrListModel gal = (GoodsAttrListModel)selected.getTag();

        model.setGoodsAttr(JSON.toJSONString(gal));
        model.setGoodsId(this.model.getId());
        model.setFactoryId(this.model.getFactoryId());
        model.setFactoryName(this.model.getFactory());
        model.setGoodsName(this.model.getName());
        model.setGoodsBrand(this.model.getBrand());
        model.setGoodsStyle(this.model.getStyle());
        model.setGoodsSkuId(this.model.getsKUId());
        model.setGoodsSkuCode(this.model.getsKUCode());
        model.setGoodsCustom(this.model.getCustom());
        model.setGoodsSn(gal.getSn());
        model.setGoodsPic(gal.getImg());
        // Uses the same newPrice-or-price rule as the dialog header, e.g. price 5000 with newPrice
        // 0 stores 5000 in both price fields.
        model.setRealPrice(gal.getNewPrice() == 0 ? gal.getPrice() : gal.getNewPrice());
        model.setGoodsPrice(gal.getNewPrice() == 0 ? gal.getPrice() : gal.getNewPrice());
        model.setGoodsQuantity(selectNumber);
        // Fields this screen does not gather are sent as empty strings, zero or false.
        model.setGoodsCategoryId("");
        model.setPromotionInfo("");
        model.setGoodsNote("");
        model.setDoorId("");
        model.setPromotionPrice((long)0);
        model.setGiftintegration(0);
        model.setUserDefined(false);

        return model;
    }

    @Override
    protected void onDestroy() {
        // Clears every message still queued on the handler and drops the field, so a pending 202
        // or reply message does not touch views after the activity is gone.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (webView != null) {
            // Passing true also removes the WebView's disk cache, not only memory.
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    /**
     * Switches the favorite text and icon between the favorited and unfavorited states and always
     * re-enables the button.
     */
    private void setStared(boolean b) {
        btnStared.setEnabled(true);
        if (b) {
            tvStared.setText(R.string.already_star);
            ivStared.setImageDrawable(this.getDrawable(R.drawable.goods_detail_new_star_after_128px));
        } else {
            tvStared.setText(R.string.star);
            ivStared.setImageDrawable(this.getDrawable(R.drawable.goods_detail_new_star_before_128px));
        }
    }
}
