/*
 * Shows a paged list of cash-out records in a RecyclerView. onCreate builds the main-thread
 * handler and the adapter, then calls loadPage, which advances page and asks AccountApi for 20
 * records of that page with the handler attached. The handler takes the ACCOUNT_CASH_OUT_LIST
 * reply and parses its data into CashOutListModel objects. It replaces or appends them depending
 * on the current page, then toggles the no-record text. onDestroy clears the handler's queue.
 */
package com.lanvevio.anjia.activities.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.CashOutListModel;

import java.util.List;

import app.account.AccountApi;
import adapter.CashOutAdapter;
import app.dialog.AlertDialogHelper;

public class MineSpreadEarnAccountDetailActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public RecyclerView detailList;
    public TextView nameView, titleView, emptyView;
    public String walletId;

    public CashOutAdapter adapter;

    public int page = 0;

    public Handler handler;

    /**
     * Does nothing when no account is logged in. page is raised before the request, so the first
     * call asks for page 1, which the handler treats as a full replace rather than an append.
     */
    public void loadPage() {
        if (AccountApi.accountModel != null) {
            page++;
            AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(this.handler);
            accountApi.cashOutList(page, 20);
        }
    }

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        detailList = findViewById(R.id.listAccountDetail);
        titleView = findViewById(R.id.tvTitle);
        nameView = findViewById(R.id.tvName);
        emptyView = findViewById(R.id.tvNoRecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_earn_account_detail);
        initViews();

        String name = getIntent().getStringExtra("name");
        walletId = getIntent().getStringExtra("walletId");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSpreadEarnAccountDetailActivity.this.finish();
            }
        });

        // Created on the main thread during onCreate, so handleMessage runs where views and the
        // adapter may be touched. It must exist before loadPage, which hands this.handler to
        // AccountApi.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CASH_OUT_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null
                                && result.getStatus() == 1) {
                            List<CashOutListModel> cashOutListModels = JSON.parseArray(result.getData(), CashOutListModel.class);
                            // An empty or unparsable page leaves the adapter as it is, so the
                            // empty-record check below depends only on rows already shown.
                            if (cashOutListModels != null && cashOutListModels.size() > 0) {
                                if (page == 1) {
                                    adapter.set(cashOutListModels);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(cashOutListModels);
                                    // The new rows sit at the end. With 20 rows already shown and
                                    // 20 added, getItemCount is 40, so the range starts at 40 - 20
                                    // = 20 and spans 20 rows.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - cashOutListModels.size(), cashOutListModels.size());
                                }
                                adapter.checkLoadMore(cashOutListModels.size());
                            }

                            // 判断是否有记录可更新
                            if (adapter.getItemCount() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MineSpreadEarnAccountDetailActivity.this,
                                    result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }

        // The adapter must be set before loadPage, since the handler writes into it when the reply
        // comes.
        adapter = new CashOutAdapter(MineSpreadEarnAccountDetailActivity.this);
        detailList.setAdapter(adapter);

        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every queued message and callback so no reply is handled after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
