/*
 * Shows a paged list from FindRepository for the logged-in account, with pull-to-refresh
 * restarting at page 1. Replies arrive as FRIENDS messages: page 1 replaces the adapter contents,
 * later pages append, and the empty-state text follows the adapter's item count. On each resume,
 * one pending KeyValueStore entry for this class is applied and then removed. A key of "REFRESH"
 * reloads from page 1, and any other key updates that item's star state with the parsed boolean
 * value.
 */
package com.lanvevio.anjia.activities.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AccountApi;
import app.account.FindRepository;
import app.adapters.FindListAdapter;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.find.FindListModel;

import java.util.List;

public class HomeQuanActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView quanList;
    public FindListAdapter quanAdapter;
    public TextView noneText;
    public Handler handler;

    public int page = 0;

    /**
     * With no logged-in account nothing is requested and `page` stays as it was. Otherwise page is
     * raised first and sent as a string. Example: page 0 requests "1".
     */
    public final void requestPage() {
        if (AccountApi.accountModel != null) {
            page++;

            FindRepository fRepository = new FindRepository(HomeQuanActivity.this);
            fRepository.setHandler(handler);
            fRepository.loadFriends("" + page);
        }
    }

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        quanList = findViewById(R.id.listQuan);
        noneText = findViewById(R.id.tvNone);
        refreshLayout = findViewById(R.id.srFriends);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_quan);

        initViews();

        quanAdapter = new FindListAdapter(HomeQuanActivity.this);
        quanList.setAdapter(quanAdapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Without an account no request, and so no reply, follows. The spinner is stopped here,
        // because otherwise it would keep spinning.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AccountApi.accountModel != null) {
                    page = 0;
                    requestPage();
                } else {
                    AlertDialogHelper.showMessageDelayed(HomeQuanActivity.this
                            , HomeQuanActivity.this.getString(R.string.please_login), 2000L);
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FRIENDS)) {
                        // The spinner is stopped on every FRIENDS reply, whether it succeeded or
                        // failed.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<FindListModel> recordModelList = JSON.parseArray(result.getData(), FindListModel.class);
                            if (recordModelList != null && recordModelList.size() > 0) {
                                if (page == 1) {
                                    quanAdapter.set(recordModelList);
                                    quanAdapter.notifyDataSetChanged();
                                } else {
                                    quanAdapter.add(recordModelList);
                                    quanAdapter.notifyItemRangeInserted(quanAdapter.getItemCount() - recordModelList.size()
                                            , recordModelList.size());
                                }
                                quanAdapter.updateCanLoadMore(recordModelList.size());
                            } else {
                                // An empty first page clears the list. An empty later page leaves
                                // the loaded items in place.
                                if (page == 1) {
                                    quanAdapter.clearItems();
                                    quanAdapter.notifyDataSetChanged();
                                }
                            }

                            // Runs after both branches, so the empty text reflects the adapter's
                            // final count.
                            if (quanAdapter.getItemCount() > 0) {
                                noneText.setVisibility(View.GONE);
                            } else {
                                noneText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (result != null) {
                                AlertDialogHelper.showMessageDelayed(HomeQuanActivity.this, result.getMessage(), 2000L);
                            }

                            // On failure the list is cleared only when there is no result or its
                            // data is null. A failed result that carries data keeps the current
                            // items.
                            if (result == null || result.getData() == null) {
                                noneText.setVisibility(View.VISIBLE);
                                quanAdapter.clearItems();
                                quanAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            };
        }

        // The handler already exists at this point, so the first reply has a receiver. With page
        // at 0, page 1 is requested.
        requestPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        quanAdapter.setEnabledClicks(true);

        // Entries are looked up by this activity's class.
        KeyValuePair keyValuePair = KeyValueStore.getByClass(this.getClass());
        if (keyValuePair != null && quanAdapter != null) {
            if (keyValuePair.getKey().equals("REFRESH")) {
                page = 0;
                requestPage();
            } else {
                // Any key other than "REFRESH" is passed to the adapter as an item key, with its
                // value parsed to a boolean for the star state.
                quanAdapter.updateStar(keyValuePair.getKey(), DateUtils.parseBooleanSafe(keyValuePair.getValue()));
            }
        }
        // The entry is removed on every resume, so each stored action is applied once.
        KeyValueStore.removeByClass(this.getClass());
    }
}
