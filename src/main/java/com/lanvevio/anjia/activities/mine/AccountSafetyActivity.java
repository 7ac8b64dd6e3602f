/*
 * Runs the account and security screen, which shows the masked phone number and the WeChat and
 * Alipay binding state and opens the password, phone, real-name and account-deletion screens.
 * Every status is read from the shared static AccountApi.accountModel, once in onCreate and again
 * in each onResume. Binding, unbinding and Alipay authorization replies come back as messages to
 * one static handler that getHandler exposes to other classes. onCreate replaces that handler each
 * time it runs, and onDestroy clears it only if it still belongs to the instance being destroyed.
 * Request codes 7 and 8 link the password and deletion screens back to onActivityResult.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.ThirdAccountModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import app.account.AccountApi;
import app.data.AppConfig;
import app.dialog.AlertDialogHelper;
import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.ToastUtils;

/**
 * 账户与安全界面
 */
public class AccountSafetyActivity extends MyAppCompatActivity {

    /**
     * The view fields are null until initViews runs, so initViews must come before any code that
     * touches them.
     */
    public ImageView backButton;
    public ViewGroup modifyPwdLayout;
    public LinearLayout telLayout;
    public ViewGroup delAccountLayout;
    public ViewGroup realNameLayout;
    public ViewGroup wechatLayout;
    public ViewGroup alipayLayout;

    public TextView telText;
    public TextView telNameText;
    public TextView wechatStatusText;
    public TextView alipayStatusText;

    /**
     * Stays null until the first WeChat tap creates it, and startWechatAuth uses it without a
     * check, so it must only be called after that creation.
     */
    public IWXAPI wxApi;

