/*
 * Runs the screen that binds a phone number to the signed-in account. Both buttons call
 * AccountApi.bindTel with the typed number, passing a null code to request an SMS code and the
 * typed code to confirm. Replies arrive on one main-thread Handler. A successful code request
 * disables the send button and starts a one-second Timer countdown that is relayed through that
 * Handler. A successful bind writes the number into AccountApi.accountModel, sends
 * AccountSafetyActivity's handler a refresh message if it has one, and closes the screen.
 * onDestroy cancels the timer and drops the Handler.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class MineBindingPhoneActivity extends MyAppCompatActivity {
    private EditText telInput, codeInput;
    private Button verifyButton;
    private Button confirmButton;
    private ImageButton backButton;

    /**
     * Non-null only while a countdown runs. The last tick cancels it and sets it back to null so a
     * new one can start.
     */
    private Timer countdownTimer;
    /**
     * Seconds left in the countdown. It is reset to 60 on each successful code request and changed
     * only in runnables posted to the main thread.
     */
    private int countdownSeconds = 60;

    private Handler messageHandler;
    /**
     * Set when confirm is clicked, so the success branch stores the number that was sent even if
     * the text field changed before the reply.
     */
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_binding_phone);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    private void init() {
        bindViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank number is rejected here. The button stays enabled while the request
                // is in flight, and only a status-1 reply disables it.
                String tel = telInput.getText().toString();
                if (DateUtils.isBlank(tel)) {
                    AlertDialogHelper.showResMessageDelayed(MineBindingPhoneActivity.this,
                            R.string.please_enter_tel, 2000L);
                    return;
                }
                AccountApi accountClient = new AccountApi(MineBindingPhoneActivity.this);
                accountClient.setHandler(messageHandler);
                // A null code marks this as the code request. Its reply is handled in the
                // ACCOUNT_BIND_TEL_CODE branch.
                accountClient.bindTel(tel, null);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = telInput.getText().toString();
                String verifyCode = codeInput.getText().toString();
                if (DateUtils.isBlank(phoneNumber)) {
                    AlertDialogHelper.showResMessageDelayed(MineBindingPhoneActivity.this, R.string.tel_not_null, 2000L);
                    return;
                }
                if (DateUtils.isBlank(verifyCode)) {
                    AlertDialogHelper.showResMessageDelayed(MineBindingPhoneActivity.this, R.string.code_not_null, 2000L);
                    return;
                }
                AccountApi accountClient = new AccountApi(MineBindingPhoneActivity.this);
                accountClient.setHandler(messageHandler);
                // Sends the same call with the typed code. Its reply is handled in the
                // ACCOUNT_BIND_TEL branch.
                accountClient.bindTel(phoneNumber, verifyCode);
            }
        });

        //初始化消息监听
        if (messageHandler == null) {
            // Created in onCreate, so it runs on the main looper. The listeners read the field
            // when clicked.
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_BIND_TEL_CODE)) {
                        Result result = (Result) msg.obj;
                        // Status 1 starts the countdown. Any other status shows the server's
                        // message for 2000 ms and leaves the send button as it is.
                        if (result.getStatus() == 1) {
                            applyVerifyButtonState(false);
                            countdownSeconds = 60;
                            // If a countdown is already running, only the counter goes back to 60
                            // and the existing timer continues.
                            if (countdownTimer == null) {
                                countdownTimer = new Timer();
                                // The first tick is immediate and then one follows every 1000 ms.
                                // Starting at 60, the label shows "59 秒" through "1 秒". On the
                                // 60th tick the count reaches 0, the timer is cancelled and the
                                // button is enabled again with its original text.
                                countdownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // A local copy is used because onDestroy can set the field
                                        // to null on the main thread while this runs on the timer
                                        // thread.
                                        Handler h = messageHandler;
                                        if (h != null) {
                                            h.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    countdownSeconds--;
                                                    if (countdownSeconds <= 0) {
                                                        countdownTimer.cancel();
                                                        countdownTimer = null;
                                                        applyVerifyButtonState(true);
                                                        verifyButton.setText(R.string.get_verify_code);
                                                    } else {
                                                        verifyButton.setText(countdownSeconds + " 秒");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, 0L, 1000L);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(MineBindingPhoneActivity.this, result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_BIND_TEL)) {
                        Result result = (Result) msg.obj;
                        if (result.getStatus() == 1) {
                            // Updates the cached account and asks the account safety screen, if
                            // open, to refresh before closing.
                            AccountApi.accountModel.setTel(phoneNumber);
                            if (AccountSafetyActivity.getHandler() != null)
                                AccountSafetyActivity.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            finish();
                        } else {
                            AlertDialogHelper.showMessageDelayed(MineBindingPhoneActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        telInput = findViewById(R.id.editTel);
        codeInput = findViewById(R.id.editCode);
        verifyButton = findViewById(R.id.btnGetVerify);
        confirmButton = findViewById(R.id.btnLogin);
    }

    /**
     * True sets the primary tint and enables the button. False sets the grey tint and disables it.
     * The text colour is left unchanged.
     */
    private void applyVerifyButtonState(boolean sendCodeAvailable) {
        if (sendCodeAvailable) {
            verifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            verifyButton.setEnabled(false);
        }
    }
}
