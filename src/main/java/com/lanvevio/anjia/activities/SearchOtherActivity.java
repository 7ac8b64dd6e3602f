/*
 * Search screen for type "O" keywords. It shows hot keywords and the account's saved history as
 * tappable labels, suggests matches while the user types, and opens WorkerSearchResultActivity
 * with the chosen text under the "keyW" extra. Replies from Home requests come in through one
 * Handler. Its message code decides whether the hot labels are rebuilt, the history is cleared, or
 * the suggestion adapter is refilled. A tapped label, a submitted query and the search button all
 * lead to the same result screen. History is read from Account.currentAccount and redrawn on every
 * resume.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.itemViewAdapters.SearchListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.data.HotSearchKeyWord;
import com.lanvevio.anjia.data.SearchKeyWord;
import com.lanvevio.anjia.models.Result;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 搜索服务
 *
 */

public class SearchOtherActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private Button btnSearch;
    private SearchView svSearch;
    private ListView lvList;
    private Handler handler;
    /**
     * listSearchHistory holds one label per saved history entry and listSearchAbout holds one
     * label per hot keyword; both are rebuilt by removing all children first.
     */
    private WrappedLinearLayout listSearchHistory,listSearchAbout;


    /**
     * Views must be bound by initView before the adapter, handler and listeners below are
     * attached, because every step here uses those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_other);

        initView();
        final SearchListAdapter adapterSearch = new SearchListAdapter(this);
        lvList.setAdapter(adapterSearch);
        // tvSearching is shown in place of the list whenever the suggestion adapter is empty.
        lvList.setEmptyView(findViewById(R.id.tvSearching));

        // The handler and the first hot-keyword request are created together, so the request is
        // sent once per handler creation.
        if(handler == null){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;

                    if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD)){
                        Result result = (Result)msg.obj;
                        if(result!=null && result.getStatus() == 1){
                            // The result data is a JSON array parsed into HotSearchKeyWord
                            // objects; a status other than 1 leaves the hot labels as they were.
                            List<HotSearchKeyWord> list = JSONArray.parseArray(result.getData(),HotSearchKeyWord.class);

                           iniHot(list);
                        }
                    } else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD_CLEAR)){
                        // On status 1 the "O" entries are dropped from the account's cached
                        // history and the label row is emptied; any other status only shows an
                        // alert.
                        Result result = (Result)msg.obj;
                        if(result!=null && result.getStatus() == 1){

                            clearHistory();

                           listSearchHistory.removeAllViews();

                        }else{
                            Alert.show(SearchOtherActivity.this,"未能清除历史记录！");
                        }
                    } else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD_MATCHING)){
                        Result result = (Result)msg.obj;
                        if(result!=null && result.getStatus() == 1){
                            // Matches are mapped to SearchKeyWord by matchingKey; a null parse
                            // result makes matchingKey return null, and that null is what the
                            // adapter receives.
                            List<HotSearchKeyWord> list = JSONArray.parseArray(result.getData(),HotSearchKeyWord.class);

                            adapterSearch.setList(matchingKey(list));
                            adapterSearch.notifyDataSetChanged();
                        }
                    }
                }
            };


            Home home = new Home(this);
            home.setHandler(handler);
            // "O" is the same type code that iniHot and iniHistory filter on.
            home. getKeyWord("O");

        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Expanding the SearchView at once makes the field ready for typing, while the suggestion
        // list stays hidden until text is entered.
        svSearch.setIconified(false);
        lvList.setVisibility(View.GONE);

        svSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svSearch.setIconified(false);
            }
        });

        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query is ignored, but true is still returned so the SearchView treats
                // the submit as handled.
                if (query.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(SearchOtherActivity.this, WorkerSearchResultActivity.class);
                    intent.putExtra("keyW", query.toString());
                    startActivity(intent);

                    svSearch.setIconified(true);
                }
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change sends a new matching request; clearing the text does not
                // hide or empty the list, so the last suggestions remain.
                if (newText.length() > 0) {
                    lvList.setVisibility(View.VISIBLE);

                    Home home = new Home(SearchOtherActivity.this);
                    home.setHandler(handler);

                    home.matchingKeyWord( newText, "O");
                }
                return true;
            }
        });
        svSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                lvList.setVisibility(View.GONE);
                // Returning false lets the SearchView carry out its default close behaviour after
                // the list is hidden.
                return false;
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the submit callback, there is no length check here, so an empty key is
                // also passed to the result screen.
                String key = svSearch.getQuery().toString();

                Intent intent = new Intent();
                intent.setClass(SearchOtherActivity.this, WorkerSearchResultActivity.class);
                intent.putExtra("keyW", key);
                startActivity(intent);

                svSearch.setIconified(true);
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Rebuilding on every resume shows history entries added while another screen was in
        // front.
        iniHistory();
    }

    /**
     * 初始化历史搜索记录
     */
    private void iniHistory(){
        // With no account or no saved list, the existing labels are left untouched; only entries
        // whose type equals "O" become labels.
        if(Account.currentAccount != null && Account.currentAccount.getSearchKeyw() != null){
            List<HotSearchKeyWord> list = Account.currentAccount.getSearchKeyw();

            listSearchHistory.removeAllViews();

            for(int i = 0;i < list.size();i++){
                if(list.get(i).getType().equals("O"))
                    listSearchHistory.addView(setKeyWord(list.get(i).getName()));
            }

        }
    }

    private void clearHistory(){
        if(Account.currentAccount != null && Account.currentAccount.getSearchKeyw() != null) {
            List<HotSearchKeyWord> list = Account.currentAccount.getSearchKeyw();

            listSearchHistory.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equals("O")) {
                    // Example: types [O, X, O] become [X, O] after index 0 is removed; the rescan
                    // then removes index 1, leaving [X].
                    list.remove(i);

                    // restart the scan from the beginning after a removal
                    i = -1;
                }
            }

            // The filtered list, which now holds no "O" entries, is stored back on the account.
            Account.currentAccount.setSearchKeyw(list);
        }
    }

    /**
     * 初始化热门关键字
     */
    private void iniHot(List<HotSearchKeyWord> list){
        // A null list leaves the previous hot labels in place; only type "O" entries are shown.
        if(list != null) {
            listSearchAbout.removeAllViews();

            for(int i =0; i < list.size(); i ++){
                if(list.get(i).getType().equals("O"))
                    listSearchAbout.addView(setKeyWord(list.get(i).getName()));
            }

        }
    }

    /**
     * Each name is wrapped as a SearchKeyWord with a second argument of 0, keeping the input
     * order; null input gives null.
     */
    private List<SearchKeyWord> matchingKey(List<HotSearchKeyWord> list){
        if(list!= null) {

            List<SearchKeyWord> listKeyWord = new ArrayList<>();

            for (int i = 0;i < list.size();i++){

                listKeyWord.add(new SearchKeyWord(list.get(i).getName(),0));
            }
            return listKeyWord;
        }

        return null;
    }

    /**
     * 设置关键字显示
     */
    private View setKeyWord(String keyWord){
        // The label is inflated without a parent, so its layout params must be set explicitly for
        // the wrapping container to place it.
        View viewTemp = View.inflate(this, R.layout.view_search_label_list_item, null);

        TextView tvName = viewTemp.findViewById(R.id.searchKeyW);
        tvName.setText(keyWord);

        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Right and bottom margins of fab_margin separate labels horizontally and between wrapped
        // rows.
        layoutParams.setMargins(0,0,getResources().getDimensionPixelSize(R.dimen.fab_margin), getResources().getDimensionPixelSize(R.dimen.fab_margin));

        viewTemp.setLayoutParams(layoutParams);
        // The keyword is stored as the tag and read back in the click handler.
        viewTemp.setTag(keyWord);
        viewTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = viewTemp.getTag().toString();

                // setQuery with submit true goes through onQueryTextSubmit, so a label tap opens
                // the result screen like a typed search.
                if(key != null && !key.equals("")){
                    // 搜索
                    svSearch.setQuery(key, true);
                }
            }
        });

        return viewTemp;
    }

    private void initView(){
        btnBack = findViewById(R.id.btnBack);
        btnSearch = findViewById(R.id.btnSearch);

        svSearch = findViewById(R.id.svSearch);
        lvList = findViewById(R.id.lvList);

        listSearchHistory = findViewById(R.id.listSearchHistory);
        listSearchAbout = findViewById(R.id.listSearchAbout);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pending messages are removed and the handler is nulled so queued replies are not handled
        // after the screen is gone.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