    /**
     * Static so that other classes can reach it through getHandler; each onCreate overwrites it
     * with a handler bound to the newest instance.
     */
    public static Handler mainHandler;
    /**
     * Remembers which handler this instance created, so onDestroy can tell whether the static
     * handler has since been replaced.
     */
    private Handler ownHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);

        // Must run first because updateTelDisplay and every listener below dereference the view
        // fields.
        initViews();

        updateTelDisplay();

        // A missing third-account record and a blank WeChat value both count as unbound; onResume
        // repeats this test so the label catches changes made while the screen was paused.
        if (AccountApi.accountModel.getThirdAccount() != null && !DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getWx())) {
            wechatStatusText.setText(R.string.binding);
        }
        else {
            wechatStatusText.setText(R.string.un_binding);
        }

        if (AccountApi.accountModel.getThirdAccount() != null&& !DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getAlipay())) {
            alipayStatusText.setText(R.string.binding);
        }
        else {
            alipayStatusText.setText(R.string.un_binding);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        modifyPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling the row stops a quick second tap from opening the screen twice;
                // onResume turns it back on when the user returns.
                modifyPwdLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(AccountSafetyActivity.this, ModifyPwdActivity.class);
                // Request code 7 is matched in onActivityResult to show the password-changed
                // message.
                AccountSafetyActivity.this.startActivityForResult(intent, 7);
            }
        });

        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                telLayout.setEnabled(false);
                Intent intent = new Intent();

                // The target screen depends on the label that updateTelDisplay set, so the two
                // must use the same string resource: a missing or short number opens the binding
                // screen, otherwise the change-number flow.
                if (telNameText.getText().toString().equals(getString(R.string.binding_phone_number))) {
                    intent.setClass(AccountSafetyActivity.this, MineBindingPhoneActivity.class);
                }
                else {
                    intent.setClass(AccountSafetyActivity.this, ModifyTelVerifyActivity.class);
                }

                AccountSafetyActivity.this.startActivity(intent);
            }
        });

        realNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                realNameLayout.setEnabled(false);
                Intent intent = new Intent();

                intent.setClass(AccountSafetyActivity.this, AccountSafetyRealNameCertActivity.class);
                AccountSafetyActivity.this.startActivity(intent);
            }
        });

        //注销账户
        delAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only opens the deletion screen with request code 8; that screen
                // returns 160 after a successful deletion, which closes this screen too.
                SweetAlertDialog dialog = new SweetAlertDialog(AccountSafetyActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText(getString(R.string.account_cancellation));
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, sDialog -> {
                    Intent intent = new Intent();
                    intent.setClass(AccountSafetyActivity.this, DelAccountActivity.class);
                    AccountSafetyActivity.this.startActivityForResult(intent, 8);
                    sDialog.dismissWithAnimation();
                });
                dialog.show();
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Binding is not started again when a WeChat value is already stored; a message is
                // shown instead.
                if (AccountApi.accountModel.getThirdAccount() != null
                        && !DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getWx())) {
                    AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.ready_wechat, 800L);
                    view.setEnabled(true);
                    return;
                }

                if (!isWechatInstalled()) {
                    AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.no_wechat, 800L);
                    return;
                }

                //注册到微信
                wxApi = WXAPIFactory.createWXAPI(AccountSafetyActivity.this, AppConfig.getAppId(), true);
                wxApi.registerApp(AppConfig.getAppId());
                startWechatAuth();
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AccountApi.accountModel.getThirdAccount() != null
                        && !DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getAlipay())) {
                    AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.ready_alipay, 800L);
                    view.setEnabled(true);
                    return;
                }
                if (!isAlipayInstalled()) {
                    AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.no_alipay, 800L);
                    return;
                }

                //支付宝授权
                AccountApi accountApi = new AccountApi(AccountSafetyActivity.this);
                accountApi.setHandler(getHandler());
                accountApi.aliAuth();
            }
        });

        // A long press offers two items, where index 0 unbinds and any other index just closes the
        // dialog.
        wechatLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String[] items = new String[]{
                        getString(R.string.cancel_binding),
                        getString(R.string.cancel)
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(AccountSafetyActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //解绑微信
                        if (which == 0) {

                            // This check only lets an unbind request go out when a third-account
                            // record exists, which the handler's unbind branch depends on when it
                            // writes the result back.
                            if (AccountApi.accountModel.getThirdAccount() == null || DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getWx())) {
                                AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.please_binding_wechat, 800L);
                                return;
                            }

                            if (!isWechatInstalled()) {
                                AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.no_wechat, 800L);
                                return;
                            }

                            AccountApi accountApi = new AccountApi(AccountSafetyActivity.this);
                            accountApi.setHandler(getHandler());
                            // Whatever reply this request produces is delivered to the static
                            // handler passed just above.
                            accountApi.unbindThirdParty("WX", "0");
                        }
                        else {
                            dialog.dismiss();
                        }
                    }
                });

                builder.create().show();

                // Returning true consumes the long press, so the row's normal click listener does
                // not also start a binding.
                return true;
            }
        });

        alipayLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String[] items = new String[]{
                        getString(R.string.cancel_binding),
                        getString(R.string.cancel)
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(AccountSafetyActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //解绑支付宝
                        if (which == 0) {

                            // Same guard as the WeChat unbind: a third-account record with an
                            // Alipay value must exist before the request is sent.
                            if (AccountApi.accountModel.getThirdAccount() == null || DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getAlipay())) {
                                AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.please_binding_alipay, 800L);
                                return;
                            }

                            if (!isAlipayInstalled()) {
                                AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.no_alipay, 800L);
                                return;
                            }

                            AccountApi accountApi = new AccountApi(AccountSafetyActivity.this);
                            accountApi.setHandler(getHandler());
                            accountApi.unbindThirdParty("ALI", "0");
                        }
                        else {
                            dialog.dismiss();
                        }
                    }
                });

                builder.create().show();

                return true;
            }
        });

        // Each instance builds its own handler. onDestroy clears it only if it is still this
        // instance's.
        {
            // The no-argument Handler binds to the looper of the thread running onCreate, which is
            // the main thread, so handleMessage may update views directly.
            mainHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    // Each branch matches msg.what against a code from HandlerManager, and the
                    // cast of msg.obj in each branch assumes the sender used the payload type for
                    // that code.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {

                        updateTelDisplay();
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WECHAT_AUTH)) {

                        // Unboxing needs a Boolean in msg.obj; a null object there would throw
                        // instead of being read as failure.
                        boolean result = (boolean)msg.obj;
                        if (result) {

                            wechatStatusText.setText(R.string.binding);
                            wechatLayout.setEnabled(true);
                            ToastUtils.showShortText(AccountSafetyActivity.this, "您已成功绑定微信！");
                        }
                        else {

                            ToastUtils.showShortText(AccountSafetyActivity.this, "未能正确绑定微信！");
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_ALIAUTH)) {

                        Result result = (Result)msg.obj;
                        // Only status 1 with a non-blank message goes on to AlipayHelper.auth,
                        // which is given the static handler and the ACCOUNT_ALI_USER_INFO code, so
                        // the result comes back through the branch below.
                        if (result != null && result.getStatus() == 1) {

                            if (!DateUtils.isBlank(result.getMessage())) {

                                AlipayHelper alipay = new AlipayHelper(AccountSafetyActivity.this);
                                alipay.auth(result.getData(), AccountSafetyActivity.getHandler(), HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_ALI_USER_INFO));
                            }
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_ALI_USER_INFO)) {

                        Result result = (Result)msg.obj;

                        // Creates the third-account record when it is missing so that setAlipay
                        // has an object to write to.
                        if (AccountApi.accountModel.getThirdAccount() == null) {
                            AccountApi.accountModel.setThirdAccount(new ThirdAccountModel());
                        }

                        AccountApi.accountModel.getThirdAccount().setAlipay(result.getData());
                        alipayStatusText.setText(R.string.binding);
                        ToastUtils.showToastText(AccountSafetyActivity.this, result.getMessage(), 2000);
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UNBIND_WECHAT)) {
                        Result res = (Result)msg.obj;
                        ToastUtils.showToastText(AccountSafetyActivity.this, res.getMessage(), 2000);
                        if (res.getStatus() == 1) {
                            // On status 1 the returned data replaces the stored WeChat value, and
                            // the label is then set to unbound.
                            AccountApi.accountModel.getThirdAccount().setWx(res.getData());
                            wechatStatusText.setText(R.string.un_binding);
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UNBIND_ALIPAY)) {
                        Result res = (Result)msg.obj;
                        ToastUtils.showToastText(AccountSafetyActivity.this, res.getMessage(), 2000);
                        if (res.getStatus() == 1) {
                            AccountApi.accountModel.getThirdAccount().setAlipay(res.getData());
                            alipayStatusText.setText(R.string.un_binding);
                        }
                    }
                }
            };
        }
        // Must run after mainHandler is assigned so that both fields refer to the same handler.
        ownHandler = mainHandler;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Example: instance A creates H1 and instance B later creates H2; when A is destroyed it
        // drops H1's pending messages, but mainHandler stays H2 because it no longer equals A's
        // ownHandler.
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
            if (mainHandler == ownHandler) mainHandler = null;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Undoes the setEnabled(false) calls made when these rows were tapped.
        modifyPwdLayout.setEnabled(true);
        telLayout.setEnabled(true);
        realNameLayout.setEnabled(true);

        if (AccountApi.accountModel.getThirdAccount() != null && !DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getWx())) {
            wechatStatusText.setText(R.string.binding);
        }
        else {
            wechatStatusText.setText(R.string.un_binding);
        }

        if (AccountApi.accountModel.getThirdAccount() != null && !DateUtils.isBlank(AccountApi.accountModel.getThirdAccount().getAlipay())) {
            alipayStatusText.setText(R.string.binding);
        }
        else {
            alipayStatusText.setText(R.string.un_binding);
        }
    }

    public final void initViews() {

        backButton = (ImageView)findViewById(R.id.btnBack);
        modifyPwdLayout = (ViewGroup)findViewById(R.id.layoutModifyPasswd);
        telLayout = (LinearLayout) findViewById(R.id.layoutModifyTel);
        delAccountLayout = (ViewGroup)findViewById(R.id.layoutDelAccount);
        realNameLayout = (ViewGroup)findViewById(R.id.layoutRealName);
        wechatLayout = (ViewGroup)findViewById(R.id.layoutWeChat);
        alipayLayout = (ViewGroup)findViewById(R.id.layoutAlipay);

        telText = (TextView)findViewById(R.id.tvTel);
        telNameText = (TextView)findViewById(R.id.tvTelName);
        wechatStatusText = (TextView)findViewById(R.id.tvWeChat);
        alipayStatusText = (TextView)findViewById(R.id.tvAlipay);
    }

    public final void updateTelDisplay() {

        // The number is masked only when it is longer than 10 characters. For example,
        // "12345678901" keeps characters 0 to 2 and characters from index 7 on, giving
        // "123****8901". In the else branch only the label changes and telText keeps its previous
        // text.
        String telValue = AccountApi.accountModel.getTel();
        if (telValue != null && telValue.length() > 10) {

            telNameText.setText(R.string.change_phone_number);

            StringBuilder sbPhone = new StringBuilder();
            sbPhone.append(telValue.substring(0, 3));
            sbPhone.append("****");
            sbPhone.append(telValue.substring(7));
            telText.setText(sbPhone.toString());
        }
        else {

            telNameText.setText(R.string.binding_phone_number);
        }
    }

    public final void startWechatAuth() {

        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info authorization, and the state string is returned unchanged
        // with WeChat's reply so that the reply handler can recognise a binding request.
        req.scope = "snsapi_userinfo";
        req.state = "binding";
        wxApi.sendReq(req);
    }

    /**
     * 判断是否安装支付宝
     */
    public boolean isAlipayInstalled() {

        // Scans the list of installed packages and returns true on the first name that starts with
        // the Alipay client prefix; an empty list gives false.
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.startsWith("com.eg.android.AlipayGphone")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否安装了微信
     */
    public boolean isWechatInstalled() {

        // Same scan as isAlipayInstalled, matching names that start with the WeChat package
        // prefix.
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.startsWith("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null after the owning instance has been destroyed, so callers must check for null
     * before sending.
     */
    public static Handler getHandler() {

        return mainHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 7 is the password screen and code 8 the deletion screen; 160 is the custom result
        // that DelAccountActivity sets only after the server confirms the deletion.
        if (requestCode == 7 && resultCode == RESULT_OK) {

            AlertDialogHelper.showResMessageDelayed(AccountSafetyActivity.this, R.string.modify_pwd_success, 2000L);
        }
        else if (requestCode == 8 && resultCode == 160) {

            AccountSafetyActivity.this.finish();
        }
    }
}
