/*
 * Shows one goods item loaded by id and lets the user pick a style, then order it or add it to the
 * cart. onCreate binds the views and reads the id, name and optional referee from the launching
 * intent. It wires the click handlers and asks GoodsRepository for the item. The reply comes back
 * as a Handler message and is parsed into goods, which then drives the description WebView, the
 * style list and bindGoods. Tapping the order, style-list or favorite view opens a bottom dialog
 * whose labels are rebuilt by a second Handler message. A background thread pages the image
 * carousel, and a star toggle is only sent to the server from finish.
 */
package com.lanvevio.anjia.activities.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsActivity;
import com.lanvevio.anjia.activities.order.ShopCartActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.GoodsRepository;
import app.account.MessageClient;
import app.data.AppConfig;
import app.data.ApiEndpoints;
import app.data.KeyValueStore;
import app.data.WeakCache;
import app.dialog.AlertDialogHelper;
import app.dialog.ShareDialog;
import app.gallery.adapter.ImageViewPagerAdapter;
import app.util.DateUtils;
import app.util.ToastUtils;

import app.goods.MineGoodsFavoriteFragment;

import adapter.StandardAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Also serves as the shared click listener for the order button, the style-list area and the
 * favorite button, all of which open the style dialog.
 */
public class GoodsDetailActivity extends MyAppCompatActivity implements View.OnClickListener {
    /**
     * Goods id from the intent's "id" extra. It is used for the detail request, the description
     * page URL and the star request sent from finish.
     */
    private String goodsId;
    private Handler handler;
    /**
     * Count chosen in the style dialog. The count field's TextWatcher keeps it in step with the
     * field, and it is read when the order model or cart update is built.
     */
    private int quantity = 1;
    /**
     * Referee id from the intent's "referee" extra. When it is non-null, the referee row is shown
     * and the referee's type, nick and id are passed on to the order screen.
     */
    private String refereeId;

    private ViewPager viewPager;
    private ImageViewPagerAdapter pagerAdapter;
    private final int startPage = 1;
    /**
     * Page the carousel last moved to. The carousel thread advances it and wraps it to 0, then the
     * main thread reads it in the posted setCurrentItem call.
     */
    private int carouselIndex;
    /**
     * Running carousel thread, or null when stopped. setCarouselRunning creates it and clears it.
     */
    private Thread carouselThread;
    /**
     * When true, the carousel loop clears it and skips one advance. The loop checks it both before
     * and after each sleep.
     */
    private boolean skipNext = false;
    /**
     * Static, so it is shared by every instance. The carousel thread holds it for each whole
     * sleep-and-advance step.
     */
    private static Object lock = new Object();

    private ImageButton backButton;
    private ImageButton shopCartButton;
    private ImageButton shareButton;
    private ViewGroup factoryButton;
    private ViewGroup starButton;
    private ImageView customImageButton;
    private Button addFavoriteButton;
    private ViewGroup messageButton;
    private Button orderDetailButton;
    private ViewGroup moreEvaluateLayout;
    private ViewGroup factoryLayout;
    private ViewGroup evaluateLayout;
    private ViewGroup customLayout;
    private ViewGroup refereeLayout;
    private ViewGroup standardLayout;

    private TextView noEvaluateView;
    private TextView loadingView;
    private TextView loadErrorView;
    private ImageViewEx userIcon;
    private TextView userNick;
    private RatingBar ratingBar;
    private TextView ratingScoreView;
    private TextView evContent;
    private TextView referrerView;
    private ImageViewEx refereeIcon;
    private TextView titleView;
    private ImageView starImage;
    private TextView starredText;
    private TextView factoryName;
    private TextView factoryAddress;
    private TextView saleCount;
    private TextView keyWords;
    private TextView price;
    private ImageView customImage;
    private TextView onSale1;
    private TextView onSale2;
    private TextView sendIntegralView;

    private RecyclerView standardList;

    private StandardAdapter standardAdapter;
    private GoodsModel goods;
    /**
     * Pending favorite state. It is empty until the star button is first tapped, then holds the
     * state the user last chose; finish compares it with the server value to decide whether to
     * send a change.
     */
    private Optional<Boolean> starChange = Optional.empty();

    /**
     * Style dialog, created on the first onClick and reused on later opens. Its window's content
     * view is inflated only once.
     */
    private Dialog dialog;
    private Window dialogWindow;
    private WrappedLinearLayout labelLayout;
    private List<View> labelViews;
    /**
     * Label view of the chosen style, whose tag holds that style's GoodsAttrListModel, or null
     * when nothing is chosen. It is always set and cleared together with selectedLabelText.
     */
    private View selectedView;
    private TextView selectedLabelText;
    private PlaceOrderGoodsAddExModel orderModel;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        // Views must be looked up before the adapters and listeners below use them.
        bindViews();

