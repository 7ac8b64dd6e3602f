/*
 * Password login screen: it checks the username, the password and the agreement checkbox, then
 * passes the credentials to Account.login, which replies through the static handler with an
 * ACCOUNT_LOGIN message. On status 1 the reply data is parsed into an AccountModel, stored as the
 * current and local account and persisted; MineFragment is then told to refresh, a refresh
 * broadcast is sent and the screen closes. Status 0 with "tel:" data offers a switch to SMS login
 * for that number. The register, SMS-login and forgot-password links are launched through
 * MainActivity's activity rather than this one. The static handler is created in onCreate only
 * when it is null and is cleared in onDestroy.
 */
package com.lanvevio.anjia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.utils.ActivityUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.utils.ToastUtil;

public class PwdLoginActivity extends MyAppCompatActivity {
    /**
     * Static, so other code can reach it through getHandler; it stays null until the first
     * onCreate and becomes null again after onDestroy.
     */
    private static Handler handler;     //消息处理器

    private EditText editUser, editPasswd;
    private Button btnLogin;
    private TextView tvRegister;
    private TextView tvCancel;
    private TextView tvForgetPwd;
    private TextView tvSmsLogin;
    private TextView tvNotice, tvPrivacy;  //使用须知， 个人信息
    private ImageView ivWechatLogin;
    private CheckBox checkConfirm;

