/*
 * Registration screen that collects a phone number, an SMS verification code, a password and a
 * consent checkbox, and sends them through AccountApi. Both server calls reply asynchronously to
 * the instance handler. The SMS-code reply starts a Timer that ticks once a second and posts to
 * that handler to count the get-code button down from 60. A successful register reply stores the
 * account on AccountApi, saves it locally, broadcasts a login and closes. Every exit through the
 * overridden finish reports resultCode: 160 after registering, 22213 from cancel, 241 from the
 * SMS-login link, and 0 otherwise.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.StatusBarUtil;

public class RegisterActivity extends MyAppCompatActivity{

    /**
     * Code passed to setResult by finish; it stays 0 unless one of the three exits sets it.
     */
    public int resultCode;
    public EditText telEdit, codeEdit, passwordEdit;
    public Button registerButton, getCodeButton;
    public ImageView showPasswordIcon;
    public CheckBox confirmCheckBox;

    public TextView cancelText;
    public TextView smsLoginText;
    public TextView noticeText;
    public TextView privacyText;
    public View divider;

    public Handler handler;

    /**
     * Seconds left on the get-code button; reset to 60 on each successful code request.
     */
    public int countdown=60;
    /**
     * Non-null only while a countdown runs; the tick that reaches 0 and onDestroy both cancel and
     * clear it.
     */
    public Timer countdownTimer;


    /**
     * The static accessors below all take the activity and read or write its fields, so the
     * anonymous listeners and the timer task reach state through them.
     */
    public static EditText getTelEdit(RegisterActivity activity){return activity.telEdit;}
    public static EditText getCodeEdit(RegisterActivity activity){return activity.codeEdit;}

    public static int getCountdown(RegisterActivity activity){return activity.countdown;}
    public static int setCountdown(RegisterActivity activity, int value) {return activity.countdown=value;}
    /**
     * Post-decrement, so it returns the value before the step; the tick ignores that value and
     * reads getCountdown afterwards.
     */
    public static int decrementCountdown(RegisterActivity activity) {return activity.countdown--;}

    public static Timer getCountdownTimer(RegisterActivity activity){return activity.countdownTimer;}
    public static Timer setCountdownTimer(RegisterActivity activity, Timer timer) {return activity.countdownTimer=timer;}

    public static Button getGetCodeButton(RegisterActivity activity){return activity.getCodeButton;}
    public static EditText getPasswordEdit(RegisterActivity activity){return activity.passwordEdit;}
    public static CheckBox getConfirmCheckBox(RegisterActivity activity){return activity.confirmCheckBox;}
    public static Button getRegisterButton(RegisterActivity activity){return activity.registerButton;}

    public static Handler getHandler(RegisterActivity activity){return activity.handler;}
    public static void setGetCodeEnabled(RegisterActivity activity, boolean enable){activity.updateGetCodeButton(enable);}

    public static boolean isPasswordVisible(RegisterActivity activity)
    { return activity.passwordVisible; }
    public static boolean setPasswordVisible(RegisterActivity activity, boolean visible)
    { return activity.passwordVisible=visible;}
    public static void updatePasswordView(RegisterActivity activity, boolean isVisible)
    { activity.updatePasswordVisibility(isVisible);}
    public static int setResultCode(RegisterActivity activity, int resultCode)
    {return activity.resultCode=resultCode;}
    @Override
    public void finish() {
        // Setting the result here means each close path that goes through finish reports the
        // current resultCode.
        setResult(resultCode);
        super.finish();
    }

    public final void initViews() {
        this.telEdit =findViewById(R.id.editTel);
        this.codeEdit =findViewById(R.id.editCode);
        this.passwordEdit = findViewById(R.id.editPasswd);
        this.registerButton = findViewById(R.id.btnRegister);
        this.getCodeButton = findViewById(R.id.btnGetVerify);
        this.cancelText = findViewById(R.id.tvCancel);
        this.smsLoginText = findViewById(R.id.tvSmsLogin);
        this.noticeText = findViewById(R.id.tvNotice);
        this.privacyText = findViewById(R.id.tvPrivacy);
        this.confirmCheckBox = findViewById(R.id.checkConfirm);
        this.showPasswordIcon = findViewById(R.id.ivShow);
        this.divider = findViewById(R.id.view);
    }

    public boolean passwordVisible;
    /**
     * True shows the password as plain text with the open-eye icon; false masks it with the
     * crossed-out icon.
     */
    public final void updatePasswordVisibility(boolean isVisible){
        if(isVisible){
            showPasswordIcon.setImageDrawable(this.getDrawable(R.drawable.ic_login_passwd_show_128px));
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            showPasswordIcon.setImageDrawable(this.getDrawable(R.drawable.ic_login_passwd_show_not_128px));
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back after the last character once the transformation has changed.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtil.setTranslucent(this);
        initViews();

        Intent intent = getIntent();
        String from = intent.getStringExtra("name");

        // Opened with name=promotion, the screen hides the SMS-login link and its divider, so the
        // 241 exit cannot be taken from there.
        if (from != null && from.equals("promotion")) {
            smsLoginText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else{
            smsLoginText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        this.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register path trims all three fields before checking them, unlike the
                // get-code path, which checks the raw phone text.
                String tel = telEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                String passwd = passwordEdit.getText().toString().trim();
                // Checks run in the order phone, code, password, consent; the first failure shows
                // a warning dialog and returns before any request is made.
                if(DateUtils.isBlank(tel)){
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText(getResources().getString(R.string.name_not_null));
                    pDialog.show();
                    return;
                }
                if(DateUtils.isBlank(code)){
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText(getResources().getString(R.string.code_not_null));
                    pDialog.show();
                    return;
                }
                if(DateUtils.isBlank(passwd)){
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText(getResources().getString(R.string.pwd_not_null));
                    pDialog.show();
                    return;
                }
                if(!getConfirmCheckBox(RegisterActivity.this).isChecked()){
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText(getResources().getString(R.string.please_read));
                    pDialog.show();
                    return;
                }
                // Made unclickable until the register reply arrives. The handler restores it
                // before looking at the result, so every reply, good or bad, re-arms it.
                getRegisterButton(RegisterActivity.this).setClickable(false);
                AccountApi accountApi = new AccountApi(RegisterActivity.this);
                accountApi.setHandler(getHandler(RegisterActivity.this));
                accountApi.register(tel, code, passwd);
            }

        });

        this.getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = getTelEdit(RegisterActivity.this).getText().toString();
                if(DateUtils.isBlank(tel)){
                    AlertDialogHelper.showResMessageDelayed(RegisterActivity.this, R.string.tel_not_null, 2000);
                    return;
                }

                // Greyed out while the request is pending. A failed or empty reply re-enables it,
                // and a successful one keeps it off for the countdown.
                setGetCodeEnabled(RegisterActivity.this, false);
                AccountApi accountApi = new AccountApi(RegisterActivity.this);
                accountApi.setHandler(getHandler(RegisterActivity.this));
                accountApi.requestRegisterSmsCode(tel);
            }
        });

        this.showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag first, then redraws from the new value, so the icon and
                // the masking always match the flag.
                setPasswordVisible(RegisterActivity.this, !isPasswordVisible(RegisterActivity.this));
                updatePasswordView(RegisterActivity.this, isPasswordVisible(RegisterActivity.this));
            }
        });

        this.noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps open only one terms page; onResume re-enables it when
                // this screen comes back.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "useAccess");
                RegisterActivity.this.startActivity(intent);
            }
        });


        this.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single-launch guard as the notice link, opening the same activity with
                // name=privacy.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                RegisterActivity.this.startActivity(intent);
            }
        });
        if(handler==null){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_REGISTER)){
                        getRegisterButton(RegisterActivity.this).setClickable(true);
                        Result result = (Result) msg.obj;
                        // A null or empty register reply only restores the button and shows no
                        // message.
                        if(result!=null && !result.isEmpty()){
                            if(result.getStatus()==1){
                                // On success the account is parsed, its local form derived and
                                // saved, the login broadcast is sent as the login screens send it
                                // (the promotion page that starts this screen waits for no
                                // result), and only then does the screen close with 160.
                                AccountApi.accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                                AccountApi.localAccount = AccountApi.accountModel.toLocal();
                                AccountApi accountApi = new AccountApi(RegisterActivity.this);
                                accountApi.saveLocalAccount();
                                sendBroadcast(new Intent("COM.BOBO.ANJIA.LOGIN.LOGIN"));
                                setResultCode(RegisterActivity.this, 160);
                                RegisterActivity.this.finish();
                            }else{
                                // Any status other than 1 is reported as a verification-code
                                // error.
                                AlertDialogHelper.showResMessageDelayed(RegisterActivity.this, R.string.verify_code_error, 2000);
                            }
                        }
                    }else if(msg.what== HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_REGISTER_SMS_CODE)){
                        Result result = (Result) msg.obj;
                        if(result!=null && !result.isEmpty()){
                            if(result.getStatus()==1){
                                setGetCodeEnabled(RegisterActivity.this, false);
                                setCountdown(RegisterActivity.this, 60);
                                Timer timer = getCountdownTimer(RegisterActivity.this);
                                // A timer that is already running is reused: the count reset above
                                // restarts it from 60 without scheduling a second task.
                                if(timer==null) {
                                    timer = new Timer();
                                    setCountdownTimer(RegisterActivity.this, timer);
                                    //每秒倒计时一次，结束后恢复获取验证码按钮
                                    getCountdownTimer(RegisterActivity.this).schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // TimerTask runs on the Timer's own thread, so the
                                            // button change is posted to the handler's thread.
                                            // After onDestroy the handler is null and a tick does
                                            // nothing.
                                            final Handler h = getHandler(RegisterActivity.this);
                                            if (h != null) {
                                                h.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        decrementCountdown(RegisterActivity.this);
                                                        if (getCountdown(RegisterActivity.this) <= 0) {
                                                            getCountdownTimer(RegisterActivity.this).cancel();
                                                            setCountdownTimer(RegisterActivity.this, null);
                                                            setGetCodeEnabled(RegisterActivity.this, true);
                                                            getGetCodeButton(RegisterActivity.this).setText(R.string.get_verify_code);
                                                        } else {
                                                            getGetCodeButton(RegisterActivity.this).setText(getCountdown(RegisterActivity.this) + " 秒");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, 0, 1000);
                                }
                            }else{
                                setGetCodeEnabled(RegisterActivity.this, true);
                                // The server's message text is shown as it arrives, and the button
                                // is usable again at once.
                                AlertDialogHelper.showMessageDelayed(RegisterActivity.this, result.getMessage(), 2000);
                            }
                        }else{
                            // A null or empty reply re-enables the button silently.
                            setGetCodeEnabled(RegisterActivity.this, true);
                        }
                    }
                }
            };
        }

        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 22213 tells the caller the user cancelled registration.
                RegisterActivity.setResultCode(RegisterActivity.this, 22213);
                RegisterActivity.this.finish();
            }
        });
        this.smsLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 241 tells the caller to switch to SMS login.
                RegisterActivity.setResultCode(RegisterActivity.this, 241);
                RegisterActivity.this.finish();
            }
        });
    }
    /**
     * Enabled uses a primary-dark background with white text, disabled a grey background with
     * primary-dark text; setEnabled follows the colours.
     */
    public final void updateGetCodeButton(boolean enable) {
        if(enable) {
            getCodeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            getCodeButton.setTextColor(getColor(R.color.white));
            getCodeButton.setEnabled(true);
        }else{
            getCodeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
            getCodeButton.setTextColor(getColor(R.color.colorPrimaryDark));
            getCodeButton.setEnabled(false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, removing queued callbacks drops ticks already
        // posted, and nulling the handler makes any tick still running skip its post.
        if(countdownTimer!=null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the two links that were disabled on tap, once the terms page has closed.
        this.noticeText.setEnabled(true);
        this.privacyText.setEnabled(true);
    }
}