        Intent intent = getIntent();
        // With no intent, goodsId and refereeId stay null and are still passed to loadGoodsDetail
        // below.
        if (intent != null) {
            setTitle(intent.getStringExtra("name"));
            goodsId = intent.getStringExtra("id");
            refereeId = intent.getStringExtra("referee");
        }

        labelViews = new ArrayList<>();
        standardAdapter = new StandardAdapter(this);
        standardList.setAdapter(standardAdapter);
        standardAdapter.setParentView(standardLayout);

        pagerAdapter = new ImageViewPagerAdapter(this, false);
        viewPager.setAdapter(pagerAdapter);

        // Retry after a page error. onReceivedError hid the WebView and showed this view, so all
        // three visibilities are put back before reloading.
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.setVisibility(View.VISIBLE);
                loadErrorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                webView.reload();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shopCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until onResume re-enables it, which blocks repeat taps
                // while the next screen opens. Without a logged-in account the login screen is
                // started with request code 1, the code onActivityResult checks.
                shopCartButton.setEnabled(false);
                Intent intent = new Intent();
                if (AccountApi.accountModel == null) {
                    intent.setClass(GoodsDetailActivity.this, PwdLoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    intent.setClass(GoodsDetailActivity.this, ShopCartActivity.class);
                    startActivity(intent);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs both a loaded item and a logged-in account; otherwise a delayed
                // message is shown. The link carries the goods id and the current user's id as the
                // referee.
                if (goods == null) {
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 2000);
                } else if (AccountApi.accountModel != null) {
                    new ShareDialog(GoodsDetailActivity.this,
                            AppConfig.downloadUrl + "?id=" + goods.getId() + "&referee=" + AccountApi.accountModel.getId() + "&target=G",
                            AccountApi.accountModel.getIcon(), AccountApi.accountModel.getNick(),
                            goods.getName(), goods.getIcon()).show();
                } else {
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.please_login, 800);
                }
            }
        });
        // Created on the main thread. It receives replies posted by GoodsRepository and Order, the
        // style-dialog rebuild request sent from onClick, and the carousel's page changes.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Detail reply. Status 1 is treated as success and its data is parsed as JSON
                    // into GoodsModel. Any other status shows the server message, and a null
                    // result is ignored.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            goods = JSON.parseObject(result.getData(), GoodsModel.class);
                            if (goods != null) {
                                // The description page is loaded only once an item exists;
                                // initWebView builds its URL from goodsId.
                                initWebView();

                                // An exception while filling the style list only shows a format
                                // error dialog. bindGoods below still runs.
                                try {
                                    List<GoodsAttrListModel> standardItems = goods.getAttr();
                                    standardAdapter.setList(standardItems);
                                    standardAdapter.notifyItemRangeInserted(0, standardAdapter.getItemCount());
                                } catch (Exception e) {
                                    final SweetAlertDialog sDialog = new SweetAlertDialog(GoodsDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    sDialog.setContentText(getResources().getString(R.string.response_format_error));
                                    sDialog.show();
                                }

                                bindGoods();
                            } else {
                                // A success reply with no parsable item closes the screen. The
                                // message is shown through the application context because this
                                // activity is finishing.
                                finish();
                                AlertDialogHelper.showResMessageDelayed(MainActivity.getAppContext(), R.string.goods_down, 2000);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(GoodsDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_DETAIL_ORDER)) {
                        if (goods != null) {
                            try {
                                final List<GoodsAttrListModel> standardItems = goods.getAttr();

                                ImageViewEx topImg = dialogWindow.findViewById(R.id.ivGoodsPic);
                                TextView priceView = dialogWindow.findViewById(R.id.tvGoodsAttrPrice);
                                TextView nameView = dialogWindow.findViewById(R.id.tvNoSelectAttr);
                                topImg.loadImage(ApiEndpoints.buildUrl("anjia", goods.getIcon(), "!goods_icon"),
                                        "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
                                // Prices are stored in hundredths: a price of 12345 is shown as
                                // "123.45".
                                priceView.setText(String.format("%.2f", goods.getPrice() / 100.0f));
                                nameView.setText(R.string.no_select_style);
                                nameView.setTextColor(getResources().getColor(R.color.grey7));

                                // Each pass inflates one label and tags it with its attribute.
                                // Each pass also sets the header image, plus and minus listeners
                                // again; setOnClickListener replaces earlier ones, so the last
                                // pass's listeners are in effect. Each pass adds another
                                // TextWatcher to the count field, and every one writes the same
                                // parsed count.
                                for (int index = 0; index < standardItems.size(); index++) {
                                    final GoodsAttrListModel item = standardItems.get(index);
                                    String txt = item.getName();
                                    final String img = item.getImg();

                                    View view = View.inflate(GoodsDetailActivity.this, R.layout.view_goods_detail_label_list_item, null);
                                    final TextView textView = view.findViewById(R.id.tvGoodsAttr);
                                    textView.setText(txt);
                                    final ImageViewEx imageView = view.findViewById(R.id.ivGoodsImg);
                                    imageView.loadImage(ApiEndpoints.buildUrl("anjia", img, "!goods_icon"),
                                            "goods_detail_label", R.drawable.ic_no_img);
                                    topImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setClass(GoodsDetailActivity.this, GeneralViewPictureActivity.class);
                                            // Works on a new list built from goods.getImgs(), so
                                            // inserting an entry below does not change the item's
                                            // own gallery list.
                                            List<MediaCenterModel.MediaInfo> images = goods.getImgs() != null ? new ArrayList<>(goods.getImgs()) : new ArrayList<>();
                                            // The image currently in the header: the chosen
                                            // style's image, or the item icon when no style is
                                            // chosen.
                                            String shownImg = selectedView != null ? ((GoodsAttrListModel) selectedView.getTag()).getImg() : goods.getIcon();
                                            // Looks up the gallery entry whose value matches the
                                            // shown image, so the viewer opens on it. -1 means
                                            // not found.
                                            long selectedId = -1;
                                            if (images != null && images.size() > 0) {
                                                for (int ii = 0; ii < images.size(); ii++) {
                                                    if (images.get(ii).getValue().equals(shownImg)) {
                                                        selectedId = images.get(ii).getId();
                                                        break;
                                                    }
                                                }
                                            }

                                            // The selected style's image is not in the gallery: put it first
                                            if (selectedId < 0) {
                                                // For example, if the gallery holds ids 5 and 7 and
                                                // neither value matches the shown image, an entry
                                                // with id 0 is inserted at index 0 and the viewer
                                                // opens on id 0.
                                                selectedId = 0;
                                                MediaCenterModel.MediaInfo info = new MediaCenterModel.MediaInfo();
                                                info.setId(selectedId);
                                                info.setValue(shownImg);
                                                images.add(0, info);
                                            }

                                            intent.putExtra("curId", selectedId);
                                            // The intent carries only the id to open on. The list
                                            // itself is handed over through WeakCache under the
                                            // key "images".
                                            WeakCache.getInstance().put("images", images);

                                            overridePendingTransition(R.anim.bottom_pop_in_anim, R.anim.bottom_pop_out_anim);
                                            startActivity(intent);
                                        }
                                    });
                                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    );
                                    // Gives each label right and bottom spacing inside
                                    // labelLayout, so labels are spaced apart both along a row and
                                    // between rows.
                                    params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin), getResources().getDimensionPixelSize(R.dimen.fab_margin));
                                    view.setLayoutParams(params);
                                    // The tag carries the attribute model. Selection, header
                                    // pricing, buildPlaceOrderModel and the cart update all read
                                    // it back from the selected view.
                                    view.setTag(item);
                                    labelLayout.addView(view);

                                    final TextView minusView = dialogWindow.findViewById(R.id.tvMinus);
                                    final EditText countEdit = dialogWindow.findViewById(R.id.editCount);
                                    final GoodsAttrListModel tagModel = (GoodsAttrListModel) view.getTag();
                                    countEdit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Runs on every change of the count field, including
                                            // the setText calls from plus, minus and label taps,
                                            // so quantity follows the field. The text is converted
                                            // with DateUtils.toInt.
                                            int count = DateUtils.toInt(s.toString());
                                            quantity = count;
                                        }
                                    });
                                    TextView plusView = dialogWindow.findViewById(R.id.tvPlus);
                                    plusView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            int count = DateUtils.toInt(countEdit.getText());
                                            // Plus works only once a style is chosen and stops at
                                            // that style's stock. With stock 3 and a count of 3, a
                                            // tap changes nothing.
                                            if (selectedView != null && count < ((GoodsAttrListModel) selectedView.getTag()).getStock()) {
                                                countEdit.setText("" + (count + 1));
                                            }
                                        }
                                    });
                                    minusView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            int count = DateUtils.toInt(countEdit.getText());
                                            // Minus works only with a chosen style and never goes
                                            // below 1; a tap at count 1 is ignored.
                                            if (selectedView != null && count > 1) {
                                                countEdit.setText("" + (count - 1));
                                            }
                                        }
                                    });
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With nothing chosen, a tap selects this label.
                                            // Tapping a different label moves the highlight to it,
                                            // and tapping the chosen label again clears the
                                            // choice. In those two later cases the count resets to
                                            // 1; the first selection keeps the current count.
                                            if (selectedView == null) {
                                                bindLabelSelection(view, textView);
                                            } else {
                                                if (selectedView != view) {
                                                    selectedView.setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                                    selectedLabelText.setTextColor(getResources().getColor(R.color.black));
                                                    bindLabelSelection(view, textView);
                                                } else {
                                                    selectedView.setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                                    selectedLabelText.setTextColor(getResources().getColor(R.color.black));

                                                    selectedView = null;
                                                    selectedLabelText = null;
                                                }
                                                countEdit.setText("1");
                                            }

                                            // After the change, the header shows the chosen
                                            // style's name, image and price. With nothing chosen
                                            // it falls back to the grey no-style text, the item
                                            // icon and the item's base price.
                                            if (selectedView != null) {
                                                GoodsAttrListModel model = (GoodsAttrListModel) selectedView.getTag();
                                                nameView.setText(model.getName());
                                                nameView.setTextColor(getResources().getColor(R.color.black));

                                                topImg.loadImage(ApiEndpoints.buildUrl("goods_list", model.getImg(), "!goods_icon"),
                                                        "goods_detail_label", R.drawable.ic_no_img);
                                                // A newPrice of 0 falls back to the style's price.
                                                // For example, newPrice 0 and price 9900 show
                                                // "99.00", while newPrice 8800 shows "88.00".
                                                priceView.setText(String.format("%.2f", (model.getNewPrice() == 0 ? model.getPrice() : model.getNewPrice())/ 100.0f));
                                            } else {
                                                nameView.setText(R.string.no_select_style);
                                                nameView.setTextColor(getResources().getColor(R.color.grey7));

                                                topImg.loadImage(ApiEndpoints.buildUrl("goods_list", goods.getIcon(), "!goods_icon"),
                                                        "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
                                                priceView.setText(String.format("%.2f", goods.getPrice() / 100.0f));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                SweetAlertDialog sDialog = new SweetAlertDialog(GoodsDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                                sDialog.setContentText(getResources().getString(R.string.response_format_error));
                                sDialog.show();
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SHOP_CART_UPDATE)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            ToastUtils.showToast(GoodsDetailActivity.this, R.string.add_shop_car_success, 2000);
                        }
                    }
                }
            };
        }
        // The repository posts its reply to handler, so the handler must be assigned before
        // loadGoodsDetail runs.
        GoodsRepository innerRepository = new GoodsRepository(this);
        innerRepository.setHandler(handler);
        innerRepository.loadGoodsDetail(goodsId, refereeId);

        // The factory row forwards to factoryButton, so both share one guard, animation and
        // navigation path.
        factoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goods == null) {
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 2000);
                } else {
                    factoryButton.performClick();
                }
            }
        });
        moreEvaluateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the evaluation screen opens and re-enabled in onResume. The
                // null-goods path re-enables it at once because no screen is started; the factory,
                // message and custom handlers below follow the same pattern.
                view.setEnabled(false);
                if (goods == null) {
                    view.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 2000);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, GoodsEvaluateActivity.class);
                    intent.putExtra("goodsId", goods.getId());
                    startActivity(intent);
                }
            }
        });
        factoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (goods == null) {
                    view.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 2000);
                } else {
                    findViewById(R.id.ivFactory).startAnimation(AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.goods_detail_opera_btn_anim));

                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, FactoryDetailActivity.class);
                    intent.putExtra("id", goods.getFactoryId());
                    startActivity(intent);
                }
            }
        });
        starButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goods == null) {
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 2000);
                } else if (AccountApi.accountModel == null) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                } else {
                    Animation starBtnAnimation = AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.goods_detail_opera_btn_anim);
                    starImage.startAnimation(starBtnAnimation);

                    // Star taps change only local state and the icon. The first tap inverts the
                    // server's isStared; each later tap inverts the last choice. With isStared
                    // false, two taps leave starChange at false, and finish then sends nothing.
                    if (!starChange.isPresent()) {
                        starChange = Optional.of(!goods.isStared());
                    } else {
                        starChange = Optional.of(!starChange.get());
                    }
                    applyStarStateView(starChange.get());
                }
            }
        });
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (goods == null) {
                    view.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 800);
                } else if (AccountApi.accountModel == null) {
                    view.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.please_login, 800);
                } else {
                    // Opens the conversation with the item's message user. A local record is
                    // created first if none exists.
                    MsgUQueryModel model = buildMsgUserQueryModel();

                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, MessageDetailActivity.class);
                    intent.putExtra("group", model);
                    startActivity(intent);
                }
            }
        });
        customImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (goods == null) {
                    view.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(GoodsDetailActivity.this, R.string.no_model, 2000);
                } else {
                    Intent intent = new Intent();
                    // The custom goods screen receives the factory id and factory name, not the
                    // goods id.
                    intent.setClass(GoodsDetailActivity.this, CustomGoodsActivity.class);
                    intent.putExtra("id", goods.getFactoryId());
                    intent.putExtra("name", goods.getFactory());
                    startActivity(intent);
                }
            }
        });

        // These three views share onClick, which opens the style dialog. Only btnOrderDetail leads
        // to ordering; the other two add to the cart.
        orderDetailButton.setOnClickListener(this);
        standardLayout.setOnClickListener(this);

        addFavoriteButton.setOnClickListener(this);
        // Tapping either promotion text shows its full text in a confirm dialog.
        final TextView onSale1View = findViewById(R.id.tvOnSale1);
        onSale1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SweetAlertDialog dialog = new SweetAlertDialog(GoodsDetailActivity.this);
                dialog.setContentText(onSale1View.getText().toString())
                        .setConfirmText(getResources().getString(R.string.confirm))
                        .show();
            }
        });
        final TextView onSale2View = findViewById(R.id.tvOnSale2);
        onSale2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SweetAlertDialog dialog = new SweetAlertDialog(GoodsDetailActivity.this);
                dialog.setContentText(onSale2View.getText().toString())
                        .setConfirmText(getResources().getString(R.string.confirm))
                        .show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending messages are removed and handler is nulled. Late repository replies are then
        // dropped, and the carousel thread, which checks handler for null, stops posting page
        // changes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Stops the carousel thread, which would otherwise keep sleeping and advancing after the
        // screen is gone.
        setCarouselRunning(false);
        if (webView != null) {
            // Passing true also clears cached files on disk; the back history is cleared as well.
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the buttons the click handlers disabled before starting another screen, so
        // they work again on return.
        messageButton.setEnabled(true);
        shopCartButton.setEnabled(true);
        moreEvaluateLayout.setEnabled(true);
        factoryButton.setEnabled(true);
        customImageButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The dialog, its window setup and labelLayout are created on first use and then reused.
        // Each open clears the labels and the selection so they are rebuilt for the current item.
        if (dialog == null) {
            dialog = new Dialog(GoodsDetailActivity.this);
        }
        if (dialogWindow == null) {
            dialogWindow = dialog.getWindow();

            View view = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.activity_goods_detail_order_label, null);
            dialogWindow.setContentView(view);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // A dim amount of 0 leaves the screen behind undimmed. The window sits at the bottom,
            // spans the full width and uses bottom_pop_anim.
            dialogWindow.setDimAmount(0f);
            dialogWindow.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_half_top_page));
            dialogWindow.setWindowAnimations(R.style.bottom_pop_anim);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (labelLayout == null) {
            labelLayout = dialogWindow.findViewById(R.id.layoutLabel);
        }
        labelLayout.removeAllViews();
        selectedView = null;
        selectedLabelText = null;

        // Label building is sent as a message rather than run inline, so it runs on a later
        // main-thread turn after dialog.show() below.
        Message msg = new Message();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_DETAIL_ORDER);
        handler.sendMessage(msg);

        dialog.show();

        // Decides the confirm action. btnOrderDetail goes to the order screen; the style-list area
        // and the favorite button add to the cart.
        boolean isOrderDetail = v.getId() == R.id.btnOrderDetail;

        Button confirmButton = dialogWindow.findViewById(R.id.btnConfirm);
        // A new confirm listener replaces the previous one on each open, so it captures this
        // call's isOrderDetail value.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();

                // Confirm needs a chosen style first, then a logged-in account. Failing either
                // leaves the dialog open.
                if (selectedLabelText == null) {
                    AlertDialogHelper.showMessageDelayedCancelable(
                            GoodsDetailActivity.this,
                            getString(R.string.please_select_style),
                            800, true);
                } else if (AccountApi.accountModel == null) {
                    intent.setClass(GoodsDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Ordering passes the built order model and referee data to
                    // PlaceGoodsActivity, then closes this screen. Closing also runs the deferred
                    // star save in finish.
                    if (isOrderDetail) {
                        intent.setClass(getWindow().getContext(), PlaceGoodsActivity.class);
                        orderModel = buildPlaceOrderModel();
                        intent.putExtra("goodsAdd", orderModel);
                        intent.putExtra("referee", refereeId);
                        if (refereeId != null) {
                            intent.putExtra("refereeType", goods.getReferee().getType());
                            intent.putExtra("refereeNick", goods.getReferee().getNick());
                            intent.putExtra("refereeId", goods.getReferee().getId());
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        // Cart path: Order posts its reply to handler, where it is handled as
                        // SHOP_CART_UPDATE. The chosen style's model and the quantity as text are
                        // sent along with the fixed "0" and "" arguments.
                        Order order = new Order(GoodsDetailActivity.this);
                        order.setHandler(handler);
                        order.updateCartItem("0", goods.getId(),
                                (GoodsAttrListModel) selectedView.getTag(),
                                String.valueOf(quantity), "");
                    }
                    // The dialog is dismissed only after one of the two successful confirm paths.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the order line from goods and the chosen style. It needs selectedView to be non-null,
     * which confirm ensures by checking selectedLabelText, the field that is set and cleared with
     * it. The style model is stored as a JSON string.
     */
    private PlaceOrderGoodsAddExModel buildPlaceOrderModel() {
        PlaceOrderGoodsAddExModel model = new PlaceOrderGoodsAddExModel();

        GoodsAttrListModel attrModel = (GoodsAttrListModel) selectedView.getTag();
        String json = JSON.toJSONString(attrModel);
        model.setGoodsAttr(json);

        model.setGoodsId(goods.getId());
        model.setFactoryId(goods.getFactoryId());
        model.setFactoryName(goods.getFactory());
        model.setGoodsName(goods.getName());
        model.setGoodsBrand(goods.getBrand());
        model.setGoodsStyle(goods.getStyle());
        model.setGoodsSkuId(goods.getsKUId());
        model.setGoodsSkuCode(goods.getsKUCode());
        model.setGoodsCustom(goods.getCustom());
        model.setGoodsSn(attrModel.getSn());
        model.setGoodsPic(attrModel.getImg());
        // Both the real and the listed price take the style's newPrice, or its price when newPrice
        // is 0. The promotion price and points are set to 0, and the text fields to empty strings.
        model.setRealPrice(attrModel.getNewPrice() == 0 ? attrModel.getPrice() : attrModel.getNewPrice());
        model.setGoodsPrice(attrModel.getNewPrice() == 0 ? attrModel.getPrice() : attrModel.getNewPrice());
        // The quantity as last written by the count field's TextWatcher.
        model.setGoodsQuantity(quantity);
        model.setGoodsCategoryId("");
        model.setPromotionInfo("");
        model.setGoodsNote("");
        model.setDoorId("");
        model.setPromotionPrice(0L);
        model.setGiftintegration(0);
        model.setUserDefined(false);

        return model;
    }

    /**
     * Finds the conversation record for the item's message user with type "F", or creates one. It
     * returns null when goods is null. AccountApi.loginCallback is a static field, created here on
     * first need and then shared.
     */
    private MsgUQueryModel buildMsgUserQueryModel() {
        if (goods != null) {
            if (AccountApi.loginCallback == null) {
                AccountApi.loginCallback = new MessageClient(this);
            }
            MsgUQueryModel model = AccountApi.loginCallback.findByUser(goods.getMsgUser(), "F");
            if (model == null) {
                model = new MsgUQueryModel();
                model.setFromIcon(goods.getFactoryIcon());
                model.setFromNick(goods.getFactory());
                model.setFromUser(goods.getMsgUser());
                model.setFromType("F");
                model.setNewCount(0);
                // The new record takes the id returned by insert, so a later lookup finds this
                // record instead of inserting another.
                model.setId(AccountApi.loginCallback.insert(model));
            }
            return model;
        }
        return null;
    }

    /**
     * Rebuilds the carousel pages only for a non-empty list; a null or empty list keeps the
     * current pages and carousel state. Each page loads its image with the "!poster" suffix.
     * Tapping a page opens the viewer on that page's id with the full list.
     */
    private void showGoodsImages(final List<MediaCenterModel.MediaInfo> images) {
        if (images != null && images.size() > 0) {
            pagerAdapter.clearImages();

            List<ImageViewEx> imageViews = new ArrayList<>();
            for (int ii = 0; ii < images.size(); ii++) {
                ImageViewEx imageView = new ImageViewEx(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.loadImage(ApiEndpoints.buildUrl("anjia", images.get(ii).getValue(), "!poster"),
                        "poster", R.drawable.ic_no_img, R.drawable.ic_img_error);
                final long imageId = images.get(ii).getId();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailActivity.this, GeneralViewPictureActivity.class);
                        intent.putExtra("curId", imageId);

                        WeakCache.getInstance().put("images", images);

                        overridePendingTransition(R.anim.bottom_pop_in_anim, R.anim.bottom_pop_out_anim);
                        startActivity(intent);
                    }
                });
                imageViews.add(imageView);
            }
            pagerAdapter.setImages(imageViews);
            pagerAdapter.notifyDataSetChanged();

            // Restarting replaces the thread, so the next advance comes after a fresh 6-second
            // wait and uses the new page count.
            restartCarousel();
        }
    }

    /**
     * Looks up every view field used later by id in activity_goods_detail, so it must run after
     * setContentView.
     */
    private void bindViews() {
        starImage = findViewById(R.id.ivStared);
        customImage = findViewById(R.id.ivCustom);
        userIcon = findViewById(R.id.ivUserIcon);
        refereeIcon = findViewById(R.id.ivRefereeIcon);
        titleView = findViewById(R.id.tvTitle);
        starredText = findViewById(R.id.tvStared);
        loadingView = findViewById(R.id.tvLoading);
        factoryName = findViewById(R.id.tvFactoryName);
        factoryAddress = findViewById(R.id.tvFactoryAddr);
        loadErrorView = findViewById(R.id.tvLoadError);
        keyWords = findViewById(R.id.tvKeyWords);
        price = findViewById(R.id.tvPrice);
        saleCount = findViewById(R.id.tvSaleCount);
        onSale1 = findViewById(R.id.tvOnSale1);
        onSale2 = findViewById(R.id.tvOnSale2);
        sendIntegralView = findViewById(R.id.tvSendIntegral);
        noEvaluateView = findViewById(R.id.tvNoEvaluate);
        userNick = findViewById(R.id.tvUserNick);
        ratingScoreView = findViewById(R.id.tvRgbEv);
        evContent = findViewById(R.id.tvEvContent);
        referrerView = findViewById(R.id.tvReferrer);

        backButton = findViewById(R.id.btnBack);
        shopCartButton = findViewById(R.id.btnShopCart);
        shareButton = findViewById(R.id.btnShare);
        factoryButton = findViewById(R.id.btnFactory);
        starButton = findViewById(R.id.btnStared);
        customImageButton = findViewById(R.id.btnCustom);
        addFavoriteButton = findViewById(R.id.btnAddFavorite);
        messageButton = findViewById(R.id.btnMessage);
        orderDetailButton = findViewById(R.id.btnOrderDetail);
        moreEvaluateLayout = findViewById(R.id.layoutMoreEvaluate);
        evaluateLayout = findViewById(R.id.layoutEvaluate);
        factoryLayout = findViewById(R.id.layoutFactory);
        standardLayout = findViewById(R.id.layoutListStandard);
        customLayout = findViewById(R.id.layoutCustom);
        refereeLayout = findViewById(R.id.layoutReferee);
        webView = findViewById(R.id.webView);

        ratingBar = findViewById(R.id.rgbGoods);

        standardList = findViewById(R.id.listStandard);

        viewPager = findViewById(R.id.viewPager);
    }

    private void bindGoods() {
        if (goods != null) {
            if (goods.isCustomGoods()) {
                customImageButton.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.VISIBLE);
            } else {
                customImageButton.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.GONE);
            }

            titleView.setText(goods.getName() != null ? goods.getName() : "");
            // Same hundredths format as the dialog: a price of 5000 shows as "50.00".
            price.setText(String.format("%.2f", goods.getPrice() / 100.0f));
            factoryName.setText(goods.getFactory() != null ? goods.getFactory() : getString(R.string.no_factory_name));
            saleCount.setText(goods.getSaleCount() + "");
            factoryAddress.setText(goods.getAddress() != null ? goods.getAddress() : getString(R.string.no_factory_add));
            keyWords.setText(goods.getKeyWords());
            // Shows the server's star state. starChange is left as it is.
            applyStarStateView(goods.isStared());

            if (goods.getImgs() != null) showGoodsImages(goods.getImgs());

            // The single evaluation in the reply fills the evaluation row when present. Otherwise
            // the row is hidden and the no-evaluation text is shown.
            if (goods.getEvaluate() != null) {
                evaluateLayout.setVisibility(View.VISIBLE);

                userIcon.loadImage(ApiEndpoints.buildUrl("anjia", goods.getEvaluate().getUserIcon(), "!user_head"),
                        "user_head", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
                userNick.setText(goods.getEvaluate().getUserNick() != null ? goods.getEvaluate().getUserNick() : getString(R.string.no_nick));
                ratingScoreView.setText("" + goods.getEvaluate().getOverallRating());
                evContent.setText(goods.getEvaluate().getContent() != null ? goods.getEvaluate().getContent() : getString(R.string.no_evContent));
                ratingBar.setRating(goods.getEvaluate().getOverallRating());
            } else {
                evaluateLayout.setVisibility(View.GONE);
                noEvaluateView.setVisibility(View.VISIBLE);
            }
            // The referee row depends on the intent's referee extra, not on the server data. The
            // nick gets a fixed suffix, and the text is empty when the nick is null.
            if (refereeId != null) {
                refereeLayout.setVisibility(View.VISIBLE);

                referrerView.setText(goods.getReferee().getNick() != null ? (goods.getReferee().getNick() + " 推荐") : "");
                refereeIcon.loadImage(ApiEndpoints.buildUrl("anjia", goods.getReferee().getIcon(), "!user_head"),
                        "user_head", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
            } else {
                refereeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stopping first forces a new thread, since starting alone returns early while a live thread
     * runs.
     */
    private void restartCarousel() {
        setCarouselRunning(false);
        setCarouselRunning(true);
    }

    private void setCarouselRunning(boolean isRunning) {
        if (isRunning) {
            // Starting does nothing while a live, non-interrupted thread exists.
            if (carouselThread != null && carouselThread.isAlive() && !carouselThread.isInterrupted())
                return;

            carouselThread = null;
            carouselThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted()) {
                        if (skipNext) {
                            skipNext = false;
                            continue;
                        }

                        // Each step sleeps 6000 ms while holding the static lock, then advances.
                        // With 3 pages, index 2 becomes 3 and wraps to 0.
                        synchronized (lock) {
                            try {
                                Thread.sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                break;
                            }

                            if (skipNext) {
                                skipNext = false;
                                continue;
                            }

                            carouselIndex++;
                            if (carouselIndex >= pagerAdapter.getCount()) {
                                carouselIndex = 0;
                            }

                            // setCurrentItem runs on the main thread through handler. Once
                            // onDestroy has nulled the handler, steps no longer post page changes.
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewPager.setCurrentItem(carouselIndex);
                                    }
                                });
                            }
                        }
                    }
                }
            });
            carouselThread.start();
        } else {
            // Stopping interrupts a live thread, whose sleep then throws and ends its loop. The
            // field is cleared in either case.
            if (carouselThread != null && carouselThread.isAlive()) {
                carouselThread.interrupt();
            }
            carouselThread = null;
        }
    }

    /**
     * Highlights the given label and records it as the selection; labelLayout's tag also keeps the
     * selected view. Callers restore the previous label's look before calling this.
     */
    private void bindLabelSelection(View v, final TextView textView) {
        labelLayout.setTag(v);

        v.setBackgroundResource(R.drawable.shape_frame_exist_goods_detail_selected_label_list_bkg);
        textView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        selectedView = v;
        selectedLabelText = textView;
    }

    /**
     * Shows the filled or empty star with matching text and re-enables the button. Only the view
     * changes; nothing is saved.
     */
    private void applyStarStateView(boolean isStared) {
        starButton.setEnabled(true);
        if (isStared) {
            starredText.setText(R.string.already_star);
            starImage.setImageDrawable(getDrawable(R.drawable.goods_detail_new_star_after_128px));
        } else {
            starredText.setText(R.string.star);
            starImage.setImageDrawable(getDrawable(R.drawable.goods_detail_new_star_before_128px));
        }
    }

    /**
     * Loads the description page at serverUrl + "/GoodsContents?id=" + goodsId with caching off.
     * The loading text shows from page start to page finish. An error hides the WebView and shows
     * the retry view.
     */
    private void initWebView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingView.setVisibility(View.GONE);
                loadErrorView.setVisibility(View.VISIBLE);

                view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link followed from the description opens inside this same WebView instead
                // of leaving the app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webView.loadUrl(AppConfig.serverUrl + "/GoodsContents?id=" + goodsId);
    }

    @Override
    public void finish() {
        super.finish();

        // Deferred favorite save, sent only when a star choice exists and differs from the server
        // value. The request posts to handler with the GOODS_STAR code.
        if (starChange.isPresent() && starChange.get() != goods.isStared()) {
            //保存增加或删除的收藏
            /*收藏并不立即写入数据库，而是在结束本界面后完成*/
            final AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(handler);
            accountApi.star(goodsId,
                    AccountModel.AccountFieldType.Favorite,
                    HandlerManager.MsgWhat.GOODS_STAR);

            // The local favorite count moves by one at once: 4 with a new star becomes 5, and 4
            // with an unstar becomes 3.
            AccountApi.accountModel.setFavcount(AccountApi.accountModel.getFavcount() + (starChange.get() ? 1 : -1));

            // Records the new flag under the favorite fragment's class name and this goods id.
            KeyValueStore.putByNameWithFlag(MineGoodsFavoriteFragment.class.getCanonicalName(), goodsId, starChange.get());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes only from the cart button's login path. A successful login shows a
        // toast and leaves the user on this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
        }
    }
}
