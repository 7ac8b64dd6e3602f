/*
 * Shows a paged list of goods for the keyword passed in the intent extra "keyW", or plain goods
 * when it is empty. Each request raises `page` and goes to a repository given the shared handler;
 * the handler acts only on GOODS_LIST messages, where page 1 replaces the adapter contents and
 * later pages append. When a first page comes back empty, it shows the no-result hint, clears the
 * search field and requests a fallback list with resetPending set, so that reply keeps the hint
 * above it. Each new search resets `page` to 0 before loading, and onDestroy clears the handler's
 * queued messages.
 */
package com.lanvevio.anjia.activities.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import adapter.GoodsListAdapter;

import app.account.AccountApi;
import app.account.GoodsRepository;
import app.account.HomeRepository;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

import java.util.List;

public class GoodsListActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public SearchView searchView;
    public TextView searchText;
    public LinearLayout filterLayout;
    public RecyclerView goodsList;
    public GoodsListAdapter goodsAdapter;
    public Handler handler;
    public int page = 0;
    /**
     * Set after an empty first page triggered the hot-list request. It is read and cleared by the
     * hot-list reply; a non-empty one then keeps the no-result hint visible above the list.
     */
    public boolean resetPending;

    public ImageView noSearchImage;
    public TextView noSearchText;
    public TextView recommendText;

    /**
     * Requests page 1 from HomeRepository with the GOODS_LIST code, so the reply is handled by the
     * same branch as search pages. It leaves `page` untouched, so its caller must set page to 1
     * first.
     */
    public final void fetchGoodsList() {
        //加载数据
        HomeRepository homeRepository = new HomeRepository(GoodsListActivity.this);
        homeRepository.setHandler(handler);
        homeRepository.loadHomeHotWith(1, HandlerManager.MsgWhat.GOODS_LIST);
    }

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        searchView = findViewById(R.id.svSearch);
        goodsList = findViewById(R.id.listGoods);
        filterLayout = findViewById(R.id.layoutFilter);
        searchText = findViewById(R.id.tvSearch);
        noSearchText = findViewById(R.id.tvNoSearch);
        recommendText = findViewById(R.id.tvRecommend);
        noSearchImage = findViewById(R.id.ivNoSearch);
    }

    /**
     * Asks for the next page of the text now in the search field without resetting `page`, so each
     * call advances one page. An empty field requests nothing.
     */
    public void searchCurrentQuery() {
        String keyW = searchView.getQuery().toString();
        if (keyW.length() > 0) {
            loadGoodsPage(keyW);
        }
    }

    /**
     * `page` is raised before the request, so a caller that set it to 0 gets page 1. Example: page
     * 2 becomes 3 and page 3 is requested. A null or empty keyword loads plain goods; anything
     * else is a keyword search.
     */
    public final void loadGoodsPage(String keyW) {
        page++;
        GoodsRepository goodsRepository = new GoodsRepository(GoodsListActivity.this);
        goodsRepository.setHandler(handler);
        if (keyW == null || keyW.equals("")) {
            goodsRepository.loadGoodsPage(page);
        } else {
            goodsRepository.searchGoods(keyW, page);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_list);

        initViews();

        goodsAdapter = new GoodsListAdapter(GoodsListActivity.this);
        goodsList.setAdapter(goodsAdapter);

        Intent intent = getIntent();
        String keyW = intent.getStringExtra("keyW");

        // The initial request is made inside this block, so it runs only when the handler is first
        // created.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<GoodsModel> recordModelList = JSON.parseArray(result.getData(), GoodsModel.class);
                            // A null parse result and an empty list both fall to the empty branch
                            // below.
                            if (recordModelList != null && recordModelList.size() > 0) {
                                // Page 1 replaces whatever the adapter held. Later pages are
                                // appended.
                                if (page == 1) {
                                    // resetPending true means this list is the fallback reply
                                    // after an empty search, so the no-result hint stays visible
                                    // above it.
                                    if (resetPending) {
                                        noSearchImage.setVisibility(View.VISIBLE);
                                        noSearchText.setVisibility(View.VISIBLE);
                                        recommendText.setVisibility(View.VISIBLE);
                                    } else {
                                        noSearchImage.setVisibility(View.GONE);
                                        noSearchText.setVisibility(View.GONE);
                                        recommendText.setVisibility(View.GONE);
                                    }
                                    resetPending = false;
                                    goodsAdapter.set(recordModelList);
                                    goodsAdapter.notifyDataSetChanged();
                                } else {
                                    goodsAdapter.add(recordModelList);
                                    // Insertion starts at the new count minus the batch size.
                                    // Example: 10 items plus a batch of 10 gives 20, so positions
                                    // 10 to 19 are announced.
                                    goodsAdapter.notifyItemRangeInserted(goodsAdapter.getItemCount() - recordModelList.size()
                                            , recordModelList.size());
                                }

                                // The current query is recorded once, on its first page, only when
                                // an account is logged in and the keyword is not blank.
                                String searchedKeyW = searchView.getQuery().toString();
                                if (page == 1 && AccountApi.accountModel != null && !DateUtils.isBlankOrNull(searchedKeyW)) {
                                    AccountApi.accountModel.AddSearchKeyW(searchedKeyW, "G");
                                }
                                goodsAdapter.checkHasMore(recordModelList.size());
                            } else {
                                // Only an empty first page with no fallback pending starts the
                                // fallback. An empty reply to the fallback itself, or an empty
                                // later page, takes the else branch, which hides the hint and
                                // clears the flag.
                                if (page == 1 && !resetPending) {
                                    noSearchImage.setVisibility(View.VISIBLE);
                                    noSearchText.setVisibility(View.VISIBLE);
                                    recommendText.setVisibility(View.VISIBLE);

                                    // Set to 1 because fetchGoodsList requests page 1 and does not advance it.
                                    page = 1;
                                    // Blanking the field means the fallback reply's page-1 record
                                    // check above sees a blank keyword and records nothing.
                                    searchView.setQuery("", false);
                                    fetchGoodsList();
                                    // Set after the request is issued. It must be true by the time
                                    // the reply is handled so the hint is kept.
                                    resetPending = true;
                                } else {
                                    resetPending = false;
                                    noSearchImage.setVisibility(View.GONE);
                                    noSearchText.setVisibility(View.GONE);
                                    recommendText.setVisibility(View.GONE);
                                }
                            }

                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(GoodsListActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };

            // setQuery with false fills the field without submitting it. The explicit load below
            // then requests page 1, since page starts at 0.
            searchView.setQuery(keyW, false);
            searchView.setIconified(false);

            loadGoodsPage(keyW);
        }

        // Opens a right-aligned, full-height dialog showing the filter layout. No listeners are
        // attached to its views here.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog popDialog = new Dialog(GoodsListActivity.this);//创建Dialog
                Window window = popDialog.getWindow();//获取dialog的Window 对象
                View popView = LayoutInflater.from(GoodsListActivity.this)
                        .inflate(R.layout.activity_goods_filter, null); //获取自定义View
                window.setContentView(popView);  //设置Dialog 的界面
                window.setGravity(Gravity.RIGHT); //设置Dialog 的对齐方式
                window.setBackgroundDrawableResource(R.color.white); //设置Dialog 的背景色
                window.setWindowAnimations(R.style.right_pop_anim); //设置弹出动画
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT); //设置Dialog 的宽高
                popDialog.show(); //显示Dialog
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the current query over from page 1. An empty field does nothing.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyW = searchView.getQuery().toString();
                if (keyW.length() > 0) {
                    page = 0;
                    loadGoodsPage(keyW);
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(true);
            }
        });

        // Returning false leaves text changes to the SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Every non-empty submit starts a new search from page 1 and hides the
                // keyboard. An empty field starts nothing.
                if (query.length() > 0) {
                    page = 0;
                    loadGoodsPage(query);
                    hideKeyboard(backButton.getWindowToken());
                }
                // Returning true marks every submit as handled, including an empty one that
                // started no search.
                return true;
            }
        });

        // Returning false lets the SearchView clear and collapse in its usual way.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
    }

    /**
     * Removing queued messages stops a pending reply from touching views after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Clicks on list items are enabled again each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        goodsAdapter.setClickable(true);
    }
}
