/*
 * Runs the password-reset screen, where the user asks for a verification code by phone number and
 * then submits the number, code and new password. Both buttons validate their inputs and call
 * AccountApi.forgetPassword, and both replies come back through the one main-thread Handler. A
 * successful code request disables the send button and starts a Timer whose ticks are posted to
 * that Handler, so the countdown label is updated on the UI thread. A successful reset closes the
 * screen. onDestroy cancels the timer and drops the Handler, which stops any further ticks.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.NumberChecker;

public class ForgetPwdActivity extends MyAppCompatActivity {
    private TextView cancelView;
    private EditText telInput, codeInput, passwordInput;
    private Button verifyButton;
    private Button confirmButton;
    private ImageView showPasswordIcon;

    /**
     * Starts false and flips on each tap of the eye icon. applyPasswordVisibility then shows or
     * masks the password to match.
     */
    private boolean passwordVisible;
    /**
     * Non-null only while a countdown is running. The last tick sets it back to null, which lets
     * the next successful code request start a new timer.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before the send button works again. It is reset to 60 on each successful code
     * request and is changed only by runnables posted to the main-thread Handler.
     */
    private int countdownSeconds = 60;

    /**
     * Receives the replies to both AccountApi requests and relays timer ticks to the UI thread.
     * onDestroy sets it to null, which the timer task checks before posting.
     */
    private Handler messageHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the background timer thread from firing more ticks after the views
        // are gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (messageHandler != null) {
            // Clears all queued work. Setting the field to null
            // below also stops the countdown task, which only posts while the handler is non-null.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    private void init() {
        bindViews();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //显示或隐藏输入的密码
        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                applyPasswordVisibility(passwordVisible);
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is checked before a code is requested, so the user must fill in the
                // new password first.
                String tel = telInput.getText().toString();
                String passwd = passwordInput.getText().toString();
                if (DateUtils.isBlank(tel)) {
                    AlertDialogHelper.showResMessageDelayed(ForgetPwdActivity.this, R.string.tel_not_null, 2000L);
                    return;
                }
                if (DateUtils.isBlank(passwd)) {
                    AlertDialogHelper.showResMessageDelayed(ForgetPwdActivity.this, R.string.pwd_not_null, 2000L);
                    return;
                }
                // The button is greyed out as soon as the request is sent, which blocks repeated
                // sends. Only the handler's code-reply branch turns it back on.
                applyVerifyButtonState(false);
                AccountApi accountClient = new AccountApi(ForgetPwdActivity.this);
                accountClient.setHandler(messageHandler);
                // A null code is passed here, and the confirm button passes the typed code
                // instead. The reply is handled in the ACCOUNT_FORGET_PASSWD_CODE branch below.
                accountClient.forgetPassword(tel, passwd, null);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = telInput.getText().toString();
                // The code and password are trimmed but the phone number is not. A number with
                // surrounding spaces is therefore checked by NumberChecker as typed.
                String verifyCode = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (DateUtils.isBlank(tel)) {
                    AlertDialogHelper.showResMessageDelayed(ForgetPwdActivity.this, R.string.please_enter_tel, 2000L);
                    return;
                }
                if (!NumberChecker.isNumeric(tel)) {
                    AlertDialogHelper.showResMessageDelayed(ForgetPwdActivity.this, R.string.tel_format_error, 2000L);
                    return;
                }
                if (DateUtils.isBlank(verifyCode)) {
                    AlertDialogHelper.showResMessageDelayed(ForgetPwdActivity.this, R.string.code_not_null, 2000L);
                    return;
                }
                if (DateUtils.isBlank(password)) {
                    AlertDialogHelper.showResMessageDelayed(ForgetPwdActivity.this, R.string.pwd_not_null, 2000L);
                    return;
                }
                // Made unclickable until the ACCOUNT_FORGET_PASSWD reply arrives. That branch sets
                // it back to clickable before looking at the result.
                confirmButton.setClickable(false);
                AccountApi accountClient = new AccountApi(ForgetPwdActivity.this);
                accountClient.setHandler(messageHandler);
                accountClient.forgetPassword(tel, password, verifyCode);
            }
        });

        //初始化消息监听
        if (messageHandler == null) {
            // Built in onCreate, so it is bound to the main thread's looper. The click listeners
            // read the field when clicked, so creating it after registering them works.
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD_CODE)) {
                        Result result = (Result) msg.obj;
                        // A missing or empty reply shows no message; the send button works again.
                        if (result == null || result.isEmpty()) {
                            applyVerifyButtonState(true);
                            return;
                        }
                        // Status 1 means the code was sent. Any other status re-enables the button
                        // and shows the server's message for 2000 ms.
                        if (result.getStatus() == 1) {
                            applyVerifyButtonState(false);
                            countdownSeconds = 60;
                            // If a countdown is already running, only the counter is reset to 60
                            // and the existing timer keeps ticking.
                            if (countdownTimer == null) {
                                countdownTimer = new Timer();
                                // The first tick fires at once and then once every 1000 ms. From
                                // 60 the label reads "59 秒" down to "1 秒". The 60th tick reaches
                                // 0, cancels the timer and restores the button and its text.
                                countdownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The field is copied to a local because onDestroy may set
                                        // it to null on the main thread while this runs on the
                                        // timer thread.
                                        final Handler h = messageHandler;
                                        if (h != null) {
                                            h.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The counter is changed inside the posted runnable
                                                    // and never on the timer thread, so every read and
                                                    // write happens on the main thread.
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
                            applyVerifyButtonState(true);
                            AlertDialogHelper.showMessageDelayed(ForgetPwdActivity.this, result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD)) {
                        // Runs before the null check, so the button becomes clickable again even
                        // when the reply is missing or empty.
                        confirmButton.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        if (result.getStatus() == 1) {
                            // The activity is finished first and the server's message is shown
                            // afterwards. The message is shown for 800 ms on both success and
                            // failure.
                            finish();
                        }
                        AlertDialogHelper.showMessageDelayed(ForgetPwdActivity.this, result.getMessage(), 800L);
                    }
                }
            };
        }
    }

    private void bindViews() {
        cancelView = findViewById(R.id.tvCancel);
        telInput = findViewById(R.id.editTel);
        codeInput = findViewById(R.id.editCode);
        passwordInput = findViewById(R.id.editPasswd);
        verifyButton = findViewById(R.id.btnGetVerify);
        confirmButton = findViewById(R.id.btnConfirm);
        showPasswordIcon = findViewById(R.id.ivShow);
    }

    /**
     * The flag true gives the primary tint, white text and an enabled button. False gives a grey
     * tint, primary-colour text and a disabled button.
     */
    private void applyVerifyButtonState(boolean sendCodeAvailable) {
        if (sendCodeAvailable) {
            verifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            verifyButton.setTextColor(getColor(R.color.white));
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
            verifyButton.setTextColor(getColor(R.color.colorPrimaryDark));
            verifyButton.setEnabled(false);
        }
    }

    private void applyPasswordVisibility(boolean visible) {
        if (visible) {
            showPasswordIcon.setImageDrawable(getDrawable(R.drawable.ic_login_passwd_show_128px));
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordIcon.setImageDrawable(getDrawable(R.drawable.ic_login_passwd_show_not_128px));
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the caret back at the end of the text after the transformation method is swapped.
        passwordInput.setSelection(passwordInput.getText().length());
    }
}