    /**
     * May return null when no instance exists or after onDestroy.
     */
    public static Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);

        //全透明状态栏
        ActivityUtil.makeStatusBarTransparent(this);
        initView();

        //默认为选中
        checkConfirm.setChecked(true);

        //登录按钮
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user = editUser.getText().toString();
                String passwd = editPasswd.getText().toString();
                // The checks run in order: username, then password, then agreement. The first
                // failure shows a 2000 ms alert and stops, so if both fields are empty only the
                // username message appears.
                if (StringUtil.isEmpty(user)) {
                    Alert.show(PwdLoginActivity.this, R.string.name_not_null, 2000L);
                    return;
                }
                if (StringUtil.isEmpty(passwd)) {
                    Alert.show(PwdLoginActivity.this, R.string.pwd_not_null, 2000L);
                    return;
                }
                //已阅读
                if(!checkConfirm.isChecked()) {
                    Alert.show(PwdLoginActivity.this, R.string.please_read, 2000L);
                    return;
                }

                // Blocks repeated taps while a request is pending; only the ACCOUNT_LOGIN branch
                // of the handler makes the button clickable again.
                btnLogin.setClickable(false);
                Account account = new Account(PwdLoginActivity.this);
                // Account reports back through this static handler, which is assigned later in
                // onCreate, before any click can happen.
                account.setHandler(handler);
                account.login(user, passwd);
            }
        });
        //注册
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The register screen receives an empty "pwd" extra.
                intent.putExtra("pwd", "");
                intent.setClass(PwdLoginActivity.this, RegisterActivity.class);
                // Started from MainActivity's context with request code 0, so any result goes to
                // MainActivity; this screen then finishes. The cast requires getContext to return
                // an Activity.
                Activity activity = (Activity) MainActivity.getContext();
                activity. startActivityForResult(intent, 0);
                finish();
            }
        });
        //短信登录
        tvSmsLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PwdLoginActivity.this, SmsLoginActivity.class);
                Activity activity = (Activity) MainActivity.getContext();
                // Same routing with request code 1; this screen also closes.
                activity. startActivityForResult(intent, 1);
                finish();
            }
        });
        //忘记密码
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PwdLoginActivity.this, ForgetPwdActivity.class);
                Activity activity = (Activity) MainActivity.getContext();
                // Request code 2; unlike register and SMS login, this screen stays open behind the
                // new one.
                activity. startActivityForResult(intent, 2);
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //使用须知
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PwdLoginActivity.this, MinePrivacyActivity.class);
                // The "name" extra selects the page that MinePrivacyActivity shows: "useAccess"
                // here, "privacy" in the next listener.
                intent.putExtra("name", "useAccess");
                startActivity(intent);
            }
        });
        //个人信息保护政策
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PwdLoginActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        });
        //微信登录
        ivWechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测有无微信
                if(!MineFragment.checkWXExist()) {
                    ToastUtil.shortShow(PwdLoginActivity.this, "您的设备未安装微信客户端");
                }
                else {
                    MineFragment.thirdLogin();
                    PwdLoginActivity.this.finish();
                }
            }
        });

        // An existing handler is kept, so it is built only when none is set.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only ACCOUNT_LOGIN messages are handled, and obj is cast to Result. A null
                    // or empty result re-enables the button and shows nothing.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LOGIN)) {
                        btnLogin.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && !result.isEmpty()) {
                            int status = result.getStatus();
                            //成功了
                            if (status == 1) {
                                //登录数据解析，通知主界面更新
                                AccountModel accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                                Account.currentAccount = accountModel;
                                Account.localAccount = accountModel.toLocal();
                                Account account = new Account(PwdLoginActivity.this);
                                account.writeLocalAccount();

                                //刷新UI
                                MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                Intent intent = new Intent("COM.BOBO.ANJIA.LOGIN.REFRESH");
                                sendBroadcast(intent);
                                finish();
                            }
                            //跳转到短信登录
                            else if (status == 0) {
                                String data = result.getData();
                                // Data of the form "tel:" plus a number marks an account that must
                                // finish with SMS login; the dialog shows the server message
                                // first.
                                if(data.startsWith("tel:")) {
                                    SweetAlertDialog sad = new SweetAlertDialog(PwdLoginActivity.this);
                                    sad.setContentText(result.getMessage());
                                    sad.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent();
                                            // substring(4) drops the four-character "tel:" prefix,
                                            // so "tel:123" becomes "123", which is passed as the
                                            // "tel" extra.
                                            String tel =data.substring(4);
                                            intent.setClass(PwdLoginActivity.this, SmsLoginActivity.class);
                                            intent.putExtra("tel", tel);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    sad.show();
                                }
                                else {
                                    // Status 0 without the "tel:" prefix and every status other
                                    // than 0 or 1 only show the server message in a 2000 ms alert.
                                    Alert.show(PwdLoginActivity.this, result.getMessage(), 2000L);
                                }
                            }
                            else {
                                Alert.show(PwdLoginActivity.this, result.getMessage(), 2000L);
                            }
                        }
                    }
                }
            };
        }


        //如果设备无微信，则不显示第三方登陆
        if(!MineFragment.checkWXExist()) {
            // Hides the WeChat entry at startup, so its click listener runs only on devices that
            // passed this check.
            ivWechatLogin.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        editUser = findViewById(R.id.editUser);
        editPasswd = findViewById(R.id.editPasswd);
        btnLogin = findViewById(R.id.btnLogin);
        tvRegister = findViewById(R.id.tvRegister);
        tvCancel = findViewById(R.id.tvCancel);
        tvForgetPwd = findViewById(R.id.tvForgetPwd);
        tvSmsLogin = findViewById(R.id.tvSmsLogin);
        tvNotice = findViewById(R.id.tvNotice);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        ivWechatLogin = findViewById(R.id.ivWechatLogin);
        checkConfirm = findViewById(R.id.checkConfirm);
    }

    public void setHandler(Handler handler) {
        // Replaces the handler shared by every instance, including the one Account replies to on
        // the next login.
        PwdLoginActivity.handler = handler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Passing null removes every pending message and callback, so a late login reply is
            // not delivered after destruction; clearing the field makes the next onCreate build a
            // new handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result code of 1 is forwarded as this screen's own result; any other code leaves
        // the result unchanged.
        if(resultCode == 1) {
            setResult(1);
        }
    }
}
