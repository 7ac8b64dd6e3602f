/*
 * Lists the signed-in account's saved sizes and opens MySizeEditActivity in "add" mode. onCreate
 * creates the static handler if none exists and asks AccountApi for the size list when an account
 * is signed in. An ACCOUNT_SIZE_LIST success stores the parsed sizes on AccountApi.accountModel
 * and redraws the list. A REFRESH message only redraws from the model. The add button and adapter
 * clicks are turned back on in onResume after returning from the editor.
 */
package com.lanvevio.anjia.activities.mine;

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
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.SizeDetailModel;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;

import java.util.List;

import adapter.MySizeAdapter;

public class MySizeActivity extends MyAppCompatActivity {

    public ImageButton btnBack;
    public RecyclerView listSize;
    public TextView addView;
    public TextView noneView;
    public ViewGroup noneLayout;
    public MySizeAdapter sizeAdapter;
    public List<SizeDetailModel> sizes;
    /**
     * Static, so getHandler gives access to it without an instance. It is created in onCreate only
     * when null and is cleared in onDestroy.
     */
    public static Handler handler;

    public final void bindViews() {
        btnBack = findViewById(R.id.btnBack);
        listSize = findViewById(R.id.listSize);
        addView = findViewById(R.id.tvAdd);
        noneView = findViewById(R.id.tvNone);
        noneLayout = findViewById(R.id.layoutNone);
    }

    /**
     * Reads AccountApi.accountModel without a null check, so it must only run while an account is
     * signed in. The adapter is refilled from the model, and the empty-state layout shows exactly
     * when the adapter has no items.
     */
    public void refreshSizes() {
        sizes = AccountApi.accountModel.getSize();
        sizeAdapter.set(sizes);
        sizeAdapter.notifyDataSetChanged();

        if (sizeAdapter.getItemCount() > 0) {
            noneLayout.setVisibility(View.GONE);
        } else {
            noneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_size);

        bindViews();

        sizeAdapter = new MySizeAdapter(this);
        listSize.setAdapter(sizeAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so quick repeated taps cannot open the editor twice; onResume
                // enables it again.
                getAddView().setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(MySizeActivity.this, MySizeEditActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The size-list reply replaces the model's size list, while REFRESH redraws
                    // from whatever the model already holds.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST)) {
                        Result result = (Result) msg.obj;

                        // Any failure, including a null result, shows the same fixed error text
                        // for 800 ms.
                        if (result != null && result.getStatus() == 1) {
                            List<SizeDetailModel> models = JSON.parseArray(result.getData(), SizeDetailModel.class);
                            AccountApi.accountModel.setSize(models);

                            refreshSizes();
                        } else {
                            AlertDialogHelper.showMessageDelayed(MySizeActivity.this, "获取洞口列表错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        refreshSizes();
                    }
                }
            };
        }

        // Without a signed-in account no request is made and refreshSizes never runs, so the none
        // layout keeps the visibility set in the layout file.
        if (AccountApi.accountModel != null) {
            AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(handler);
            accountApi.getSizeList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getAddView().setEnabled(true);
        // Adapter clicks are turned back on here, in the same way as the add button.
        sizeAdapter.setClickEnabled(true);
    }

    public TextView getAddView() {
        return addView;
    }

    public static Handler getHandler() {
        return handler;
    }
}
