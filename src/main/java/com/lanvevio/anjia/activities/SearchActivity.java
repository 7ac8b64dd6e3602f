/*
 * Runs the search screen for keyword type "G". It shows hot keywords fetched from the server and
 * the logged-in account's saved history as tappable tags. As the user types, it shows
 * server-suggested matches in a list, and a submitted query opens `GoodsListActivity`. One handler
 * receives the hot-keyword, history-clear and match replies and updates the matching views.
 * Tapping a tag puts its text into the search box and submits it, so tags and typed queries take
 * the same path.
 */
package com.lanvevio.anjia.activities;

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

public class SearchActivity extends MyAppCompatActivity {
    private TextView tvCancel, tvAbout;
    private ImageView ivDelete;
    private WrappedLinearLayout listSearchAbout;
    private WrappedLinearLayout listSearchHistory;
    private ListView lvList;
    private SearchView svSearch;
    /**
     * Receives the replies of every `Home` and `Account` request made here. It is set to null in
     * `onDestroy`.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initView();
        // Fills history from the account held in memory. `onResume` repeats this, which is
        // harmless because the list is emptied first.
        iniHistory();
        final SearchListAdapter adapterSearch = new SearchListAdapter(this);

        lvList.setAdapter(adapterSearch);
        // While the adapter has no items, the `tvSearching` view is shown in place of the list.
        lvList.setEmptyView(findViewById(R.id.tvSearching)); // 绑定空内容提示界面

        // The hot-keyword request is sent only when the handler is first built, so it goes out
        // once per `onCreate`.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD)) {  // 获取热门搜索关键词
                        Result result = (Result) msg.obj;
                        // Replies with a null result or a status other than 1 are ignored, leaving
                        // the hot tags unchanged.
                        if (result != null && result.getStatus() == 1) {
                            List<HotSearchKeyWord> hotKeyWords = JSONArray.parseArray(result.getData(), HotSearchKeyWord.class);
                            iniHot(hotKeyWords);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD_CLEAR)) {  // 删除服务器上搜索历史
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Runs only after the server confirms deletion, so local history and
                            // the on-screen tags stay as they were when the server refuses.
                            clearHistory();
                            listSearchHistory.removeAllViews();
                        } else {
                            Alert.show(SearchActivity.this, "未能清除历史记录！");
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD_MATCHING)) {  // 搜索匹配关键词
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<HotSearchKeyWord> keyWords = JSONArray.parseArray(result.getData(), HotSearchKeyWord.class);
                            // Each suggestion replaces the adapter's whole list, so the list
                            // always reflects the latest reply to arrive.
                            adapterSearch.setList(matchingKey(keyWords));
                            adapterSearch.notifyDataSetChanged();
                        }
                    }
                }
            };

            Home home = new Home(this);
            home.setHandler(handler);
            home.getKeyWord("G");
        }

        tvCancel.setOnClickListener(new View.OnClickListener() { // 取消搜索
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Shown unconditionally, even when nobody is logged in.
        ivDelete.setVisibility(View.VISIBLE);
        ivDelete.setOnClickListener(new View.OnClickListener() { // 删除搜索历史
            @Override
            public void onClick(View view) {
                // dialog 对话框
                final SweetAlertDialog delete = new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.WARNING_TYPE);
                delete.setContentText("是否删除全部历史记录");
                delete.setCancelText(getResources().getString(R.string.cancel));
                delete.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Without a logged-in account no request is sent and no history is
                        // cleared, but the dialog still closes.
                        if (Account.currentAccount != null) { // 如果已登录，向服务器请求
                            Account account = new Account(SearchActivity.this);
                            account.setHandler(handler);
                            account.clearSearch("G"); // 清除索搜索历史
                        }
                        delete.dismiss();
                    }
                });
                delete.show();
            }
        });

        // Opens the field at start, so the keyboard can come up without an extra tap.
        svSearch.setIconified(false);  //展开搜索框，false是展开，true是隐藏
        // The suggestion list stays hidden until text is typed and is hidden again when the search
        // view closes.
        lvList.setVisibility(View.GONE);
        //点击输入框，展开一个虚拟键盘
        svSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svSearch.setIconified(false);
            }
        });
        //设置文字监听
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {//提交查询信息
                // An empty submit does nothing. A non-empty one passes the text as the "keyW"
                // extra and collapses the search box.
                if (s.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, GoodsListActivity.class);
                    intent.putExtra("keyW", s);
                    startActivity(intent);//启动

                    svSearch.setIconified(true);  //关闭输入栏，显示搜索
                }
                // Returning true marks the submit as handled, so `SearchView` takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String keyW) {//文字改变时，自动回调
                // Every non-empty change sends a new match request. Clearing the text leaves the
                // list showing what it had.
                if (keyW.length() > 0) {
                    lvList.setVisibility(View.VISIBLE); // 显示搜索匹配内容
                    Home home = new Home(SearchActivity.this);
                    home.setHandler(handler);
                    home.matchingKeyWord(keyW, "G"); // 搜索内容界面建议关键词
                }
                return true;
            }
        });
        //关闭事件
        svSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                lvList.setVisibility(View.GONE);
                // Returning false keeps `SearchView`'s default close handling after the list is
                // hidden.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        iniHistory();  // 用户可能会清除历史,重置下
    }

    /**
     * 加载搜索历史
     */
    private void iniHistory() {
        // Does nothing when logged out or when the account has no history, so existing tags are
        // then left on screen.
        if (Account.currentAccount != null && Account.currentAccount.getSearchKeyw() != null) {
            List<HotSearchKeyWord> hKeys = Account.currentAccount.getSearchKeyw();
            listSearchHistory.removeAllViews(); //清除现有的历史,重置.
            for (int i = 0; i < hKeys.size(); i++) {
                // Only entries of type "G" become tags. Other types stay in the account but are
                // not shown here.
                if (hKeys.get(i).getType().equals("G")) {
                    listSearchHistory.addView(setKeyWord(hKeys.get(i).getName()));
                }
            }
        }
    }

