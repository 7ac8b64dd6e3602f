/*
 * Runs the search screen, where history labels come from the account model's "G" keywords, the hot
 * keyword labels and the as-you-type suggestion list come from network calls, and submitting a
 * query opens the goods list. Each request is issued through HomeRepository or AccountApi with
 * searchHandler attached, and its Result comes back to that one handler, which chooses the branch
 * by the message code. Tapping a label puts its text into the SearchView and submits it, so
 * labels, typing and the submit button all end at the same submit listener. History is cleared
 * only after a confirmation dialog and a successful server reply.
 */
package com.lanvevio.anjia.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.HotSearchKeyWord;
import com.lanvevio.anjia.data.SearchKeyWord;
import com.lanvevio.anjia.models.Result;

import app.account.AccountApi;
import app.account.HomeRepository;
import adapter.SearchKeywordAdapter;
import app.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyAppCompatActivity {

    public ListView resultList;
    public WrappedLinearLayout historyLayout;
    public WrappedLinearLayout aboutLayout;
    public TextView aboutText;
    public TextView cancelText;
    public ImageView deleteIcon;
    public SearchView searchView;
    /**
     * Shared receiver for every repository and API reply on this screen; it is created in onCreate
     * and emptied and nulled in onDestroy.
     */
    public Handler searchHandler;

    /**
     * Removes the "G" entries from the account model's keyword list and clears the history labels;
     * if the model or its list is null, nothing happens.
     */
    public final void clearHistoryData() {
        if (AccountApi.accountModel != null) {
            if (AccountApi.accountModel.getSearchKeyw() != null) {
                List<HotSearchKeyWord> keywordList = AccountApi.accountModel.getSearchKeyw();
                historyLayout.removeAllViews();
                // Drop every "G" keyword, restarting the scan after each removal
                for (int i = 0; i < keywordList.size(); i++) {
                    if (keywordList.get(i).getType().equals("G")) {
                        keywordList.remove(i);
                        // Setting -1 lets the loop's i++ resume at 0, so for [G, H, G] it removes
                        // index 0, rescans [H, G], removes index 1 and ends with [H].
                        i = -1;
                    }
                }
                AccountApi.accountModel.setSearchKeyw(keywordList);
            }
        }
    }

    /**
     * Rebuilds the history labels from scratch and adds only the "G" entries; it runs in both
     * onCreate and onResume.
     */
    public final void showHistoryLabels() {
        if (AccountApi.accountModel != null) {
            if (AccountApi.accountModel.getSearchKeyw() != null) {
                List<HotSearchKeyWord> keywordList = AccountApi.accountModel.getSearchKeyw();
                historyLayout.removeAllViews();
                for (int i = 0; i < keywordList.size(); i++) {
                    if (keywordList.get(i).getType().equals("G")) {
                        View view = createLabelView(keywordList.get(i).getName());
                        historyLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * A null list leaves the current hot keyword labels untouched instead of clearing them.
     */
    public final void fillResultLabels(List<HotSearchKeyWord> keywordList) {
        if (keywordList != null) {
            aboutLayout.removeAllViews();
            for (int i = 0; i < keywordList.size(); i++) {
                View view = createLabelView(keywordList.get(i).getName());
                aboutLayout.addView(view);
            }
        }
    }

    /**
     * Must run after setContentView and before any field below is used, because every lookup reads
     * the inflated layout.
     */
    public final void bindViews() {
        cancelText = (TextView) findViewById(R.id.tvCancel);
        deleteIcon = (ImageView) findViewById(R.id.ivDelete);

        aboutText = (TextView) findViewById(R.id.tvAbout);
        aboutLayout = (WrappedLinearLayout) findViewById(R.id.listSearchAbout);
        historyLayout = (WrappedLinearLayout) findViewById(R.id.listSearchHistory);
        resultList = (ListView) findViewById(R.id.lvList);
        searchView = (SearchView) findViewById(R.id.svSearch);
    }

    /**
     * Returns null, not an empty list, for null input, and that null reaches the adapter's
     * setData.
     */
    public final List<SearchKeyWord> toSearchKeywords(List<HotSearchKeyWord> list) {
        if (list != null) {
            List<SearchKeyWord> keywords = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchKeyWord searchKeyWord = new SearchKeyWord(list.get(i).getName(), 0);
                keywords.add(searchKeyWord);
            }
            return keywords;
        }

        return null;
    }

    /**
     * The right and bottom margins of fab_margin space the labels apart inside the wrapping
     * layout.
     */
    public final View createLabelView(String txt) {
        View view = View.inflate(this, R.layout.view_search_label_list_item, null);
        ((TextView)view.findViewById(R.id.searchKeyW)).setText(txt);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin), getResources().getDimensionPixelSize(R.dimen.fab_margin));
        view.setLayoutParams(layoutParams);

        // The text is also kept as the tag, so the click handler reads it back from the clicked
        // view.
        view.setTag(txt);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyw = view.getTag().toString();

                if(keyw != null && keyw != ""){
                    // Passing true submits the query, which runs onQueryTextSubmit and opens the
                    // goods list for this keyword.
                    searchView.setQuery(keyw,true);
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        bindViews();

        showHistoryLabels();

        final SearchKeywordAdapter searchAdapter = new SearchKeywordAdapter(SearchActivity.this);
        resultList.setAdapter(searchAdapter);

        // The "G" hot keyword load starts only after the handler exists, so the reply has
        // somewhere to go.
        if (searchHandler == null) {
            searchHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    //热门搜索关键字列表
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                List<HotSearchKeyWord> keywordList = JSON.parseArray(result.getData(), HotSearchKeyWord.class);
                                fillResultLabels(keywordList);
                            }
                        }
                    }
                    //清除搜索关键字
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD_CLEAR)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            clearHistoryData();
                            // Clearing the views here as well covers the case where
                            // clearHistoryData did nothing because the account model or its list
                            // was null.
                            historyLayout.removeAllViews();
                        } else {
                            // Both a null result and any status other than 1 show the failure
                            // message.
                            AlertDialogHelper.showMessage(SearchActivity.this, "未能清除历史记录！");
                        }
                    }
                    //按匹配模糊搜索关键字列表
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD_MATCHING)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                List<HotSearchKeyWord> keywordList = JSON.parseArray(result.getData(), HotSearchKeyWord.class);
                                // The parsed names become SearchKeyWord entries for the suggestion
                                // list, and notifyDataSetChanged redraws it.
                                searchAdapter.setData(toSearchKeywords(keywordList));
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            };

            HomeRepository repository = new HomeRepository(this);
            repository.setHandler(searchHandler);
            repository.loadSearchKeywords("G");
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteIcon.setVisibility(View.VISIBLE);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SweetAlertDialog dialog = new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText(getString(R.string.del_history));
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The clear request is sent only when an account model exists, but
                                // the dialog is dismissed either way.
                                if (AccountApi.accountModel != null) {
                                    //清除历史搜索记录
                                    AccountApi accountApi = new AccountApi(SearchActivity.this);
                                    accountApi.setHandler(searchHandler);
                                    accountApi.clearSearchKeyword("G");
                                }
                                dialog.dismiss();
                            }
                        });

                dialog.show();

            }
        });

        // Expanding the SearchView at once puts the screen straight into typing mode.
        searchView.setIconified(false);

        // The suggestion list stays hidden until some text is typed.
        resultList.setVisibility(View.GONE);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {

                // Each non-empty change sends a new matching request. Empty text neither hides the
                // list nor sends a request, so the earlier suggestions stay shown.
                if (s.length() > 0) {
                    resultList.setVisibility(View.VISIBLE);

                    HomeRepository repository = new HomeRepository(SearchActivity.this);
                    repository.setHandler(searchHandler);
                    repository.matchSearchKeywords(s, "G");
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                if (s.length() > 0) {

                    //跳转到符合关键字的商品页
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, GoodsListActivity.class);
                    intent.putExtra("keyW", s);
                    startActivity(intent);

                    // Collapses the search field once the goods list has been started.
                    searchView.setIconified(true);
                }

                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                resultList.setVisibility(View.GONE);
                // Returning false lets the SearchView carry out its default close as well as
                // hiding the suggestion list.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchHandler != null) {
            // Dropping pending messages stops late replies from reaching views of the destroyed
            // activity.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the history labels each time the screen returns to the foreground.
        showHistoryLabels();
    }
}
