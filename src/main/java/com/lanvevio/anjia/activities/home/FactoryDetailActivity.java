/*
 * Shows one factory's detail page: a header with logo, name, page views, score and follow state, a
 * WebView with the factory's HTML content, and two tabs in a ViewPager2. onCreate reads "id" and
 * an optional "index", wires the click listeners and asks GoodsRepository for the factory detail.
 * The handler stores the parsed FactoryDetailModel in factory, then loads the web content and
 * binds the header. The click listeners check factory for null because a tap can come before the
 * reply. Follow taps only change pendingStar and the header, and finish() sends the change if it
 * differs from the loaded state.
 */
package com.lanvevio.anjia.activities.home;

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
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.factory.FactoryDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.account.AccountApi;
import app.account.GoodsRepository;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.dialog.ShareDialog;
import app.goods.MineFactoryStarFragment;
import app.pager.DualTabAdapter;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class FactoryDetailActivity extends MyAppCompatActivity {
    public String factoryId;
    /**
     * -1 means no tab was requested; only values above -1 select a starting page.
     */
    public int initialIndex = -1;
    public WebView webView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ViewGroup focusLayout;
    public ViewGroup infoLayout;
    public ViewGroup customLayout;
    public ImageView focusIcon;
    public ImageView shareIcon;
    public TextView sumPvText;
    public TextView nameText;
    public TextView focusText;
    public TextView scoreText;
    public ImageButton backButton;
    public ImageViewEx iconView;
    public RatingBar ratingBar;
    public FloatingActionButton customButton;
    public Handler handler;
    public FactoryDetailModel factory;
    /**
     * Static, so it is shared by every instance of this activity; the tab strategy reads titles
     * from it by tab position.
     */
    public static List<String> tabTitles = new ArrayList<String>();
    /**
     * Empty until the first follow tap; after that it holds the follow state shown in the header
     * and compared against the loaded state in finish().
     */
    public Optional<Boolean> pendingStar = Optional.empty();

    public final void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        customButton = (FloatingActionButton)findViewById(R.id.btnCustom);
        webView = (WebView)findViewById(R.id.webView);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        viewPager = (ViewPager2)findViewById(R.id.viewPager);
        focusLayout = (ViewGroup)findViewById(R.id.layoutFactoryFocus);
        infoLayout = (ViewGroup)findViewById(R.id.layoutFactoryInfo);
        customLayout = (ViewGroup)findViewById(R.id.layoutCustom);
        focusIcon = (ImageView)findViewById(R.id.ivFactoryFocus);
        shareIcon = (ImageView)findViewById(R.id.ivShare);
        iconView = (ImageViewEx)findViewById(R.id.ivFactoryIcon);
        focusText = (TextView) findViewById(R.id.tvFactoryFocus);
        nameText = (TextView) findViewById(R.id.tvFactoryName);
        sumPvText = (TextView) findViewById(R.id.tvSumPV);
        scoreText = (TextView)findViewById(R.id.tvFactoryScore);
        ratingBar = (RatingBar)findViewById(R.id.rgbGoods);
    }

    /**
     * The followed state hides the plus icon and shows "已关注" on the cancel background; the
     * unfollowed state shows the icon, "关注" and the normal background.
     */
    public final void updateFocusState(boolean isStar) {
        if (isStar) {
            focusIcon.setVisibility(View.GONE);
            focusText.setText("已关注");
            focusLayout.setBackground(getDrawable(R.drawable.shape_corner_radius_factory_focus_cancel_bkg));
        }
        else {
            focusIcon.setVisibility(View.VISIBLE);
            focusText.setText("关注");
            focusLayout.setBackground(getDrawable(R.drawable.shape_corner_radius_factory_focus_bkg));
        }
    }

    /**
     * Needs factory to be set, so it is only called from the handler after a successful parse. It
     * loads the factory's content page from the server with the cache turned off.
     */
    public final void loadWebContent() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(AppConfig.serverUrl + "/FactoryContents?id=" + factory.getId());
        // Setting a WebViewClient makes links open inside this WebView instead of in an external
        // browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    /**
     * Does nothing while factory is null. The custom-goods layout and the floating button are
     * shown or hidden together, depending on isCustomGoods.
     */
    public final void bindFactory() {
        if (null != factory){
            if (factory.isCustomGoods()){
                customLayout.setVisibility(View.VISIBLE);
                customButton.setVisibility(View.VISIBLE);
            }
            else{
                customLayout.setVisibility(View.GONE);
                customButton.setVisibility(View.GONE);
            }
            iconView.loadImage(ApiEndpoints.buildUrl("anjia", factory.getLogo(), "!goods_icon"), "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
            nameText.setText(factory.getName());
            // Concatenating with an empty string turns the value into text before it is set.
            sumPvText.setText(""+factory.getSumPV());
            updateFocusState(factory.isStared());
            scoreText.setText(""+factory.getScore());
            // The rating is parsed from the score's text form, so the bar and the score label
            // always come from the same value.
            ratingBar.setRating(DateUtils.parseFloat(""+factory.getScore()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_detail);

        // Titles are added before the mediator attaches, because it asks for a title for each
        // position.
        tabTitles.add("推荐");
        tabTitles.add("商品");

        initialIndex = getIntent().getIntExtra("index", -1);
        factoryId = getIntent().getStringExtra("id");

        this.initViews();

        // Cache and JavaScript are set before any content is loaded, and loadWebContent sets the
        // cache mode again.
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(false);

        DualTabAdapter dualTabAdapter = new DualTabAdapter(this);
        viewPager.setAdapter(dualTabAdapter);
        // An offscreen limit equal to the page count keeps both tab pages alive when the user
        // switches between them.
        viewPager.setOffscreenPageLimit(dualTabAdapter.getItemCount());

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        });
        tabLayoutMediator.attach();
        if (initialIndex > -1) {
            // Runs after attach so the tab strip follows the page; false jumps straight to the
            // page without a scroll animation.
            viewPager.setCurrentItem(initialIndex, false);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block double taps. It is re-enabled on the null path here,
                // or in onResume after the launched activity returns.
                v.setEnabled(false);
                if (null == factory){
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(FactoryDetailActivity.this, R.string.no_model, 2000L);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FactoryDetailActivity.this, CustomGoodsActivity.class);
                intent.putExtra("id", factory.getId());
                intent.putExtra("name", factory.getName());
                FactoryDetailActivity.this.startActivity(intent);
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == factory){
                    AlertDialogHelper.showResMessageDelayed(FactoryDetailActivity.this, R.string.no_model, 2000L);
                    return;
                }

                // Users who are not signed in only get a prompt; the share link needs their
                // account id as the referee.
                if (null == AccountApi.accountModel){
                    AlertDialogHelper.showResMessageDelayed(FactoryDetailActivity.this, R.string.please_login, 800L);
                }
                else{
                    // The link carries the factory id, the sharer's account id as referee and
                    // target=F; the dialog also gets the sharer's icon and nickname and the
                    // factory's name and logo.
                    ShareDialog shareDialog = new ShareDialog(FactoryDetailActivity.this, AppConfig.downloadUrl+"?id="+factory.getId()+"&referee="+AccountApi.accountModel.getId()+"&target=F", AccountApi.accountModel.getIcon(), AccountApi.accountModel.getNick(), factory.getName(), factory.getLogo());
                    shareDialog.show();
                }
            }
        });

        customLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (null == factory){
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(FactoryDetailActivity.this, R.string.no_model, 2000L);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FactoryDetailActivity.this, CustomGoodsActivity.class);
                intent.putExtra("id", factory.getId());
                intent.putExtra("name", factory.getName());
                FactoryDetailActivity.this.startActivity(intent);
            }
        });

        // Same double-tap guard as the custom button, but it opens the info screen with only the
        // factory id.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (null == factory){
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(FactoryDetailActivity.this, R.string.no_model, 2000L);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FactoryDetailActivity.this, FactoryDetailInfoActivity.class);
                intent.putExtra("id", factory.getId());
                FactoryDetailActivity.this.startActivity(intent);
            }
        });

        focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is only kept locally here; finish() sends it to the server
                if (!DateUtils.isBlank(factoryId)) {
                    // Users who are not signed in are sent to the password login screen instead of
                    // toggling.
                    if (null == AccountApi.accountModel) {
                        Intent intent = new Intent();
                        intent.setClass(FactoryDetailActivity.this, PwdLoginActivity.class);
                        FactoryDetailActivity.this.startActivity(intent);
                    } else {
                        if (null != factory) {
                            // The first tap inverts the loaded state and later taps invert the
                            // pending one. If the loaded state is false, taps give true, then
                            // false, then true.
                            if (!pendingStar.isPresent()) {
                                pendingStar = Optional.of(!factory.isStared());
                            } else {
                                pendingStar = Optional.of(!pendingStar.get());
                            }
                            updateFocusState(pendingStar.get());
                        }
                    }
                }
            }
        });

        if (null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // onDestroy nulls the field, so a reply that was already being handled is
                    // ignored instead of touching dead views.
                    if (null == handler) {
                        return;
                    }
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FACTORY_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (null != result && 1 == result.getStatus()) {
                            factory = JSON.parseObject(result.getData(), FactoryDetailModel.class);
                            loadWebContent();
                            bindFactory();
                        }else if (null != result)
                        {
                            AlertDialogHelper.showMessageDelayed(FactoryDetailActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        GoodsRepository goodsRepository = new GoodsRepository(FactoryDetailActivity.this);
        goodsRepository.setHandler(handler);
        // The request is made on every onCreate, with factoryId passed as read from the intent.
        goodsRepository.loadFactoryDetail(factoryId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the views that the click listeners disabled before starting another activity.
        customLayout.setEnabled(true);
        customButton.setEnabled(true);
        infoLayout.setEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Only send the follow state when it differs from the loaded one
        if (pendingStar.isPresent() && pendingStar.get() != factory.isStared()) {
            AccountApi accountApi = new AccountApi(this);
            // star gets no target state; the local count below uses pendingStar to add 1 for a new
            // follow and take 1 away for an unfollow.
            accountApi.star(factoryId, AccountModel.AccountFieldType.Factory, HandlerManager.MsgWhat.FACTORY_STAR);
            AccountApi.accountModel.setFactorystarcount(AccountApi.accountModel.getFactorystarcount() + (pendingStar.get() ? 1 : -1));
            // Records the new flag under MineFactoryStarFragment's class and the factory id.
            KeyValueStore.putByClassWithFlag(MineFactoryStarFragment.class, factoryId, pendingStar.get());
        }

        // Passing true clears the WebView's disk cache as well as its memory cache.
        webView.clearCache(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops queued replies and nulls the field, which the handler checks before it does
            // any work.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
