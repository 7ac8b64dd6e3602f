/*
 * Shows the logged-in user's own shared posts in a RecyclerView under a header with avatar,
 * nickname, counts and personality text. dataLoading advances the page counter and asks Find for
 * that page. The Handler parses the reply into FindListModel items, replaces the adapter list for
 * page 1 and appends otherwise, and toggles the empty-state text. It then repaints the header from
 * Account.currentAccount.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.MyShareAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Find;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class MyShareActivity extends MyAppCompatActivity {

    // 界面控件
    private ImageButton btnBack;
    private ViewGroup layoutFansCount;
    private ImageViewEx ivHeadIcon;
    private TextView tvNick, tvShareCount, tvFansCount, tvPersonality, tvNoShare;
    private RecyclerView listShare;
    // 适配器列表
    private MyShareAdapter adapter;

    // 分页参数
    private int page = 0;
    // 消息句柄
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        initView();

        // 初始化晒美家列表
        adapter = new MyShareAdapter(MyShareActivity.this);
        listShare.setAdapter(adapter);

        // 加载消息句柄
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 获取晒美家列表
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_MINE_STAR_LIST)) {
                        Result result = (Result) msg.obj;
                        // A null result or a status other than 1 stops here without touching the
                        // list; a message is shown only when a result object exists.
                        if (result == null || result.getStatus() != 1) {
                            if (result != null) {
                                Alert.show(MyShareActivity.this, result.getMessage(), 2000L);
                            }
                            return;
                        }
                        // If the parsed list is null or empty the adapter is left as it is, but
                        // the empty-state check and header refresh below still run.
                        List<FindListModel> list = JSON.parseArray(result.getData(), FindListModel.class);
                        // 刷新列表
                        if (list != null && list.size() > 0) {
                            // 首页刷新列表
                            if (page == 1) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                            // 加载更多
                            else {
                                // Taking the count before adding lets only the new rows be
                                // announced; for example, 10 existing items plus 10 new ones
                                // notify an insert of 10 items starting at position 10.
                                int start = adapter.getItemCount();
                                adapter.add(list);
                                adapter.notifyItemRangeInserted(start, list.size());
                            }
                            adapter.setNext(list.size());
                        }
                        if (adapter.getItemCount() > 0) {
                            tvNoShare.setVisibility(View.GONE);
                        } else {
                            tvNoShare.setVisibility(View.VISIBLE);
                        }
                        refresh();
                    }
                }
            };
        }
        // 加载晒美家列表
        page = 0;
        // Resetting page to 0 just before the call makes this first load request page 1, which the
        // handler treats as a full replace.
        dataLoading();

        // 返回按钮事件
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // --------------------------------------------------------------------------------------------
    // dataLoading
    // 功能描述: 请求晒美家列表
    // 输入参数: 无
    // 输出参数: 无
    // 返回值: 无
    // --------------------------------------------------------------------------------------------
    public void dataLoading() {
        // Without a logged-in account nothing is requested and page is not advanced.
        if (Account.currentAccount != null) {
            // Incrementing before the request means that when the reply arrives page holds the
            // number just fetched, which the handler compares with 1.
            page++;
            Find find = new Find(this);
            find.setHandler(handler);
            find.getFindMineStar("ShareId", page);
        }
    }

    private void initView() {
        // 获取控件实例
        ivHeadIcon = findViewById(R.id.ivHeadIcon);
        btnBack = findViewById(R.id.btnBack);
        listShare = findViewById(R.id.listShare);
        layoutFansCount = findViewById(R.id.layoutFansCount);
        tvNick = findViewById(R.id.tvNick);
        tvPersonality = findViewById(R.id.tvPersonality);
        tvShareCount = findViewById(R.id.tvShareCount);
        tvFansCount = findViewById(R.id.tvFansCount);
        tvNoShare = findViewById(R.id.tvNoShare);
    }

    // --------------------------------------------------------------------------------------------
    // refresh
    // 功能描述: 刷新账户信息
    // 输入参数: 无
    // 输出参数: 无
    // 返回值: 无
    // --------------------------------------------------------------------------------------------
    public void refresh() {
        // The header is filled only when an account is cached. Counts are turned into text by
        // concatenation so setText receives a String rather than an int, which it would treat as a
        // resource id.
        if (Account.currentAccount != null) {
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", Account.currentAccount.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            tvNick.setText(Account.currentAccount.getNick());
            tvShareCount.setText(Account.currentAccount.getShareCount() + "");
            tvFansCount.setText(Account.currentAccount.getFansCount() + "");
            tvPersonality.setText(Account.currentAccount.getPersonality());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // All pending callbacks and messages are removed, then the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
