/*
 * Shows the account's saved invoice entries from AccountApi.accountModel and opens
 * AccountBillEditActivity to add one. A static Handler, exposed through getMessageHandler,
 * receives the AccountApi results that the edit screen's save and delete calls post to it. On
 * success the handler replaces the account's bill list with the returned data and redraws the
 * list. The handler is created in onCreate only when none exists and is cleared in onDestroy.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AccountBillAdapter;
import app.account.AccountApi;
import app.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.BillModel;

import java.util.List;

public class AccountBillListActivity extends MyAppCompatActivity {
    private RecyclerView listBill;
    private TextView tvAdd, tvNone;
    private ImageButton btnBack;
    private AccountBillAdapter adapter;

    private List<BillModel> bills;

    /**
     * Static so the edit screen can reach it without a reference to this activity. It is null
     * until onCreate runs and again after onDestroy.
     */
    private static Handler handler;
    public static Handler getMessageHandler() { return handler; }

    private void initViews() {
        listBill = (RecyclerView) findViewById(R.id.listBill);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvNone = (TextView) findViewById(R.id.tvNone);
    }

    /**
     * Rebuilds the adapter from the account model's current list and shows the empty-state text
     * when the list has no items. Does nothing when AccountApi.accountModel is null.
     */
    public void refreshBills() {
        if (AccountApi.accountModel != null) {
            adapter.clear();
            bills = AccountApi.accountModel.getBill();
            adapter.set(bills);
            adapter.notifyDataSetChanged();

            if (adapter.getItemCount() > 0)
                tvNone.setVisibility(View.GONE);
            else
                tvNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_bill_list);

        initViews();

        adapter = new AccountBillAdapter(this);
        listBill.setAdapter(adapter);

        refreshBills();

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onResume, so a double tap cannot start two edit screens.
                tvAdd.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(AccountBillListActivity.this, AccountBillEditActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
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
                    // Only ACCOUNT_MODIFY_BILL results with status 1 are acted on. The data is
                    // parsed as a JSON array of BillModel; for example, two saved entries give a
                    // two-item list, which replaces the account's list before the refresh.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_BILL)) {
                        Result r = (Result) msg.obj;
                        if (r != null && r.getStatus() == 1) {
                            List<BillModel> bills = JSON.parseArray(r.getData(), BillModel.class);
                            if (AccountApi.accountModel != null)
                                AccountApi.accountModel.setBill(bills);
                            refreshBills();
                            ToastUtils.showToastText(AccountBillListActivity.this, "操作成功", 3000);
                        }
                    }
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages and clearing the static field keeps later results from
        // reaching this destroyed activity, and lets the next onCreate build a fresh handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        tvAdd.setEnabled(true);
    }
}
