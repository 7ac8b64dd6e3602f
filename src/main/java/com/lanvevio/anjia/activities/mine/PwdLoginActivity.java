/*
 * Password login screen. The login button is handled by LoginClickListener, and every login reply
 * arrives on the static handler as an ACCOUNT_LOGIN message. On success the account is stored in
 * AccountApi's static fields and saved locally, the personalize flag is synced, a login broadcast
 * is sent, the push dialog is shown and the screen closes with RESULT_OK. The register, SMS login
 * and forgot-password links close the screen with their own result codes, which finish passes to
 * setResult. finish and onDestroy null the static handler, which makes LocationPostRunnable skip
 * posting.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.PushHelper;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

public class PwdLoginActivity extends MyAppCompatActivity {

    public EditText userEdit;
    public EditText passwdEdit;
    public Button loginButton;
    public TextView registerView;
    public TextView cancelView;
    public TextView forgetPwdView;
    public TextView smsLoginView;
    public TextView noticeView;
    public TextView privacyView;
    public ImageView wechatLoginView;
    public ImageView showPwdView;
    public CheckBox confirmBox;

    /**
     * False at start, so the password is masked until the eye icon is tapped.
     */
    public boolean showPassword;

    /**
     * Static so LoginClickListener and LocationPostRunnable can reach it through getHandler. It is
     * null before onCreate creates it and after the screen finishes.
     */
    public static Handler handler;

    /**
     * Set by LoginLocationCallback when a location-backed login starts.
     */
    public Thread locationThread;

    public final void bindViews() {
        userEdit = findViewById(R.id.editUser);
        passwdEdit = findViewById(R.id.editPasswd);
        loginButton = findViewById(R.id.btnLogin);
        registerView = findViewById(R.id.tvRegister);
        cancelView = findViewById(R.id.tvCancel);
        forgetPwdView = findViewById(R.id.tvForgetPwd);
        smsLoginView = findViewById(R.id.tvSmsLogin);
        noticeView = findViewById(R.id.tvNotice);
        privacyView = findViewById(R.id.tvPrivacy);
        wechatLoginView = findViewById(R.id.ivWechatLogin);
        showPwdView = findViewById(R.id.ivShow);
        confirmBox = findViewById(R.id.checkConfirm);
    }

    /**
     * Sent as the activity result by finish. It stays 0 for cancel, the back button and WeChat
     * login. registerView sets 240, smsLoginView 241, forgetPwdView 243, and a successful login
     * sets RESULT_OK.
     */
    public int resultCode = 0;

    /**
     * Swaps the eye icon and the masking method together, then moves the cursor to the end of the
     * text so typing continues after the last character.
     */
    public final void updatePasswordVisibility(boolean showPassword) {
        if (showPassword) {
            showPwdView.setImageDrawable(getDrawable(R.drawable.ic_login_passwd_show_128px));
            passwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPwdView.setImageDrawable(getDrawable(R.drawable.ic_login_passwd_show_not_128px));
            passwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwdEdit.setSelection(passwdEdit.getText().length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);

        StatusBarUtil.setTranslucent(this);

        bindViews();

        loginButton.setOnClickListener(new LoginClickListener(this));

        showPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPassword = !showPassword;
                updatePasswordVisibility(showPassword);
            }
        });

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCode = 240;
                finish();
            }
        });

        smsLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCode = 241;
                finish();
            }
        });

        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCode = 243;
                finish();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps cannot open the page twice; onResume enables it again.
                // The privacy link below follows the same pattern.
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PwdLoginActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "useAccess");
                startActivity(intent);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PwdLoginActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        });

        wechatLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat login also needs the agreement box checked. When WeChat is installed, it
                // sends the request through MineFragment and finishes with the current resultCode.
                if (!getConfirmBox().isChecked()) {
                    AlertDialogHelper.showResMessageDelayed(PwdLoginActivity.this, R.string.please_read, 800);
                } else {
                    if (!MineFragment.isWeChatInstalled()) {
                        ToastUtils.showShort(PwdLoginActivity.this, R.string.no_wechat);
                    } else {
                        MineFragment.sendWeChatLogin();
                        finish();
                    }
                }
            }
        });

        // Created only when null; finish and onDestroy reset it.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOGIN)) {
                        // Made clickable on every login reply, including null or empty results,
                        // undoing the block set by LoginClickListener.
                        getLoginButton().setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result == null || result.isEmpty()) return;

                        int status = result.getStatus();
                        if (status == 1) {
                            // The parsed account becomes the shared static account, and its local
                            // form is saved through a new AccountApi.
                            AccountApi.accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                            AccountApi.localAccount = AccountApi.accountModel.toLocal();
                            AccountApi accountApi = new AccountApi(PwdLoginActivity.this);
                            accountApi.saveLocalAccount();

                            // Keeps MainActivity.personalize and the "personalize" preference in
                            // step with the server value, as PrivacyActivity does on close.
                            MainActivity.personalize = AccountApi.accountModel.isPersonalize();

                            PreferenceManager.getDefaultSharedPreferences(PwdLoginActivity.this)
                                    .edit()
                                    .putBoolean("personalize", AccountApi.accountModel.isPersonalize())
                                    .commit();

                            // Set before finish so that setResult there sends RESULT_OK.
                            resultCode = RESULT_OK;

                            Intent intent = new Intent("COM.BOBO.ANJIA.LOGIN.LOGIN");
                            sendBroadcast(intent);

                            PushHelper.getInstance(MainActivity.getAppContext()).showPushDialog();

                            finish();
                        } else if (status == 0) {
                            final String data = result.getData();
                            // substring(4) removes the "tel:" prefix; for example, "tel:123"
                            // becomes "123", which is passed to SmsLoginActivity when the dialog
                            // is confirmed.
                            if (data.startsWith("tel:")) {
                                SweetAlertDialog dialog = new SweetAlertDialog(PwdLoginActivity.this);
                                dialog.setContentText(result.getMessage());
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent();
                                        String tel = data.substring(4);
                                        intent.setClass(PwdLoginActivity.this, SmsLoginActivity.class);
                                        intent.putExtra("tel", tel);
                                        startActivity(intent);

                                        finish();
                                    }
                                });

                                dialog.show();
                            } else {
                                AlertDialogHelper.showMessageDelayed(PwdLoginActivity.this, result.getMessage(), 2000);
                            }
                        } else {
                            // Any status other than 1 or 0 shows the server message for 2000 ms.
                            AlertDialogHelper.showMessageDelayed(PwdLoginActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }

        // Hides the WeChat icon when WeChat is not installed, so its click branch for that case is
        // only reached if the install state changes.
        if (!MineFragment.isWeChatInstalled()) {
            wechatLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // setResult must run before super.finish for the result to reach the caller. Nulling the
        // handler afterwards removes pending replies and stops later location posts.
        setResult(resultCode);
        super.finish();

        if (handler != null) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Calls setResult(1) when a screen started from here returns result code 1.
        if (resultCode == 1) {
            setResult(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Repeats the cleanup for destruction paths that do not go through finish; once finish has
        // run, the null check skips it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public CheckBox getConfirmBox() {
        return confirmBox;
    }

    public EditText getUserEdit() {
        return userEdit;
    }

    public EditText getPasswdEdit() {
        return passwdEdit;
    }

    /**
     * Returns null once the screen has finished or been destroyed, so callers must check, as
     * LocationPostRunnable does.
     */
    public static Handler getHandler() {
        return handler;
    }

    public Thread getLocationThread() {
        return locationThread;
    }

    public void setLocationThread(Thread thread) {
        this.locationThread = thread;
    }

    public Button getLoginButton() {
        return loginButton;
    }
}
