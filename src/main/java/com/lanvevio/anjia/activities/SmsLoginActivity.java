/*
 * Signs a user in with a phone number and an SMS code. onCreate binds the views, wires the click
 * listeners, then builds a Handler that receives the results Account posts for both the code
 * request and the login. The listeners read the handler field only when clicked, so they see it
 * once it exists. A full number passed in the "tel" extra is shown masked, is swapped back in
 * whenever the field still contains '*', and triggers an automatic code request. A Timer counts
 * the resend delay down on its own thread and posts each tick through the handler; onDestroy
 * clears both.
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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lanvevio.anjia.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SmsLoginActivity extends MyAppCompatActivity {

    private TextView tvCancel, tvRegister, tvPwdLogin, tvPrivacy;

    private Button btnGetVerify, btnLogin;

    private EditText editTel, editCode;

    private CheckBox checkConfirm;

    private ImageView ivWechatLogin;

    /**
     * Receives Account results and countdown ticks on the main thread; it is nulled in onDestroy,
     * which stops further tick posts.
     */
    private Handler handler;

    /**
     * Non-null only while a resend countdown is running; it is reset to null when the count
     * reaches zero or the activity is destroyed.
     */
    private Timer timer;

    /**
     * Seconds left before another code may be requested; reset to 60 on each request and
     * decremented once per tick.
     */
    private int msgResendDelay = 60;
    /**
     * Full number from the launching intent, kept so the masked text in editTel can be swapped
     * back before sending.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        ActivityUtil.makeStatusBarTransparent(this);

        initView();

        tel = getIntent().getStringExtra("tel");
        if (!StringUtil.isEmpty(tel)) {
            // Masks the middle digits for display, e.g. 13812345678 becomes 138****5678, while the
            // real number stays in the field tel.
            editTel.setText(tel.substring(0, 3) + "****" + tel.substring(7));
        }

        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field tel and holds what the user sees, which may be the
                // masked form.
                String tel = editTel.getText().toString();
                if (StringUtil.isEmpty(tel)) {
                    Alert.show(SmsLoginActivity.this, R.string.please_enter_tel, 2000L);
                } else {
                    // Greys out and disables the button for the whole countdown; only the final
                    // tick turns it back on.
                    verifyBtnEnabled(false);
                    Account account = new Account(SmsLoginActivity.this);
                    account.setHandler(handler);

                    // 号码显示为掩码时，使用传入的完整号码
                    if (!StringUtil.isEmpty(SmsLoginActivity.this.tel) && tel.contains("*"))
                        tel = SmsLoginActivity.this.tel;
                    // Clickability is a separate lock, released when the ACCOUNT_LOGIN_SMS reply
                    // arrives.
                    btnGetVerify.setClickable(false);
                    // The one-argument login2 requests the SMS code; its reply arrives as
                    // ACCOUNT_LOGIN_SMS on handler.
                    account.login2(tel);
                    msgResendDelay = 60;
                    // If a countdown is already running, only the counter is reset, so a second
                    // timer is not started.
                    if (timer == null) {
                        timer = new Timer();
                        // 在60秒内不能重复发送验证短信
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer runs on a background thread, so view updates are
                                // posted to the main thread; after onDestroy the handler is null
                                // and ticks do nothing.
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The first tick fires at once (delay 0), so the label
                                            // reads 59 秒 immediately and the button returns after
                                            // 60 ticks, about 60 seconds.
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
                }
            }
        });

        // The agreement box starts checked, so login passes the consent check unless the user
        // unticks it.
        checkConfirm.setChecked(true);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tel = editTel.getText().toString();
                String code = editCode.getText().toString();
                if (StringUtil.isEmpty(tel)) {
                    Alert.show(SmsLoginActivity.this, R.string.tel_not_null, 2000L);
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    Alert.show(SmsLoginActivity.this, R.string.code_not_null, 2000L);
                    return;
                }
                if (!checkConfirm.isChecked()) {
                    Alert.show(SmsLoginActivity.this, R.string.please_read, 2000L);
                    return;
                }

                // Prevents double submission; the ACCOUNT_LOGIN reply makes the button clickable
                // again whatever its status.
                btnLogin.setClickable(false);
                Account account = new Account(SmsLoginActivity.this);
                account.setHandler(handler);
                // The two-argument login2 submits number and code; masked text is replaced by the
                // full number the same way as for the code request.
                account.login2(!StringUtil.isEmpty(SmsLoginActivity.this.tel) && tel.contains("*") ? SmsLoginActivity.this.tel : tel, code);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from MainActivity's context, so any result goes back to MainActivity
                // rather than here, and this screen stays open.
                Intent intent = new Intent();
                intent.setClass(SmsLoginActivity.this, RegisterActivity.class);
                ((Activity) MainActivity.getContext()).startActivityForResult(intent, 0);
            }
        });

        tvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also launched through MainActivity, and this screen then closes so the password
                // screen replaces it.
                Intent intent = new Intent();
                intent.setClass(SmsLoginActivity.this, PwdLoginActivity.class);
                ((Activity) MainActivity.getContext()).startActivityForResult(intent, 1);
                finish();
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SmsLoginActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        });

        ivWechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第三方登录
                if (!MineFragment.checkWXExist()) {
                    ToastUtil.shortShow(SmsLoginActivity.this, "您的设备未安装微信客户端");
                } else {
                    // The WeChat flow is handed to MineFragment and this screen closes without
                    // waiting for its outcome.
                    MineFragment.thirdLogin();
                    finish();
                }
            }
        });

        // Created only if none was supplied through setHandler; it must exist before the automatic
        // performClick below so the Account and the timer receive it.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // Code-request reply: a status other than 1 is shown as an error, while status
                    // 1 stays silent.
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LOGIN_SMS)) {
                        btnGetVerify.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && !result.isEmpty()) {
                            if (result.getStatus() != 1)
                                Alert.show(SmsLoginActivity.this, result.getMessage(), 2000L);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LOGIN)) {
                        btnLogin.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && !result.isEmpty()) {
                            // Status 1 means success: the data JSON is parsed into AccountModel,
                            // stored in both static account slots and written locally before
                            // anyone is notified.
                            if (result.getStatus() == 1) {
                                AccountModel accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                                Account.currentAccount = accountModel;
                                Account.localAccount = accountModel.toLocal();
                                Account account = new Account(SmsLoginActivity.this);
                                account.writeLocalAccount();

                                // MineFragment is refreshed directly and other receivers through
                                // the broadcast action, then the screen closes.
                                MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                Intent intent = new Intent("COM.BOBO.ANJIA.LOGIN.REFRESH");
                                sendBroadcast(intent);

                                finish();
                            } else {
                                Alert.show(SmsLoginActivity.this, result.getMessage(), 2000L);
                            }
                        }
                    }
                }
            };
        }

        // 检查是否安装了微信客户端
        if (!MineFragment.checkWXExist()) {
            // Hides the WeChat button when the client is missing, so the missing-client toast in
            // its listener is only a fallback.
            ivWechatLogin.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(tel)) {
            // Runs after the handler is created so the automatic code request and countdown have a
            // handler to report through.
            btnGetVerify.performClick();
        }
    }

    /**
     * Switches the resend button, together with its enabled state, between its active look
     * (primary tint, white text) and its waiting look (grey tint, primary text).
     */
    private void verifyBtnEnabled(boolean enabled) {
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
     * Replaces the result handler; a handler set here before onCreate runs is kept instead of a
     * new one being created.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initView() {
        editTel = findViewById(R.id.editTel);
        editCode = findViewById(R.id.editCode);
        btnGetVerify = findViewById(R.id.btnGetVerify);
        btnLogin = findViewById(R.id.btnLogin);
        tvCancel = findViewById(R.id.tvCancel);
        tvRegister = findViewById(R.id.tvRegister);
        tvPwdLogin = findViewById(R.id.tvPwdLogin);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        ivWechatLogin = findViewById(R.id.ivWechatLogin);
        checkConfirm = findViewById(R.id.checkConfirm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every pending message and tick so none touches views after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            // Stops the countdown thread; the timer is null here when no countdown is running.
            timer.cancel();
            timer = null;
        }
    }
}
