/*
 * Runs the sign-up screen. A phone number, SMS code and password are sent to `Account.register`
 * only after the agreement box is ticked, and the same handler receives both the SMS-code reply
 * and the sign-up reply. A successful SMS reply starts a one-second `Timer` that counts
 * `msgResendDelay` down on the button and then re-enables it. A successful sign-up stores the
 * returned account, writes it locally, asks `MineFragment` to refresh and closes the screen.
 * `onDestroy` cancels the timer and clears the handler so no late tick or reply touches the
 * destroyed views.
 */
package com.lanvevio.anjia.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.utils.ActivityUtil;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends MyAppCompatActivity {
    private EditText editTel, editCode, editPasswd;
    private Button btnRegister, btnGetVerify;
    private TextView tvCancel, tvSmsLogin, tvPrivacy;
    private CheckBox checkConfirm;
    private Handler handler;
    /**
     * Seconds left before another code can be requested. It is reset to 60 on each successful SMS
     * reply and lowered by one on each timer tick.
     */
    private int msgResendDelay = 60; // 验证码总计延迟时间
    /**
     * Non-null only while a countdown is running. The null check before scheduling keeps a second
     * reply from starting a second timer.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActivityUtil.makeStatusBarTransparent(this);

        // Must run before the listeners are attached, since the view fields are null until
        // `findViewById` fills them.
        initView();
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tel = editTel.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                String passwd = editPasswd.getText().toString().trim();

                // The checks run in order: phone, code, password, agreement. The first one that
                // fails shows its warning and stops, so only one dialog appears per click.
                if (StringUtil.isEmpty(tel)) {
                    SweetAlertDialog warning = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    warning.setContentText(getResources().getString(R.string.name_not_null));
                    warning.show();
                    return;
                }

                if (StringUtil.isEmpty(code)) {
                    SweetAlertDialog warning = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    warning.setContentText(getResources().getString(R.string.code_not_null));
                    warning.show();
                    return;
                }

                if (StringUtil.isEmpty(passwd)) {
                    SweetAlertDialog warning = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    warning.setContentText(getResources().getString(R.string.pwd_not_null));
                    warning.show();
                    return;
                }

                if (!checkConfirm.isChecked()) {
                    SweetAlertDialog warning = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    warning.setContentText(getResources().getString(R.string.please_read));
                    warning.show();
                    return;
                }

                // Blocks repeat sign-up requests. The handler sets it clickable again when the
                // `ACCOUNT_REGISTER` message arrives, whatever the result.
                btnRegister.setClickable(false);
                // A new `Account` is made per request and bound to this screen's handler, so the
                // reply comes back to the code below.
                Account account = new Account(RegisterActivity.this);
                account.setHandler(handler);
                account.register(tel, code, passwd);
            }
        });
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tel = editTel.getText().toString();
                if (StringUtil.isEmpty(tel)) {
                    Alert.show(RegisterActivity.this, R.string.tel_not_null, 2000L);
                } else {
                    // Disabled before the request goes out. A failed, null or empty SMS reply or the
                    // end of the countdown enables it again.
                    verifyBtnEnabled(false);
                    Account account = new Account(RegisterActivity.this);
                    account.setHandler(handler);
                    account.register(tel);
                }
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        });
        // Created after the click listeners are set. The listeners read the field only when
        // clicked, so they see this handler.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_REGISTER)) {
                        // Re-enabled before the result is examined. A null or empty result
                        // therefore leaves the screen open with no message and the button usable
                        // again.
                        btnRegister.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && !result.isEmpty()) {
                            if (result.getStatus() == 1) {
                                // On status 1 the result data is parsed into an `AccountModel`. It
                                // becomes the current account, and its local form is kept and
                                // written through a new `Account`.
                                Account.currentAccount = JSON.parseObject(result.getData(), AccountModel.class);
                                Account.localAccount = Account.currentAccount.toLocal();
                                Account account = new Account(RegisterActivity.this);
                                account.writeLocalAccount();
                                // Tells the mine page to redraw with the new login before this
                                // screen closes.
                                MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                finish();
                            } else {
                                // Any status other than 1 is reported as a wrong verification
                                // code, whatever the server's message says.
                                Alert.show(RegisterActivity.this, R.string.verify_code_error, 2000L);
                            }
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_REGISTER_SMS_CODE)) {  //认证码发送完毕
                        Result result = (Result) msg.obj;
                        if (result != null && !result.isEmpty()) {
                            if (result.getStatus() == 1) {
                                // Keeps the button disabled during the countdown even though the
                                // click already disabled it.
                                verifyBtnEnabled(false);
                                msgResendDelay = 60;
                                if (timer == null) {
                                    timer = new Timer();
                                    // Ticks run on the timer's thread, so each one posts to the
                                    // handler and the counter and button are changed on the
                                    // handler's thread. Starting at 0 ms means the first tick
                                    // comes at once.
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (handler != null) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Example: from 60 the first tick shows "59 秒". The
                                                        // sixtieth tick, about 59 s after the reply, reaches
                                                        // 0, stops the timer and restores the button.
                                                        msgResendDelay--;
                                                        if (msgResendDelay <= 0) {
                                                            // Clearing the field lets the next successful SMS
                                                            // reply schedule a fresh timer.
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
                                    }, 0L, 1000L);
                                }
                            } else {
                                // A failed send re-enables the button at once and shows the
                                // server's message.
                                verifyBtnEnabled(true);
                                Alert.show(RegisterActivity.this, result.getMessage(), 2000L);
                            }
                        } else {
                            verifyBtnEnabled(true);
                        }
                    }
                }
            };
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(22213);
                finish();
            }
        });
        tvSmsLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `SmsLoginActivity` is started from `MainActivity`'s context with request code 1.
                // Its result therefore goes to `MainActivity`, and this screen finishes right
                // after.
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, SmsLoginActivity.class);
                ((Activity) MainActivity.getContext()).startActivityForResult(intent, 1);
                finish();
            }
        });
    }

    /**
     * 发送按钮的有效状态设定
     *
     * @param enabled 有效
     */
    private void verifyBtnEnabled(boolean enabled) {
        // Enabled uses the dark primary tint with white text. Disabled uses grey with dark primary
        // text and blocks clicks.
        if (enabled) {
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            btnGetVerify.setTextColor(getColor(R.color.white));
            btnGetVerify.setEnabled(true);
        } else {
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
            btnGetVerify.setTextColor(getColor(R.color.colorPrimaryDark));
            btnGetVerify.setEnabled(false);
        }
    }

    /**
     * Binds every view field from `activity_register`. The listeners in `onCreate` depend on these
     * being non-null.
     */
    private void initView() {
        editTel = findViewById(R.id.editTel);
        editCode = findViewById(R.id.editCode);
        editPasswd = findViewById(R.id.editPasswd);
        btnRegister = findViewById(R.id.btnRegister);
        btnGetVerify = findViewById(R.id.btnGetVerify);
        tvCancel = findViewById(R.id.tvCancel);
        tvSmsLogin = findViewById(R.id.tvSmsLogin);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        checkConfirm = findViewById(R.id.checkConfirm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from posting after the views are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops pending replies and posted ticks. A null handler also makes the timer task's check
        // skip posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
