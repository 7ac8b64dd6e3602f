/*
 * Shows search results for workers or finds, chosen by the "name" extra ("W" or "F"), starting
 * with the "keyW" extra as the query. doSearch advances the shared page counter and asks a
 * repository to load that page. Replies come back as messages to the activity's handler, which
 * replaces the list on page 1 and appends on later pages. When a first page comes back empty, the
 * handler shows the empty-state views, clears the query and loads an unfiltered list as a
 * recommendation, using noResult to keep those views visible above it and to stop a second
 * fallback. onResume applies and then clears a one-shot entry from KeyValueStore to refresh or
 * update the worker list.
 */
package com.lanvevio.anjia.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountApi;
import app.account.FindRepository;
import app.account.WorkerRepository;
import app.adapters.FindListAdapter;
import app.adapters.WorkerListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.models.worker.WorkerModel;

import java.util.List;

public class SearchResultActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public SearchView searchView;
    public TextView noSearchText;
    public TextView recommendText;
    public RecyclerView recyclerView;
    public Handler handler;
    public WorkerListAdapter workerAdapter;
    public FindListAdapter findAdapter;
    public ImageView noSearchImage;

    /**
     * Last requested page, where 0 means nothing has been requested yet. doSearch increments it
     * before each request, so resetting it to 0 and calling doSearch asks for page 1, which the
     * handler treats as a fresh list.
     */
    public int page = 0;
    public String keyword;
    public String searchType;  //搜索类型（W工人，F发现）
    /**
     * Set while the unfiltered fallback for an empty search is pending. The next non-empty page-1
     * reply keeps the empty-state views visible above the recommended list and clears the flag. An
     * empty page-1 reply only clears the flag and does not fall back again.
     */
    public boolean noResult;

    /**
     * Once registered in onActivityResult, it hides the soft keyboard on every global layout pass.
     * It is only removed right before being re-added, so it keeps firing for the rest of the
     * activity's life.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener hideKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            hideKeyboard(searchView.getWindowToken());
        }
    };

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        searchView = findViewById(R.id.svSearch);
        noSearchText = findViewById(R.id.tvNoSearch);
        recommendText = findViewById(R.id.tvRecommend);
        recyclerView = findViewById(R.id.list);
        noSearchImage = findViewById(R.id.ivNoSearch);
    }

    /**
     * Searches the typed text without resetting page, so the request is for the page after the
     * last one. Empty text sends no request.
     */
    public void searchCurrentQuery()
    {
        String keyW = searchView.getQuery().toString();
        if(keyW.length()>0) {
            doSearch(keyW);
        }
    }

    /**
     * With searchType null or unknown, nothing is requested and page is left unchanged. Worker
     * mode loads an unfiltered page when keyW is null or empty, and runs a keyword search
     * otherwise. Results arrive as WORKER_LIST or FIND_USER_DETAIL messages on handler.
     */
    public final void doSearch(String keyW)
    {
        if(searchType!=null){
            // Incremented before the request so the first call after a reset asks for page 1, and
            // so the handler's page == 1 checks see the page that was just requested.
            page++;
            switch (searchType){
                case "W":  //查询工人
                {
                    WorkerRepository workerRepository = new WorkerRepository(SearchResultActivity.this);
                    workerRepository.setHandler(handler);
                    if(keyW==null || keyW.equals(""))
                        workerRepository.loadWorkersPage(page);
                    else
                        workerRepository.searchWorkers(keyW, page);
                }
                break;
                case "F":  //查询发现
                {
                    FindRepository findRepository = new FindRepository(SearchResultActivity.this);
                    findRepository.setHandler(handler);
                    findRepository.loadUserDetail(page, "", "" + keyW);
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int reqcode, int resultcode, Intent data) {
        super.onActivityResult(reqcode, resultcode, data);
        backButton.requestFocus();
        ViewTreeObserver observer = searchView.getViewTreeObserver();
        // Removing first keeps a single registration when results come back more than once.
        observer.removeOnGlobalLayoutListener(hideKeyboardListener);
        observer.addOnGlobalLayoutListener(hideKeyboardListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_search_result);

        initViews();

        // Either extra may be absent. A null searchType leaves both adapters null and makes every
        // search a no-op.
        keyword = getIntent().getStringExtra("keyW");
        searchType = getIntent().getStringExtra("name");

        if(searchType!=null){  //搜索类型
            switch (searchType){
                case "W":  //查询工人
                {
                    workerAdapter = new WorkerListAdapter(SearchResultActivity.this,
                            SearchResultActivity.class.getSimpleName());
                    recyclerView.setAdapter(workerAdapter);
                }
                break;
                case "F":  //查询发现
                {
                    findAdapter = new FindListAdapter(SearchResultActivity.this);
                    recyclerView.setAdapter(findAdapter);
                }
                break;
            }
        }

        //返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //搜索视图单击
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });

        //搜索框文本监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true without searching means results only change on submit.
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String newText) { //点击搜索时触发
                // Empty submits are ignored. A submit resets page so the new query replaces the
                // list, but keyword keeps the extra's value, so search history and REFRESH still
                // use the original keyword.
                if(newText.length()>0) {
                    page = 0;  //清空原有记录
                    doSearch(newText);
                    searchView.setIconified(true);
                }
                return true;
            }
        });

        if(handler == null) {
            // Handles repository replies and REFRESH requests. It reads page when a reply arrives,
            // so each reply is treated as belonging to the most recently requested page.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST)) {
                        Result result = (Result) msg.obj;
                        // Status 1 means success. Any other non-null result shows its message
                        // after 2000 ms, and a null result is ignored.
                        if (result != null && result.getStatus() == 1) {
                            try {
                                JSONObject data = JSON.parseObject(result.getData());
                                JSONArray array = data.getJSONArray("workers");
                                if (array != null && array.size() > 0) {
                                    // Page 1 replaces the adapter's whole list. Later pages append
                                    // and notify only the inserted range, so existing rows keep
                                    // their state.
                                    if(page == 1) {
                                        if(noResult){
                                            noSearchImage.setVisibility(View.VISIBLE);
                                            noSearchText.setVisibility(View.VISIBLE);
                                            recommendText.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            noSearchImage.setVisibility(View.GONE);
                                            noSearchText.setVisibility(View.GONE);
                                            recommendText.setVisibility(View.GONE);
                                        }
                                        noResult = false;
                                        List<WorkerModel> models = array.toJavaList(WorkerModel.class);
                                        workerAdapter.set(models);
                                        workerAdapter.notifyDataSetChanged();
                                    }
                                    else {
                                        List<WorkerModel> models = array.toJavaList(WorkerModel.class);
                                        int start = workerAdapter.getItemCount();
                                        workerAdapter.add(models);
                                        workerAdapter.notifyItemRangeInserted(start, models.size());
                                    }

                                    // The history entry uses the keyword from the intent, not the
                                    // current query. It is only written when an account is loaded
                                    // and the keyword is not blank.
                                    if (AccountApi.accountModel != null &&
                                            !DateUtils.isBlankOrNull(keyword))
                                        AccountApi.accountModel.AddSearchKeyW(keyword, "W");

                                    hideKeyboard(searchView.getWindowToken());
                                    // Passes the size of this page so the adapter can decide
                                    // whether more pages may follow.
                                    workerAdapter.updateLoadMore(array.size());
                                }
                                else {  //列表为空
                                    // Example: searching "abc" returns nothing on page 1 with
                                    // noResult false. The empty-state views appear, the query box
                                    // is cleared, and doSearch(null) reloads page 1 unfiltered
                                    // with noResult set to true. If that fallback also comes back
                                    // empty, the next branch just clears noResult, so no loop
                                    // starts.
                                    if(page == 1 && !noResult){
                                        noSearchImage.setVisibility(View.VISIBLE);
                                        noSearchText.setVisibility(View.VISIBLE);
                                        recommendText.setVisibility(View.VISIBLE);
                                        page = 0;
                                        searchView.setQuery("", false);
                                        doSearch(null);
                                        noResult = true;
                                    }
                                    else if(page == 1){
                                        noResult = false;
                                    }
                                    else{
                                        noSearchImage.setVisibility(View.GONE);
                                        noSearchText.setVisibility(View.GONE);
                                        recommendText.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                                // Any parse or cast failure, including a missing data object, ends
                                // up here as a generic format error.
                                AlertDialogHelper.showResMessageDelayed(SearchResultActivity.this,
                                        R.string.response_format_error, 2000L);
                            }
                        } else if (result != null)
                            AlertDialogHelper.showMessageDelayed(SearchResultActivity.this,
                                    result.getMessage(), 2000L);
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        // REFRESH restarts from page 1 with the intent keyword and refills the
                        // query box.
                        page = 0;
                        searchView.setQuery(keyword, false);
                        searchView.setIconified(false);
                        doSearch(keyword);
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_USER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Find replies carry the list directly in data, unlike worker replies,
                            // which nest it under "workers".
                            List<FindListModel> models = JSON.parseArray(result.getData(), FindListModel.class);
                            if (models != null && models.size() > 0) {
                                if(page == 1) {
                                    if(noResult){
                                        noSearchImage.setVisibility(View.VISIBLE);
                                        noSearchText.setVisibility(View.VISIBLE);
                                        recommendText.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        noSearchImage.setVisibility(View.GONE);
                                        noSearchText.setVisibility(View.GONE);
                                        recommendText.setVisibility(View.GONE);
                                    }
                                    noResult = false;
                                    findAdapter.set(models);
                                    findAdapter.notifyDataSetChanged();
                                }
                                else {
                                    int start = findAdapter.getItemCount();
                                    findAdapter.add(models);
                                    findAdapter.notifyItemRangeInserted(start, models.size());
                                }

                                if (AccountApi.accountModel != null &&
                                        !DateUtils.isBlankOrNull(keyword))
                                    AccountApi.accountModel.AddSearchKeyW(keyword, "F");

                                hideKeyboard(searchView.getWindowToken());
                                findAdapter.updateCanLoadMore(models.size());
                            }
                            else{  //列表为空
                                // Same fallback as for workers, but with an empty keyword instead
                                // of null.
                                if(page == 1 && !noResult){
                                    noSearchImage.setVisibility(View.VISIBLE);
                                    noSearchText.setVisibility(View.VISIBLE);
                                    recommendText.setVisibility(View.VISIBLE);
                                    page = 0;
                                    searchView.setQuery("", false);
                                    doSearch("");
                                    noResult = true;
                                }
                                else if(page == 1){
                                    noResult = false;
                                }
                                else {
                                    noSearchImage.setVisibility(View.GONE);
                                    noSearchText.setVisibility(View.GONE);
                                    recommendText.setVisibility(View.GONE);
                                }
                            }
                        } else if (result != null)
                            AlertDialogHelper.showMessageDelayed(SearchResultActivity.this,
                                    result.getMessage(), 2000L);
                    }
                }
            };
        }

        // The first search runs only after the handler exists, since doSearch hands handler to the
        // repository.
        searchView.setQuery(keyword, false);
        searchView.setIconified(false);
        doSearch(keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(handler!=null){
            // Drops pending replies so none are handled after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(searchType!=null) {  //搜索类型
            switch (searchType) {
                case "W":  //查询工人
                {
                    // Clicks are re-enabled each time the screen comes back to the front.
                    workerAdapter.setClickEnabled(true);
                }
                break;
                case "F":  //查询发现
                {
                    findAdapter.setEnabledClicks(true);
                }
                break;
            }
        }

        // One-shot entry left for this class. In worker mode, key "REFRESH" reloads page 1 with
        // the current query text, and any other key is passed to updateStared with its value
        // parsed as a boolean.
        KeyValuePair keyValuePair = KeyValueStore.getByClass(getClass());
        if (keyValuePair != null) {
            if(workerAdapter != null){
                if (keyValuePair.getKey().equals("REFRESH")) {
                    page = 0;
                    doSearch(searchView.getQuery().toString());
                } else {
                    workerAdapter.updateStared(keyValuePair.getKey(),
                            DateUtils.parseBooleanSafe(keyValuePair.getValue()));
                }
            }
        }
        // Removed whatever happened, so an entry is applied at most once, and in find mode it is
        // simply discarded.
        KeyValueStore.removeByClass(getClass());
    }
}
