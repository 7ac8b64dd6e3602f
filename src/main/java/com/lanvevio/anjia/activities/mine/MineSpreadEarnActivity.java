/*
 * Shows the user's earnings wallet balance and leads to the cash-out and record screens.
 * loadWallet asks AccountApi for the wallet with the handler attached, and the handler parses the
 * ACCOUNT_WALLET_MIN reply into wallet and writes the balance. The cash-out button opens
 * MineSpreadEarnCashOutActivity with request code 172 only when a wallet is loaded, its balance is
 * nonzero and an Alipay account is bound. A RESULT_OK return with data reloads the wallet. Tapped
 * views disable themselves and are re-enabled on each early exit and in onResume.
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

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.WalletMinModel;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class MineSpreadEarnActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public ViewGroup recordLayout, detailLayout, cashOutButton;
    public TextView balanceView;

    public Handler handler;
    /**
     * Null until the first successful ACCOUNT_WALLET_MIN reply; both click handlers refuse to
     * proceed while it is null.
     */
    public WalletMinModel wallet;

    public final void loadWallet() {
        AccountApi accountApi = new AccountApi(this);
        accountApi.setHandler(handler);
        accountApi.getWalletMin();
    }

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        cashOutButton = findViewById(R.id.btnCashOut);
        recordLayout = findViewById(R.id.layoutRecord);
        detailLayout = findViewById(R.id.layoutDetail);
        balanceView = findViewById(R.id.tvBalance);
    }

    public final void updateBalance() {
        if (AccountApi.accountModel != null) {
            // The balance is held in cents and shown with two decimals, e.g. 12345 becomes
            // "123.45".
            balanceView.setText(String.format("%.2f", (double) wallet.getBalance() / 100));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 172 matches the request code used when launching the cash-out screen. That screen
        // returns RESULT_OK with a "result" extra once its reply dialog is confirmed, so the
        // wallet is fetched again to show the new balance.
        if (data != null && requestCode == 172
                && resultCode == RESULT_OK && AccountApi.accountModel != null) {
            loadWallet();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_earn);

        initViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSpreadEarnActivity.this.finish();
            }
        });

        cashOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to ignore repeated taps. Every early return re-enables it,
                // while a successful launch leaves it disabled until onResume.
                v.setEnabled(false);
                if (wallet == null) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(MineSpreadEarnActivity.this,
                            R.string.no_model, 2000L);
                    return;
                }
                if (wallet.getBalance() == 0) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(MineSpreadEarnActivity.this,
                            R.string.no_cash_out, 800L);
                    return;
                }
                // The cash-out screen sends only to Alipay, so a missing third account or a blank
                // Alipay value stops here with a prompt to bind one.
                if (AccountApi.accountModel.getThirdAccount() == null
                        || DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getAlipay())) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(MineSpreadEarnActivity.this, R.string.please_binding_alipay, 800L);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MineSpreadEarnActivity.this, MineSpreadEarnCashOutActivity.class);
                    // The balance is passed in cents; the cash-out screen divides it by 100 for
                    // display.
                    intent.putExtra("walletId", wallet.getId());
                    intent.putExtra("balance", wallet.getBalance());
                    MineSpreadEarnActivity.this.startActivityForResult(intent, 172);
                }
            }
        });

        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // The record list uses no wallet data, but it is still opened only once a wallet
                // has loaded.
                if (wallet == null) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(MineSpreadEarnActivity.this,
                            R.string.no_model, 2000L);
                    return;
                }
                Intent i = new Intent();
                i.setClass(MineSpreadEarnActivity.this,
                        MineSpreadEarnAccountDetailActivity.class);
                MineSpreadEarnActivity.this.startActivity(i);
            }
        });

        // Built on the main thread here, before loadWallet, because loadWallet hands this field to
        // AccountApi.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WALLET_MIN)) {
                        Result result = (Result) msg.obj;
                        if (result != null
                                && result.getStatus() == 1) {
                            wallet = JSON.parseObject(result.getData(), WalletMinModel.class);

                            updateBalance();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MineSpreadEarnActivity.this,
                                    result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }

        loadWallet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops all queued messages and callbacks so no wallet reply reaches the views of a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the views a tap left disabled, covering the return from a launched screen.
        cashOutButton.setEnabled(true);
        recordLayout.setEnabled(true);
    }
}
