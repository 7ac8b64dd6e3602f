/*
 * Lets the user enter an amount and request a cash-out from a wallet. onCreate reads walletId and
 * the balance in cents from the intent, shows the balance with two decimals, and wires the option
 * labels to selectOption, which changes only highlighting and which panel is visible. The cash
 * button checks the input and the Alipay binding, converts the amount to cents and sends it
 * through AccountApi with the handler attached. The handler shows the ACCOUNT_CASH_OUT reply in a
 * dialog whose confirm returns RESULT_OK with the result to the caller and closes the screen.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class MineSpreadEarnCashOutActivity extends MyAppCompatActivity {
    public TextView bankLabel, wechatLabel, alipayLabel, allButton, cashBalanceView;
    public ImageButton backButton;
    public EditText amountInput;
    public Button cashButton;
    public ViewGroup alipayOption, wechatOption, bankOption, selectBankPanel, selectOtherPanel;

    public Handler handler;

    /**
     * 0, 1 and 2 are bank, WeChat and Alipay, as wired to the labels below. The chosen option gets
     * the highlight background and the other two the plain one; bank shows selectBankPanel, the
     * others show selectOtherPanel. Any other value changes nothing.
     */
    public final void selectOption(int option) {
        if (option == 0) {
            bankOption.setBackground(getDrawable(R.drawable.shape_corner_task_wait_refuse_bkg));
            wechatOption.setBackground(getDrawable(R.drawable.shape_goods_detail_block_bkg));
            alipayOption.setBackground(getDrawable(R.drawable.shape_goods_detail_block_bkg));
            selectBankPanel.setVisibility(View.VISIBLE);
            selectOtherPanel.setVisibility(View.GONE);
        } else if (option == 1) {
            wechatOption.setBackground(getDrawable(R.drawable.shape_corner_task_wait_refuse_bkg));
            bankOption.setBackground(getDrawable(R.drawable.shape_goods_detail_block_bkg));
            alipayOption.setBackground(getDrawable(R.drawable.shape_goods_detail_block_bkg));
            selectBankPanel.setVisibility(View.GONE);
            selectOtherPanel.setVisibility(View.VISIBLE);
        } else if (option == 2) {
            alipayOption.setBackground(getDrawable(R.drawable.shape_corner_task_wait_refuse_bkg));
            bankOption.setBackground(getDrawable(R.drawable.shape_goods_detail_block_bkg));
            wechatOption.setBackground(getDrawable(R.drawable.shape_goods_detail_block_bkg));
            selectBankPanel.setVisibility(View.GONE);
            selectOtherPanel.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        bankLabel = findViewById(R.id.tvCashBank);
        wechatLabel = findViewById(R.id.tvCashWechat);
        alipayLabel = findViewById(R.id.tvCashAlipay);
        amountInput = findViewById(R.id.editAmount);
        cashBalanceView = findViewById(R.id.tvCash);
        allButton = findViewById(R.id.tvAll);
        backButton = findViewById(R.id.btnBack);
        cashButton = findViewById(R.id.btnCash);
        selectBankPanel = findViewById(R.id.layoutSelectBank);
        selectOtherPanel = findViewById(R.id.layoutSelectOther);

        alipayOption = findViewById(R.id.layoutCashAlipay);
        wechatOption = findViewById(R.id.layoutCashWechat);
        bankOption = findViewById(R.id.layoutCashBank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_earn_cash_out);

        initViews();

        // Alipay starts selected; each label selects its option. The request below always names
        // the "ALI" channel, whichever option is shown.
        selectOption(2);

        final String walletId = getIntent().getStringExtra("walletId");
        // Defaults to 0 when the extra is absent.
        long balance = getIntent().getLongExtra("balance", 0);
        // The cents value is turned into text, parsed as a double and divided by 100, then
        // formatted with two decimals and a minimum width of 3: 12345 gives "123.45" and 5 gives
        // "0.05".
        final String balanceText = String.format("%3.2f", DateUtils.parseDouble("" + balance) / 100);
        cashBalanceView.setText(balanceText);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSpreadEarnCashOutActivity.this.finish();
            }
        });

        bankLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(0);
            }
        });

        wechatLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(1);
            }
        });

        alipayLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(2);
            }
        });

        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the formatted full balance into the amount field, so the cash button
                // converts it straight back into cents.
                amountInput.setText(balanceText);
            }
        });

        cashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateUtils.isBlank(amountInput.getText().toString())) {
                    AlertDialogHelper.showResMessageDelayed(MineSpreadEarnCashOutActivity.this, R.string.please_input_cash_out, 2000L);
                    return;
                }

                // Without a logged-in account the tap is ignored silently.
                if (AccountApi.accountModel == null) {
                    return;
                }

                // A missing Alipay binding opens a dialog instead of sending. Confirming it opens
                // AccountSafetyActivity and finishes this screen without setting a result, so the
                // wallet screen does not reload.
                if (AccountApi.accountModel.getThirdAccount() == null
                        || DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getAlipay())) {
                    SweetAlertDialog sw = new SweetAlertDialog(MineSpreadEarnCashOutActivity.this);
                    sw.setContentText(MineSpreadEarnCashOutActivity.this.getString(R.string.if_no_binding_alipay));
                    sw.setCancelText(MineSpreadEarnCashOutActivity.this.getString(R.string.cancel));
                    sw.setConfirmText(MineSpreadEarnCashOutActivity.this.getString(R.string.confirm));
                    sw.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent i = new Intent();
                            i.setClass(MineSpreadEarnCashOutActivity.this, AccountSafetyActivity.class);
                            MineSpreadEarnCashOutActivity.this.startActivity(i);
                            MineSpreadEarnCashOutActivity.this.finish();
                        }
                    });
                    sw.show();
                    return;
                }

                // The entered decimal amount is multiplied by 100 into cents before
                // DateUtils.toLong; "123.45" gives about 12345.
                long am = DateUtils.toLong(DateUtils.parseDouble(amountInput.getText().toString()) * 100);

                // Nothing is sent without a logged-in account. The button stays disabled until
                // the reply arrives.
                if (AccountApi.accountModel != null) {
                    cashButton.setEnabled(false);
                    AccountApi accountApi = new AccountApi(MineSpreadEarnCashOutActivity.this);
                    accountApi.setHandler(MineSpreadEarnCashOutActivity.this.handler);
                    accountApi.cashOut(walletId, am, "ALI");
                }
            }
        });

        // Created on the main thread in onCreate; the cash button passes this field to AccountApi
        // only when tapped, so it exists before any request.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CASH_OUT)) {
                        // Re-enabled for any reply of this kind, including a null result that
                        // shows no dialog.
                        cashButton.setEnabled(true);
                        final Result result = (Result) msg.obj;
                        if (result != null) {
                            SweetAlertDialog sw = new SweetAlertDialog(MineSpreadEarnCashOutActivity.this,
                                    SweetAlertDialog.WARNING_TYPE);
                            // A failed status shows the message followed by the data text; a
                            // success shows only the message.
                            if (result.getStatus() != 1) {
                                sw.setContentText(result.getMessage() + "\n\n"
                                        + result.getData());
                            } else {
                                sw.setContentText(result.getMessage());
                            }
                            sw.setConfirmText(MineSpreadEarnCashOutActivity.this.getString(R.string.confirm));
                            sw.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent i = new Intent();
                                    i.putExtra("result", result);
                                    MineSpreadEarnCashOutActivity.this.setResult(RESULT_OK, i);
                                    MineSpreadEarnCashOutActivity.this.finish();
                                }
                            });
                            sw.show();
                        }
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears all pending messages and callbacks so a late reply does not touch the views
            // of this destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
