/*
 * An SMS-code login screen. It shows a phone number passed in as masked, asks AccountApi for a
 * code, and runs a 60-second countdown on the code button through a Timer whose ticks are posted
 * to the activity's Handler. The login button's SmsLoginClickListener checks the inputs and the
 * agreement checkbox. It then logs in at once without location, or it first starts the location
 * client, waits for its callback on a new thread and posts the request back to the Handler.
 * AccountApi reports both requests to that same Handler. On a successful login the Handler stores
 * the account, sends a broadcast and finishes with a result code. Because finish() and onDestroy()
 * set the Handler to null, any later tick or login step is dropped.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.order.LocationModel;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.LocationHelper;
import app.util.PermissionUtils;
import app.util.PushHelper;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

/**
 * Static accessors below expose private state to the nested static listener classes, which hold
 * the activity only through a field.
 */
public class SmsLoginActivity extends MyAppCompatActivity {
    public EditText telEdit;
    public EditText codeEdit;
    public Button verifyButton;
    public Button loginButton;
    public TextView cancelView;
    public TextView registerView;
    public TextView pwdLoginView;
    public TextView noticeView;
    public TextView privacyView;
    public ImageView wechatLoginView;
    public CheckBox confirmCheck;

    /**
     * Created in onCreate on the main thread and handed to every AccountApi; set to null in
     * finish() and onDestroy(), and posters check for null before use.
     */
    public Handler handler;
    /**
     * Unmasked number from the "tel" intent extra; when present the field shows a masked copy and
     * this value is sent instead.
     */
    public String tel;
    public Timer countdownTimer;
    /**
     * Seconds left before the code button works again; decremented once per timer tick on the
     * handler's thread.
     */
    public int countdown = 60;
    /**
     * Result sent by finish(): RESULT_CANCELED by default, 160 after a successful login, 240 from
     * the register link, 242 from the password-login link.
     */
    public int resultCode = RESULT_CANCELED;
    /**
     * Thread started by the location callback, kept here so the listener can reach it through the
     * static accessors.
     */
    public Thread locationThread;

    public static EditText getTelEdit(SmsLoginActivity activity) {
        return activity.telEdit;
    }

    public static Thread getLocationThread(SmsLoginActivity activity) {
        return activity.locationThread;
    }

    public static Thread setLocationThread(SmsLoginActivity activity, Thread thread) {
        activity.locationThread = thread;
        return thread;
    }

    public static Handler getHandler(SmsLoginActivity activity) {
        return activity.handler;
    }

    public static String getTel(SmsLoginActivity activity) {
        return activity.tel;
    }

    public static EditText getCodeEdit(SmsLoginActivity activity) {
        return activity.codeEdit;
    }

    public static CheckBox getConfirmCheck(SmsLoginActivity activity) {
        return activity.confirmCheck;
    }

    public static Button getLoginButton(SmsLoginActivity activity) {
        return activity.loginButton;
    }

