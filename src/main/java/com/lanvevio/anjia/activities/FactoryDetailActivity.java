/*
 * Shows one factory's page: a header with logo, name, view count, score and follow state, an
 * embedded web page of the factory's contents, and a two-tab pager below it. onCreate reads the
 * factory id and an optional start tab from the intent, finds the views, sets the click listeners,
 * builds the Handler, and only then asks Goods for the factory detail. The FACTORY_DETAIL reply is
 * parsed into model, which setWebView and refresh then draw. Header clicks open the info screen,
 * the custom-goods screen or the login screen, or send a follow toggle through Account. The
 * FACTORY_STAR reply to that toggle flips the follow button and adjusts the stored follow count.
 * The model field is shared by all of these and stays null until a detail reply succeeds.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.pages.FactoryDetailPageAdapter;
import com.lanvevio.anjia.common.Constants;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Goods;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.factory.FactoryDetailModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class FactoryDetailActivity extends MyAppCompatActivity {

    private ViewGroup layoutCustom;
    private ImageButton btnBack;
    private WebView webView;
    private TabLayout tabs;
    private ViewPager2 viewPager;
    private ViewGroup layoutFactoryFocus;
    private ViewGroup layoutFactoryInfo;
    private ImageView ivFactoryFocus;
    private ImageViewEx ivFactoryIcon;
    private TextView tvFactoryFocus;
    private TextView tvFactoryName;
    private TextView tvSumPV;
    private TextView tvFactoryScore;
    private RatingBar rgbGoods;
    private Handler handler;
    /**
     * Parsed factory detail, null until a FACTORY_DETAIL reply with status 1 arrives; the custom
     * button and the info header check it before reading it.
     */
    private FactoryDetailModel model;
    /**
     * Titles for the pager tabs, looked up by tab position when the mediator builds each tab.
     */
    private static List<String> tabNames = new ArrayList<>();
    /**
     * Tab to open first, taken from the "index" extra; -1 leaves the pager on its default first
     * page.
     */
    private int index = -1;
    /**
     * Factory id from the "id" extra, used both for the detail request and for the follow toggle.
     */
    private String id;
    private FloatingActionButton btnCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_detail);

        tabNames.add("推荐");
        tabNames.add("商品");

        index = getIntent().getIntExtra("index", -1);
        id = getIntent().getStringExtra("id");
        initView();

        // The WebView starts with no cache and JavaScript off; setWebView later only points it at
        // the factory page and sets its clients.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(false);

        FactoryDetailPageAdapter fragmentAdapter = new FactoryDetailPageAdapter(this);
        viewPager.setAdapter(fragmentAdapter);
        // Setting the offscreen limit to the adapter's item count keeps every tab's page alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
        // The mediator labels each tab from tabNames by position and keeps tab selection and pager
        // page in step once attach() runs.
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabNames.get(position));
            }
        }).attach();
        // Jumps without animation only when the caller passed a non-negative index; for example,
        // an index of 1 opens the second tab directly.
        if (index > -1) {
            viewPager.setCurrentItem(index, false);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryDetailActivity.this.finish();
            }
        });

        // Opens the custom-goods screen with this factory's id and name, and shows a 2-second
        // notice instead while model is still null.
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(FactoryDetailActivity.this, "数据加载未完成，请稍后再试", 2000);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FactoryDetailActivity.this, CustomGoodsActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getName());
                startActivity(intent);
            }
        });
        // Goes to the same screen as the floating button; this layout is shown only when refresh
        // finds that the factory offers custom goods.
        layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FactoryDetailActivity.this, CustomGoodsActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getName());
                startActivity(intent);
            }
        });
        // Opens the full info screen for this factory by id, and that screen fetches the detail
        // again itself.
        layoutFactoryInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(FactoryDetailActivity.this, "数据加载未完成，请稍后再试", 2000);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FactoryDetailActivity.this, FactoryDetailInfoActivity.class);
                intent.putExtra("id", model.getId());
                startActivity(intent);
            }
        });
        // With no logged-in account this sends the user to password login. Otherwise it asks
        // Account to toggle the follow on the intent's id, and the reply comes back as
        // FACTORY_STAR on this activity's handler.
        layoutFactoryFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    Alert.show(FactoryDetailActivity.this, "数据加载未完成，请稍后再试", 2000);
                }
                if (Account.currentAccount == null) {
                    Intent intent = new Intent();
                    intent.setClass(FactoryDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                } else {
                    Account account = new Account(FactoryDetailActivity.this);
                    account.setHandler(handler);
                    account.star(id, AccountModel.AccountFieldType.Factory, HandlerManager.MsgWhat.FACTORY_STAR);
                }
            }
        });

        // Built before the request below because setHandler hands this object to Goods; replies to
        // both the detail load and the follow toggle come back through it on the thread that ran
        // onCreate.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FACTORY_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // Status 1 is success: the data string is parsed into model, then the web
                        // page and the header are drawn. A failed Result shows its own message,
                        // and a null Result is ignored.
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), FactoryDetailModel.class);
                            setWebView();
                            refresh();
                        } else if (result != null) {
                            Alert.show(FactoryDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FACTORY_STAR)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // "1" means the factory is now followed, anything else means unfollowed
                            if (result.getData().equals("1")) {
                                setFocus(true);
                                // The shared account's follow count moves by one in either
                                // direction, so the Mine screen, which is told to refresh just
                                // below, shows the new total.
                                Account.currentAccount.setFactorystarcount(Account.currentAccount.getFactorystarcount() + 1);
                            } else {
                                setFocus(false);
                                Account.currentAccount.setFactorystarcount(Account.currentAccount.getFactorystarcount() - 1);
                            }
                            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        } else if (result != null) {
                            Alert.show(FactoryDetailActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }
        // Sends the detail request; everything that needs model waits for its reply in the
        // handler.
        Goods goods = new Goods(this);
        goods.setHandler(handler);
        goods.getFactoryDetail(id);
    }

    private void initView() {
        btnBack = findViewById(R.id.btnBack);
        btnCustom = findViewById(R.id.btnCustom);
        webView = findViewById(R.id.webView);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        layoutFactoryFocus = findViewById(R.id.layoutFactoryFocus);
        layoutFactoryInfo = findViewById(R.id.layoutFactoryInfo);
        layoutCustom = findViewById(R.id.layoutCustom);
        ivFactoryFocus = findViewById(R.id.ivFactoryFocus);
        ivFactoryIcon = findViewById(R.id.ivFactoryIcon);
        tvFactoryFocus = findViewById(R.id.tvFactoryFocus);
        tvFactoryName = findViewById(R.id.tvFactoryName);
        tvSumPV = findViewById(R.id.tvSumPV);
        tvFactoryScore = findViewById(R.id.tvFactoryScore);
        rgbGoods = findViewById(R.id.rgbGoods);
    }

    /**
     * Points the WebView at the factory's content page on the server; for example, id 42 gives
     * SERVER_URL + "/FactoryContents/?id=42". The empty WebViewClient keeps link navigation inside
     * this WebView rather than passing it to another app.
     */
    private void setWebView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(Constants.SERVER_URL + "/FactoryContents/?id=" + model.getId());
        webView.setWebViewClient(new WebViewClient() {});
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Re-enables the follow button and shows one of two states. Followed hides the icon and shows
     * the followed label with the cancel-style background; not followed shows the icon, the follow
     * label and the normal background.
     */
    private void setFocus(boolean stared) {
        layoutFactoryFocus.setEnabled(true);
        if (stared) {
            ivFactoryFocus.setVisibility(View.GONE);
            tvFactoryFocus.setText("已关注");
            layoutFactoryFocus.setBackground(getDrawable(R.drawable.shape_corner_radius_factory_focus_cancel_bkg));
        } else {
            ivFactoryFocus.setVisibility(View.VISIBLE);
            tvFactoryFocus.setText("关注");
            layoutFactoryFocus.setBackground(getDrawable(R.drawable.shape_corner_radius_factory_focus_bkg));
        }
    }

    /**
     * Fills the header from model and does nothing while model is null; the custom-goods layout is
     * visible only when isCustomGoods is true.
     */
    private void refresh() {
        if (model != null) {
            if (model.isCustomGoods()) {
                layoutCustom.setVisibility(View.VISIBLE);
            } else {
                layoutCustom.setVisibility(View.GONE);
            }
            ivFactoryIcon.loadImage(
                RequestPath.getImagePath("anjia", model.getLogo(), "!goods_icon"),
                "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error
            );
            tvFactoryName.setText(model.getName());
            // Numbers are turned into text by joining them to an empty string, because setText
            // given an int would treat it as a string resource id.
            tvSumPV.setText("" + model.getSumPV());
            setFocus(model.isStared());
            tvFactoryScore.setText("" + model.getScore());
            // The score reaches the rating bar through its string form and StringUtil.toFloat.
            rgbGoods.setRating(StringUtil.toFloat("" + model.getScore()));
        }
    }

    /**
     * Clears the WebView's cache, disk files included, whenever the screen finishes, such as from
     * the back button.
     */
    @Override
    public void finish() {
        super.finish();

        webView.clearCache(true);
    }

    /**
     * Removes the messages still queued on the handler when the screen is destroyed and releases
     * the activity's reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
