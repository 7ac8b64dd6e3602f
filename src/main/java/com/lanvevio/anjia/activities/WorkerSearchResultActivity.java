/*
 * Shows workers that match a keyword passed as the "keyW" intent extra, with a fallback list when
 * nothing matches. onCreate fills the search box and requests page 1 through Worker, whose replies
 * come back to a Handler. The Handler reads a page-1 reply as an object holding a "workers" array
 * and reads later pages, requested through the public searching(), as a bare array. An empty first
 * page shows the no-result labels and sends one request with no keyword. The Handler also marks
 * the adapter's current row starred on a WORKER_STAR reply, and onActivityResult keeps the
 * keyboard hidden after returning from another screen.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerListBySearchAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.WorkerModel;

import java.util.List;

public class WorkerSearchResultActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private SearchView svSearch;
    private TextView tvNoSearch, tvRecommend, tvSearch;
    private RecyclerView listFind;
    private LinearLayout layoutFilter;

    private WorkerListBySearchAdapter adapter;
    private int page;
    private Handler handler;
    /**
     * Set once the empty-result fallback request has been sent, so an empty fallback reply does
     * not trigger another one.
     */
    private boolean recommendRequested;
    /**
     * Created in onActivityResult the first time it runs and kept for the activity's life.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_search_result);
        this.initView();
        this.adapter = new WorkerListBySearchAdapter(this);
        listFind.setAdapter(adapter);

        final String keyW = getIntent().getStringExtra("keyW");

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        final Result result = (Result) msg.obj;
                        if (result == null) {
                            Alert.show(WorkerSearchResultActivity.this, R.string.response_format_error, 2000);
                        } else if (result.getStatus() != 1) {
                            Alert.show(WorkerSearchResultActivity.this, result.getMessage(), 2000);
                        } else {
                            // Page-1 replies are an object holding a "workers" array; later pages
                            // arrive as a bare JSON array.
                            if (page == 1) {
                                try {
                                    JSONObject resultObj = JSONObject.parseObject(result.getData());
                                    if (resultObj != null && resultObj.size() > 0) {
                                        JSONArray dataArray = resultObj.getJSONArray("workers");
                                        if (dataArray != null && dataArray.size() > 0) {
                                            List<WorkerModel> models = dataArray.toJavaList(WorkerModel.class);
                                            if (page == 1) {
                                                adapter.set(models);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                adapter.add(models);
                                                adapter.notifyItemRangeInserted(adapter.getItemCount() - models.size(), models.size());
                                            }

                                            // Once results show, the keyboard is hidden and the
                                            // adapter is told how many items arrived.
                                            hideKeyboard(svSearch.getWindowToken());
                                            adapter.setNext(models.size());
                                        } else if (page == 1) {
                                            tvNoSearch.setVisibility(View.VISIBLE);
                                            tvRecommend.setVisibility(View.VISIBLE);
                                            if (!recommendRequested) {
                                                recommendRequested = true;
                                                searching("");
                                            }
                                        } else {
                                            tvNoSearch.setVisibility(View.GONE);
                                            tvRecommend.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    Alert.show(WorkerSearchResultActivity.this, R.string.response_format_error, 2000);
                                }
                            } else {
                                // Later pages are parsed as a JSON array and passed to
                                // adapter.set, the same call used for page 1.
                                final List<WorkerModel> models = JSON.parseArray(result.getData(), WorkerModel.class);
                                adapter.set(models);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_STAR)) {
                        // The adapter tracks which row the star request was for, and only that one
                        // row is redrawn.
                        int position = adapter.getPosition();
                        adapter.setStared(position);
                        adapter.notifyItemRangeChanged(position, 1);
                    }
                }
            };
        }

        // The first request is always page 1; setQuery with false fills the box without submitting
        // it, and setIconified(false) keeps it expanded.
        page = 1;
        svSearch.setQuery(keyW, false);
        svSearch.setIconified(false);
        searching(keyW);

        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        svSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) { svSearch.setIconified(false); }
        });
    }

    /**
     * Uses the keyword query when keyW is non-empty and the unfiltered list otherwise, both for
     * the current page; the keyword, even an empty one, goes into the signed-in account's search
     * history with "O".
     */
    private void searching(final String keyW) {
        Worker worker = new Worker(this);
        worker.setHandler(handler);

        if (keyW != null && !keyW.isEmpty()) {
            worker.getWorkerList(keyW, this.page);
        } else {
            worker.getWorkerList(this.page);
        }

        if (Account.currentAccount != null) {
            Account.currentAccount.AddSearchKeyW(keyW, "O");
        }
    }

    /**
     * Advances to the next page only when the box holds text, so an empty query changes nothing.
     * The next reply then takes the non-page-1 branch in the Handler.
     */
    public void searching() {
        final String keyW = svSearch.getQuery().toString();
        if (keyW.length() > 0) {
            this.page++;
            searching(keyW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Moving focus to the back button pulls it off the search box; the layout listener then
        // hides the keyboard on every layout pass and is added only once.
        btnBack.requestFocus();
        if (keyboardListener == null) {
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    hideKeyboard(svSearch.getWindowToken());
                }
            };
            svSearch.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    private void initView() {
        this.btnBack = (ImageButton) findViewById(R.id.btnBack);
        this.svSearch = (SearchView) findViewById(R.id.svSearch);
        tvNoSearch = (TextView) findViewById(R.id.tvNoSearch);
        tvRecommend = (TextView) findViewById(R.id.tvRecommend);
        this.listFind = (RecyclerView) findViewById(R.id.listFind);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes every message still queued for this Handler and then releases it.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
