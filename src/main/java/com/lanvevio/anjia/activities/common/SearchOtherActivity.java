/*
 * Keyword search screen for one search type, taken from the "name" extra. It shows the account's
 * saved history as tappable labels, server-suggested keywords, and live matches while the user
 * types. HomeRepository and AccountApi send their replies back on one Handler, told apart by
 * message code: SEARCH_KEYWORD fills the suggested labels, SEARCH_KEYWORD_MATCHING fills the match
 * list and SEARCH_KEYWORD_CLEAR drops the history. Submitting a query, pressing the search button
 * or tapping a label opens SearchResultActivity with the keyW and name extras. History labels are
 * rebuilt at every resume.
 */
package com.lanvevio.anjia.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

import adapter.SearchKeywordAdapter;

import app.account.AccountApi;
import app.account.HomeRepository;
import app.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchOtherActivity extends MyAppCompatActivity {
    public ImageView deleteImage;
    public String searchType;
    public ImageButton backButton;
    public Button searchButton;
    public ListView resultList;
    public SearchView searchView;
    public WrappedLinearLayout historyLayout;
    public WrappedLinearLayout aboutLayout;
    public Handler handler;

    /**
     * Rebuilds the history area from scratch, using only saved keywords whose type equals
     * searchType. With no account or no saved list, the area is left untouched.
     */
    public final void showHistoryLabels(){
        if (AccountApi.accountModel!=null && AccountApi.accountModel.getSearchKeyw()!=null) {
            List<HotSearchKeyWord> data = AccountApi.accountModel.getSearchKeyw();
            historyLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getType().equals(searchType)) {
                    View content = createLabelView(data.get(i).getName());
                    historyLayout.addView(content);
                }
            }
        }
    }

    /**
     * Removes entries of the current type from the account's list in place, then stores the list
     * back on the model.
     */
    public final void removeHistoryKeywords(){
        if (AccountApi.accountModel!=null && AccountApi.accountModel.getSearchKeyw()!=null) {
            List<HotSearchKeyWord> data = AccountApi.accountModel.getSearchKeyw();
            historyLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getType().equals(searchType)) {
                    // remove shifts later items left, so the scan must restart after each removal.
                    // For types [W, W, F] and type W, both W entries are removed and F stays.
                    data.remove(i);
                    //删除后从头重新检查
                    i=-1;
                }
            }
            AccountApi.accountModel.setSearchKeyw(data);
        }
    }

    /**
     * A null list keeps the previous labels. Otherwise only entries of the current type become
     * labels.
     */
    public final void showAboutLabels(List<HotSearchKeyWord> data){
        if (data!=null) {
            aboutLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getType().equals(searchType)) {
                    View content = createLabelView(data.get(i).getName());
                    aboutLayout.addView(content);
                }
            }
        }
    }

    public final void initViews(){
        backButton = (ImageButton) findViewById(R.id.btnBack);
        searchButton = (Button) findViewById(R.id.btnSearch);
        searchView = (SearchView) findViewById(R.id.svSearch);
        resultList = (ListView) findViewById(R.id.lvList);
        historyLayout = (WrappedLinearLayout) findViewById(R.id.listSearchHistory);
        aboutLayout = (WrappedLinearLayout) findViewById(R.id.listSearchAbout);
        deleteImage = (ImageView)findViewById(R.id.ivDelete);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_other);
        initViews();
        searchType = getIntent().getStringExtra("name");
        final SearchKeywordAdapter adapter = new SearchKeywordAdapter(this);
        // Only types "W" and "F" attach the keyword adapter and the tvSearching empty view to the
        // result list. Other types leave the list without an adapter.
        if (searchType!=null){
            switch (searchType){
                case "W":resultList.setAdapter(adapter);resultList.setEmptyView(findViewById(R.id.tvSearching));break;
                case "F":resultList.setAdapter(adapter);resultList.setEmptyView(findViewById(R.id.tvSearching));break;
                default:break;
            }
        }
        if (handler==null){
            handler = new Handler(){
                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Status 1 marks success, and the data string is then parsed as a JSON array
                    // of HotSearchKeyWord.
                    if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD)) {
                        Result result = (Result)msg.obj;
                        if(result!=null){
                            if (result.getStatus()==1){
                                List<HotSearchKeyWord> list = JSON.parseArray(result.getData(),HotSearchKeyWord.class);
                                showAboutLabels(list);
                            }
                        }
                    }else if (msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD_CLEAR)){
                        Result result = (Result)msg.obj;
                        // On success both the stored history and its labels are cleared. A null
                        // result or any other status shows an alert instead.
                        if(result!=null && result.getStatus()==1){
                            removeHistoryKeywords();
                            historyLayout.removeAllViews();
                        }else{
                            AlertDialogHelper.showMessage(SearchOtherActivity.this,"未能清除历史记录！");
                        }
                    }else if (msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD_MATCHING)){
                        Result result = (Result)msg.obj;
                        if (result == null) {
                            return;
                        }
                        if (result.getStatus() == 1) {
                            // Matches are reduced to their names before going into the adapter,
                            // which then redraws the list.
                            List<HotSearchKeyWord> list = JSON.parseArray(result.getData(),HotSearchKeyWord.class);
                            adapter.setData(toSearchKeywords(list));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            };
            // Suggested keywords are requested once, when the handler is first created, and only
            // if a search type was given.
            if (searchType != null) {
                HomeRepository repository = new HomeRepository(this);
                repository.setHandler(handler);
                repository.loadSearchKeywords(searchType);
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOtherActivity.this.finish();
            }
        });
        // The match list stays hidden until onQueryTextChange sees non-empty text, and onClose
        // hides it again.
        searchView.setIconified(false);//自动获取焦点
        resultList.setVisibility(View.GONE);//隐藏列表
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String keyword) {
                // Each non-empty change sends a new matching request. Clearing the text does not
                // hide the list; only closing the SearchView does.
                if (keyword.length()>0){
                    resultList.setVisibility(View.VISIBLE);
                    HomeRepository repository = new HomeRepository(SearchOtherActivity.this);
                    repository.setHandler(handler);
                    if(searchType != null) {
                        repository.matchSearchKeywords(keyword,searchType);
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String keyword) {
                // Empty submits are ignored. After the result screen is launched, the SearchView
                // collapses back to its icon.
                if (keyword.length()>0){
                    Intent intent = new Intent();
                    if(searchType != null) {
                        intent.setClass(SearchOtherActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyW", keyword);
                        intent.putExtra("name", searchType);
                    }
                    startActivity(intent);
                    searchView.setIconified(true);
                }
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                resultList.setVisibility(View.GONE);
                // Returning false keeps SearchView's default close behaviour in addition to hiding
                // the list.
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the submit path, there is no length check here, so an empty query also
                // opens the result screen.
                String keyword = searchView.getQuery().toString();
                Intent intent = new Intent();
                if(searchType != null) {
                    intent.setClass(SearchOtherActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyW", keyword);
                    intent.putExtra("name", searchType);
                }
                startActivity(intent);
                searchView.setIconified(true);
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. The clear request is sent only with a logged-in
                // account and a known type, and its reply arrives on the handler as
                // SEARCH_KEYWORD_CLEAR.
                final SweetAlertDialog dialog = new SweetAlertDialog(SearchOtherActivity.this,SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText(getString(R.string.del_history));
                dialog.setCancelText(SearchOtherActivity.this.getResources().getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (AccountApi.accountModel!=null) {
                            AccountApi api = new AccountApi(SearchOtherActivity.this);
                            api.setHandler(handler);
                            if (searchType != null) {
                                api.clearSearchKeyword(searchType);
                            }
                        }
                        // The dialog closes whether or not a request was sent.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Keeps only each keyword's name, paired with 0. A null input returns null, which the matching
     * handler passes to the adapter unchanged.
     */
    public final List<SearchKeyWord> toSearchKeywords(List<HotSearchKeyWord> keywords){
        if (keywords!=null){
            List<SearchKeyWord> list = new ArrayList<>();
            for (int i = 0; i < keywords.size(); i++) {
                list.add(new SearchKeyWord(keywords.get(i).getName(),0));
            }
            return list;
        }
        return null;
    }

    public final View createLabelView(String item){
        View v = View.inflate(this,R.layout.view_search_label_list_item,null);
        TextView tv = (TextView) v.findViewById(R.id.searchKeyW);
        tv.setText(item);

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right and bottom margins of fab_margin keep neighbouring labels apart.
        margin.setMargins(0, 0,getResources().getDimensionPixelSize(R.dimen.fab_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin));
        v.setLayoutParams(margin);
        // The tag holds the keyword so the click listener can read it back from the tapped view.
        v.setTag(item);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = v.getTag().toString();
                if(tag != null && tag != "") {
                    // Passing true submits the query, which runs onQueryTextSubmit and opens the
                    // result screen for that label.
                    searchView.setQuery(tag, true);
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt at every resume so the labels follow the account's current saved list.
        showHistoryLabels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            // Drops messages still queued, so none of them is handled after the screen is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
