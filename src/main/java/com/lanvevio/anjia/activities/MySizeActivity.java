/*
 * Lists the user's saved sizes and lets them add one through MySizeEditActivity, opened with type
 * "add". On creation it asks Account for the size list, stores the reply on
 * Account.currentAccount, and refresh copies that stored list into the adapter and toggles the
 * empty layout. The Handler is static and exposed through getHandler, so other code can send it a
 * REFRESH message to repaint from the account's list without a new request.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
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
import com.lanvevio.anjia.adapters.childViewAdapters.MySizeAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.SizeListModel;

import java.util.List;

public class MySizeActivity extends MyAppCompatActivity {

    // 界面控件
    private ImageButton btnBack;
    private TextView tvAdd, tvNone;
    private ViewGroup layoutNone;
    private RecyclerView listSize;
    // 消息句柄
    private static Handler handler;
    // 适配器
    private MySizeAdapter adapter;
    // 尺码列表对象
    private SizeListModel model;
    // 尺码列表
    private List<SizeListModel> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_size);
        initView();

        // 初始化适配器
        adapter = new MySizeAdapter(MySizeActivity.this);
        listSize.setAdapter(adapter);

        // 返回按钮事件
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 添加按钮事件
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MySizeActivity.this, MySizeEditActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });

        // Because the handler is static, it is built only when none exists; onDestroy sets it back
        // to null so the next instance builds its own.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 获取尺码列表
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST)) {
                        Result result = (Result) msg.obj;
                        // Any failure, including a missing result, shows a fixed error for 800 ms
                        // and leaves the current list on screen.
                        if (result == null || result.getStatus() != 1) {
                            Alert.show(MySizeActivity.this, "获取洞口列表错误", 800L);
                            return;
                        }
                        List<SizeListModel> list = JSON.parseArray(result.getData(), SizeListModel.class);
                        // The parsed list is stored on the account, so refresh and later REFRESH
                        // messages read it from there rather than from this local variable.
                        Account.currentAccount.setSize(list);
                        refresh();
                    }
                    // 刷新界面
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)) {
                        refresh();
                    }
                }
            };

        }
        // 发送请求
        if (Account.currentAccount != null) {
            // The list is requested only when logged in; otherwise the adapter stays empty and the
            // empty layout keeps its layout-defined visibility.
            Account account = new Account(this);
            account.setHandler(handler);
            account.getSizeList();
        }

    }

    /**
     * Returns null before any instance is created and after onDestroy, so callers must check it
     * before sending messages.
     */
    public static Handler getHandler() {
        return handler;
    }

    private void initView() {
        // 获取控件实例
        btnBack = findViewById(R.id.btnBack);
        listSize = findViewById(R.id.listSize);
        tvAdd = findViewById(R.id.tvAdd);
        tvNone = findViewById(R.id.tvNone);
        layoutNone = findViewById(R.id.layoutNone);
    }

    // --------------------------------------------------------------------------------------------
    // refresh
    // 功能描述: 刷新页面
    // 输入参数: 无
    // 输出参数: 无
    // 返回值: 无
    // --------------------------------------------------------------------------------------------
    public void refresh() {
        // Account.currentAccount is read without a null check, so it must be set whenever refresh
        // runs.
        list = Account.currentAccount.getSize();
        adapter.set(list);
        adapter.notifyDataSetChanged();
        // 有无尺码
        if (adapter.getItemCount() > 0) {
            layoutNone.setVisibility(View.GONE);
        } else {
            layoutNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