    /**
     * 清除历史
     */
    private void clearHistory() {
        // Edits the account's list in place and then sets it back, keeping entries of other types.
        if (Account.currentAccount != null && Account.currentAccount.getSearchKeyw() != null) {
            List<HotSearchKeyWord> hKeys = Account.currentAccount.getSearchKeyw();
            listSearchHistory.removeAllViews(); //清除现有的历史,重置.
            for (int i = 0; i < hKeys.size(); i++) {
                if (hKeys.get(i).getType().equals("G")) {
                    hKeys.remove(i);
                    // The next `i++` makes this 0, so the scan starts over after each removal.
                    // Example: types [G, X, G] become [X, G], then [X].
                    i = -1; // 删除后从头重新遍历
                }
            }
            Account.currentAccount.setSearchKeyw(hKeys);
        }
    }

    /**
     * 加载热门数据
     *
     * @param keys 关键词
     */
    private void iniHot(List<HotSearchKeyWord> keys) {
        // A null list leaves the current hot tags in place. A non-null one replaces them all.
        if (keys != null) {
            listSearchAbout.removeAllViews(); //清除现有的热门,重置.
            for (int i = 0; i < keys.size(); i++) {
                listSearchAbout.addView(setKeyWord(keys.get(i).getName()));
            }
        }
    }

    /**
     * 生成匹配关键词列表
     *
     * @param keys 动态匹的关键词
     */
    private List<SearchKeyWord> matchingKey(List<HotSearchKeyWord> keys) {
        // Wraps each matched name in a `SearchKeyWord` with 0 as its second value. A null input
        // returns null.
        if (keys != null) {
            List<SearchKeyWord> sw = new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                sw.add(new SearchKeyWord(keys.get(i).getName(), 0));
            }
            return sw;
        }
        return null;
    }

    /**
     * 填充历史/热门搜索标签
     *
     * @param keyWord 关键词
     * @return 标签视图
     */
    private View setKeyWord(String keyWord) {
        // Inflated with no parent, so the layout params are built by hand below.
        final View viewTemp = View.inflate(SearchActivity.this, R.layout.view_search_label_list_item, null);
        ((TextView) viewTemp.findViewById(R.id.searchKeyW)).setText(keyWord);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Right and bottom margins of `fab_margin` space the tags apart inside the wrapping
        // layout.
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin), getResources().getDimensionPixelSize(R.dimen.fab_margin));
        viewTemp.setLayoutParams(layoutParams);

        // The click handler reads the keyword back from the tag.
        viewTemp.setTag(keyWord);
        viewTemp.setOnClickListener(new View.OnClickListener() {  // 点搜索关键字
            @Override
            public void onClick(View view) {
                String keyWordText = viewTemp.getTag().toString();
                if (keyWordText != null && !keyWordText.isEmpty()) {
                    // Passing true submits the query, which goes through `onQueryTextSubmit` and
                    // opens the goods list.
                    svSearch.setQuery(keyWordText, true);
                }
            }
        });
        return viewTemp;
    }

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        ivDelete = findViewById(R.id.ivDelete);
        tvAbout = findViewById(R.id.tvAbout);
        listSearchAbout = findViewById(R.id.listSearchAbout);
        listSearchHistory = findViewById(R.id.listSearchHistory);
        lvList = findViewById(R.id.lvList);
        svSearch = findViewById(R.id.svSearch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps late server replies from updating views after the screen
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
