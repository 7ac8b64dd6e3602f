/*
 * Lets the user bind a phone number in two steps through Account.bindTel. The get-code button and
 * the submit button both make that call with a shared Handler as the reply target, and the Handler
 * sorts the replies by message what. A successful code request disables the get-code button and
 * starts a Timer whose ticks are posted back to the main thread to count down the button label. A
 * successful bind stores the number on the current account, asks AccountSafetyActivity to refresh
 * and closes the screen. onDestroy cancels the Timer and clears the Handler, so no tick or reply
 * touches the views after the screen is gone.
 */
package com.lanvevio.anjia.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MineBindingPhoneActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private EditText editTel;
    private EditText editCode;
    private Button btnGetVerify;
    private Button btnLogin;
    private CheckBox checkConfirm;

    private Handler handler;

    /**
     * Seconds left before a code can be requested again; it is reset to 60 on each successful code
     * request and counted down by the timer ticks.
     */
    private int msgResendDelay = 60;
    /**
     * Non-null only while a countdown runs; the null check before scheduling keeps a second
     * successful reply from starting a second timer.
     */
    private Timer timer;

    /**
     * Number captured when submit is pressed, so the value saved on success is the one that was
     * sent, even if the field is edited while waiting for the reply.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_binding_phone);

        initView();

        // The agreement box starts checked, and submitting is refused while it is unchecked.
        checkConfirm.setChecked(true);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTelText = editTel.getText().toString();
                if (StringUtil.isEmpty(editTelText)) {
                    Alert.show(MineBindingPhoneActivity.this, R.string.please_enter_tel, 2000L);
                } else {
                    Account account = new Account(MineBindingPhoneActivity.this);
                    // The listener reads the handler field at click time, so it gets the Handler
                    // that is created further down in onCreate.
                    account.setHandler(handler);
                    // A null code is passed here; the submit button passes the typed code to the
                    // same call.
                    account.bindTel(editTelText, null);
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tel = editTel.getText().toString();
                String code = editCode.getText().toString();
                if (StringUtil.isEmpty(tel)) {
                    Alert.show(MineBindingPhoneActivity.this, R.string.tel_not_null, 2000L);
                } else if (StringUtil.isEmpty(code)) {
                    Alert.show(MineBindingPhoneActivity.this, R.string.code_not_null, 2000L);
                } else if (!checkConfirm.isChecked()) {
                    Alert.show(MineBindingPhoneActivity.this, R.string.please_read, 2000L);
                } else {
                    Account account = new Account(MineBindingPhoneActivity.this);
                    account.setHandler(handler);
                    account.bindTel(tel, code);
                }
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_BIND_TEL_CODE)) {
                        Result result = (Result) msg.obj;
                        // Status 1 is treated as success; any other status shows the server
                        // message for two seconds.
                        if (result.getStatus() == 1) {
                            verifyBtnEnabled(false);
                            msgResendDelay = 60;
                            if (timer == null) {
                                timer = new Timer();
                                // The first tick runs at once and then every 1000 ms on the timer
                                // thread, so all view changes are posted to the main thread
                                // through the Handler.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Copied to a local so that a Handler nulled by onDestroy
                                        // between the check and the post is not used.
                                        Handler h = handler;
                                        if (h != null) {
                                            h.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Trace: 60 drops to 59 on the immediate first tick,
                                                    // so the label reads 59 秒 at once; after 59 more
                                                    // ticks, about 59 seconds, the count hits 0, the
                                                    // timer is cancelled and the button is enabled with
                                                    // its original text.
                                                    msgResendDelay--;
                                                    if (msgResendDelay <= 0) {
                                                        timer.cancel();
                                                        timer = null;
                                                        verifyBtnEnabled(true);
                                                        btnGetVerify.setText(R.string.get_verify_code);
                                                    } else {
                                                        btnGetVerify.setText(msgResendDelay + " 秒");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, 0, 1000);
                            }
                        } else {
                            Alert.show(MineBindingPhoneActivity.this, result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_BIND_TEL)) {
                        Result result = (Result) msg.obj;
                        if (result.getStatus() == 1) {
                            // Updates the in-memory account with the number held in tel, then
                            // tells the account-safety screen to refresh before this screen
                            // closes.
                            Account.currentAccount.setTel(tel);
                            AccountSafetyActivity.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                            finish();
                        } else {
                            Alert.show(MineBindingPhoneActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        editTel = (EditText) findViewById(R.id.editTel);
        editCode = (EditText) findViewById(R.id.editCode);
        btnGetVerify = (Button) findViewById(R.id.btnGetVerify);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        checkConfirm = (CheckBox) findViewById(R.id.checkConfirm);
    }

    /**
     * Greys and disables the get-code button, or restores the primary dark tint and enables it, so
     * the button's look matches whether it can be tapped.
     */
    private void verifyBtnEnabled(boolean enabled) {
        if (enabled) {
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            btnGetVerify.setEnabled(true);
        } else {
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            btnGetVerify.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the handler is nulled; a tick already running checks its
        // local copy of the handler and posts nothing once it is null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