    /**
     * Enabled means a dark-primary background with white text; disabled means a grey background
     * with dark-primary text and no clicks.
     */
    public final void updateVerifyButton(boolean enable) {
        if(enable) {
            verifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            verifyButton.setTextColor(getColor(R.color.white));
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
            verifyButton.setTextColor(getColor(R.color.colorPrimaryDark));
            verifyButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        StatusBarUtil.setTranslucent(this);

        initViews();
        tel = getIntent().getStringExtra("tel");
        if(!DateUtils.isBlank(tel)) {
            // Keeps the first three and everything from the eighth character on, e.g.
            // "13812345678" becomes "138****5678"; this assumes at least seven characters.
            telEdit.setText(tel.substring(0, 3) + "****" + tel.substring(7));
        }

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the field: this is the visible, possibly masked text.
                String tel = telEdit.getText().toString();
                if(DateUtils.isBlank(tel)) {
                    AlertDialogHelper.showResMessageDelayed(SmsLoginActivity.this, R.string.please_enter_tel, 2000);
                    return;
                }
                updateVerifyButton(false);


                AccountApi api = new AccountApi(SmsLoginActivity.this);
                api.setHandler(handler);

                // The field shows a masked number when it was passed in; send the stored one instead
                String sendTel = !DateUtils.isBlank(SmsLoginActivity.this.tel) && tel.contains("*") ? SmsLoginActivity.this.tel : tel;
                // Clickability comes back when the ACCOUNT_LOGIN_SMS reply arrives, but the button
                // stays disabled until the countdown ends.
                verifyButton.setClickable(false);
                api.requestLoginSms(sendTel);

                // A click resets the count, but a second Timer is only made when none is running.
                countdown = 60;
                if(countdownTimer == null) {
                    countdownTimer = new Timer();
                    // Zero delay with a one-second period: the first tick shows "59 秒" at once,
                    // and the 60th tick, about 59 seconds later, reaches 0 and restores the
                    // button.
                    countdownTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The tick runs on the Timer thread, so UI work is posted to the
                            // main-thread handler; the field is copied to a local first because
                            // finish() may set it to null at any moment.
                            final Handler h = handler;
                            if(h != null) h.post(new Runnable() {
                                @Override
                                public void run() {
                                    countdown --;
                                    if(countdown <= 0) {
                                        // Cancelling from inside the posted tick stops later
                                        // ticks, and setting the field to null lets the next click
                                        // schedule a new Timer.
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                        updateVerifyButton(true);
                                        verifyButton.setText(R.string.get_verify_code);
                                    } else {
                                        verifyButton.setText(countdown + " 秒");
                                    }
                                }
                            });
                        }
                    }, 0, 1 * 1000);
                }
            }
        });

        loginButton.setOnClickListener(new SmsLoginClickListener(this));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot open the page twice; onResume enables it again.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(SmsLoginActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "useAccess");
                startActivity(intent);
            }
        });

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads 240 through setResult in finish().
                resultCode = 240;
                finish();
            }
        });

        pwdLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 242;
                finish();
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(SmsLoginActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        });

        wechatLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement must be ticked before WeChat login, as with SMS login.
                if(!confirmCheck.isChecked()) {
                    AlertDialogHelper.showResMessageDelayed(
                            SmsLoginActivity.this,
                            R.string.please_read,
                            800);
                    return;
                }
                if(!MineFragment.isWeChatInstalled()) {
                    ToastUtils.showShort(SmsLoginActivity.this, R.string.no_wechat);
                } else {
                    MineFragment.sendWeChatLogin();
                    // Closes without changing resultCode, so the caller gets RESULT_CANCELED
                    // unless a link set it earlier.
                    SmsLoginActivity.this.finish();
                }
            }
        });

        // Built after the listeners but before the automatic performClick below, which needs it;
        // listeners read the field at click time, not when they are registered.
        if(handler == null) handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int msgCode = msg.what;

                // Code-request reply: a null or empty result is silent, and a message is shown
                // only when status is not 1.
                if(msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOGIN_SMS))  {
                    verifyButton.setClickable(true);

                    Result result = (Result) msg.obj;
                    if(result != null && !result.isEmpty()) {
                        if(result.getStatus() != 1) {
                            AlertDialogHelper.showMessageDelayed(SmsLoginActivity.this, result.getMessage(), 2000);
                        }
                    }
                } else if(msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOGIN)) {
                    // Login reply: status 1 means success; any other status shows the server
                    // message and leaves the screen open.
                    loginButton.setClickable(true);

                    Result result = (Result) msg.obj;
                    if(result != null && !result.isEmpty()) {
                        if(result.getStatus() == 1) {
                            // The result data is parsed into the shared static account, turned
                            // into its local form and saved; the personalize flag goes both to
                            // MainActivity and to the default SharedPreferences.
                            AccountApi.accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                            AccountApi.localAccount = AccountApi.accountModel.toLocal();
                            new AccountApi(SmsLoginActivity.this).saveLocalAccount();
                            MainActivity.personalize = AccountApi.accountModel.isPersonalize();
                            PreferenceManager.getDefaultSharedPreferences(SmsLoginActivity.this).edit().
                                    putBoolean("personalize", AccountApi.accountModel.isPersonalize()).commit();
                            // Set before finish() so that setResult passes 160 to the caller.
                            resultCode = 160;
                            Intent intent = new Intent("COM.BOBO.ANJIA.LOGIN.LOGIN");
                            sendBroadcast(intent);
                            PushHelper.getInstance(MainActivity.getAppContext()).showPushDialog();
                            SmsLoginActivity.this.finish();
                        } else {
                            AlertDialogHelper.showMessageDelayed(SmsLoginActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            }
        };

        // With no WeChat installed, the WeChat entry is hidden rather than failing on click.
        if(!MineFragment.isWeChatInstalled()) {
            wechatLoginView.setVisibility(View.GONE);
        }

        // A number passed in gets its code at once, once the button's listener and the handler exist.
        if(!DateUtils.isBlank(tel)) {
            verifyButton.performClick();
        }
    }

    public final void initViews() {
        telEdit = (EditText) findViewById(R.id.editTel);
        codeEdit = (EditText) findViewById(R.id.editCode);
        verifyButton = (Button) findViewById(R.id.btnGetVerify);
        loginButton = (Button) findViewById(R.id.btnLogin);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        registerView = (TextView) findViewById(R.id.tvRegister);
        pwdLoginView = (TextView) findViewById(R.id.tvPwdLogin);
        noticeView = (TextView) findViewById(R.id.tvNotice);
        privacyView = (TextView) findViewById(R.id.tvPrivacy);
        wechatLoginView = (ImageView) findViewById(R.id.ivWechatLogin);
        confirmCheck = (CheckBox) findViewById(R.id.checkConfirm);
    }

    /**
     * The timer thread and handler are cleared so no tick or pending message touches views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        noticeView.setEnabled(true);
        privacyView.setEnabled(true);
    }

    @Override
    public void finish() {
        // setResult must come before super.finish() to reach the caller; the handler is then
        // cleared, which drops pending ticks and a location-delayed login.
        setResult(resultCode);
        super.finish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Checks in order: empty number, empty code, then the agreement box; only when all three pass
     * is a request sent.
     */
    public static class SmsLoginClickListener implements View.OnClickListener {
        public final SmsLoginActivity activity;

        public SmsLoginClickListener(SmsLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String tel = SmsLoginActivity.getTelEdit(this.activity).getText().toString();
            String code = SmsLoginActivity.getCodeEdit(this.activity).getText().toString();
            if (DateUtils.isBlank(tel)) {
                AlertDialogHelper.showResMessageDelayed(this.activity, R.string.tel_not_null, 800);
            } else if (DateUtils.isBlank(code)) {
                AlertDialogHelper.showResMessageDelayed(this.activity, R.string.code_not_null, 800);
            } else if (SmsLoginActivity.getConfirmCheck(this.activity).isChecked()) {
                // Blocks repeated login taps until the ACCOUNT_LOGIN reply makes the button
                // clickable again.
                SmsLoginActivity.getLoginButton(this.activity).setClickable(false);
                AccountApi api = new AccountApi(this.activity);
                api.setHandler(SmsLoginActivity.getHandler(this.activity));
                // Same rule as the code request: a masked field means the stored number is sent.
                String loginTel = !DateUtils.isBlank(SmsLoginActivity.getTel(this.activity)) && tel.contains("*") ? SmsLoginActivity.getTel(this.activity) : tel;
                // indexOfDeniedPermission returns -1 when granted; if either location permission
                // is denied, login goes ahead at once with an empty location string.
                if (PermissionUtils.indexOfDeniedPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION") != -1 || PermissionUtils.indexOfDeniedPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != -1) {
                    api.loginWithSmsCode(loginTel, code, "");
                    return;
                }
                // With both permissions granted, login waits for the location client's callback,
                // which carries the number and code captured here.
                LocationHelper.LocationCallback locationCallback = new LocationPermissionCallback(this, api, loginTel, code);
                LocationHelper.create(this.activity).startLocationClient(true, locationCallback);
            } else {
                AlertDialogHelper.showResMessageDelayed(this.activity, R.string.please_read, 800);
            }
        }

        /**
         * Holds the api, number and code until location is ready, then finishes the login off the
         * callback's thread.
         */
        public static class LocationPermissionCallback implements LocationHelper.LocationCallback {
            public final SmsLoginClickListener listener;
            public final AccountApi api;
            public final String tel;
            public final String code;

            public LocationPermissionCallback(SmsLoginClickListener outer, AccountApi api, String tel, String code) {
                this.listener = outer;
                this.api = api;
                this.tel = tel;
                this.code = code;
            }

            @Override
            public void callback() {
                // Reads whatever location is cached when the callback fires; that snapshot is what
                // the login sends.
                LocationModel locationCache = LocationHelper.getLocationModelCache();
                SmsLoginActivity.setLocationThread(this.listener.activity, new Thread(new LocationFetchRunnable(this, locationCache)));
                SmsLoginActivity.getLocationThread(this.listener.activity).start();
            }

            /**
             * Runs on the location thread. Unless that thread was interrupted first or the activity handler is
             * already gone, it hands the login back to the activity handler so the request starts from there.
             */
            public static class LocationFetchRunnable implements Runnable {
                public final LocationPermissionCallback callback;
                public final LocationModel locationModel;

                public LocationFetchRunnable(LocationPermissionCallback outer, LocationModel locationCache) {
                    this.callback = outer;
                    this.locationModel = locationCache;
                }

                @Override
                public void run() {
                    // The handler is read when the thread runs, so a screen already finished or
                    // destroyed gets no login request.
                    Handler handler = SmsLoginActivity.getHandler(this.callback.listener.activity);
                    if (!Thread.currentThread().isInterrupted() && handler != null) {
                        handler.post(new LoginRequestRunnable(this));
                    }
                }

                /**
                 * Runs on the handler's thread and sends the login with the snapshot location
                 * serialized by fastjson.
                 */
                public static class LoginRequestRunnable implements Runnable {
                    public final LocationFetchRunnable fetchRunnable;

                    public LoginRequestRunnable(LocationFetchRunnable outer) {
                        this.fetchRunnable = outer;
                    }

                    @Override
                    public void run() {
                        this.fetchRunnable.callback.api.loginWithSmsCode(this.fetchRunnable.callback.tel, this.fetchRunnable.callback.code, JSON.toJSONString(this.fetchRunnable.locationModel));
                    }
                }
            }
        }
    }
}
