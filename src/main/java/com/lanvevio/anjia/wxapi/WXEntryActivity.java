/*
 * Receives WeChat authorization results and turns the returned code into one of three server
 * calls, chosen by the response's state value: a third-party login, binding WeChat to the current
 * account, or a plain openId lookup. Each call goes through an AccountApi whose replies arrive on
 * this activity's lazily built Handler. That handler updates the static account data in AccountApi
 * and passes the outcome on to another screen's handler, or broadcasts it. It then finishes the
 * activity. The WeChat API object is held statically and is shared by every instance.
 */
package com.lanvevio.anjia.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.activities.mine.AccountSafetyActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.ThirdAccountModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.AccountApi;
import app.data.AppConfig;
import app.util.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Static, so the first Context passed to getWxApi creates the instance that all later callers
     * reuse.
     */
    public static IWXAPI wxApi;
    public ProgressDialog progressDialog;
    public Handler handler;
    public Context context;

    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppConfig.getAppId());
        }

        return wxApi;
    }

    /**
     * The dialog can be closed neither by back nor by an outside touch, so it stays up until the
     * ACCOUNT_THIRDLOGIN branch of the handler dismisses it.
     */
    public final void showLoginProgress() {
        context = this;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("登录中，请稍后");
        progressDialog.show();
    }

    /**
     * Built once and reused by every AccountApi this activity creates; each branch matches
     * msg.what against a HandlerManager code, and every branch finishes the activity after
     * handling its reply.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int what = msg.what;


                    // On status 1 the reply data is stored as the wx value on the existing
                    // third-party account, or on a new one if none exists; this reads
                    // AccountApi.accountModel, which must already be set.
                    if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WECHAT_AUTH)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            ThirdAccountModel thirdAccountModel = AccountApi.accountModel.getThirdAccount();
                            if (thirdAccountModel == null) {
                                thirdAccountModel = new ThirdAccountModel();
                            }
                            thirdAccountModel.setWx(result.getData());

                            AccountApi.accountModel.setThirdAccount(thirdAccountModel);
                            sendAuthResult(true);
                        } else {
                            sendAuthResult(false);
                        }
                        WXEntryActivity.this.finish();
                    } else if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WECHAT_OPENID)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String openId = result.getData();
                            broadcastOpenId(openId);
                        }
                        WXEntryActivity.this.finish();
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_THIRDLOGIN)) {
                        Result result = (Result) msg.obj;

                        // A null or empty result skips both the login and the toast, yet the
                        // dialog is still dismissed and the activity still finishes.
                        if (null != result && !result.isEmpty()) {
                            if (result.getStatus() == 1) {
                                // The parsed model replaces both static account fields before it
                                // is saved locally, so saveLocalAccount persists the new login.
                                AccountModel accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                                AccountApi.accountModel = accountModel;
                                AccountApi.localAccount = accountModel.toLocal();

                                AccountApi accountApi = new AccountApi(WXEntryActivity.this);
                                accountApi.saveLocalAccount();

                                sendLoginResult(accountModel);

                            } else {
                                ToastUtils.showShortText(WXEntryActivity.this, result.getMessage());
                            }
                        }

                        // Dismisses the dialog created by showLoginProgress, which loginWithWechat
                        // shows before it sends the request that leads here.
                        progressDialog.dismiss();

                        WXEntryActivity.this.finish();
                    }
                }
            };
        }

        return handler;
    }

    public final void bindThirdAccount(String code) {
        AccountApi accountApi = new AccountApi(this);
        accountApi.setHandler(getHandler());
        accountApi.wechatAuth(code);
    }

    /**
     * The Boolean outcome is boxed into msg.obj; if AccountSafetyActivity has no handler at that
     * moment, the message is dropped.
     */
    public final void sendAuthResult(boolean status) {
        Message msg = Message.obtain();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WECHAT_AUTH);
        msg.obj = status;

        if (AccountSafetyActivity.getHandler() != null) {
            AccountSafetyActivity.getHandler().sendMessage(msg);
        }
    }

    /**
     * If MineFragment has no handler instance, the login model is not delivered; the static
     * account fields were already updated by the caller.
     */
    public final void sendLoginResult(AccountModel obj) {
        Message msg = Message.obtain();
        msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_THIRDLOGIN);
        msg.obj = obj;

        if (MineFragment.getHandlerInstance() != null) {
            MineFragment.getHandlerInstance().sendMessage(msg);
        }
    }

    public final void broadcastOpenId(String openId) {
        Intent intent = new Intent("COM.BOBO.ANJIA.SERVICE.WX.OPENID");
        intent.putExtra("openId", openId);

        sendBroadcast(intent);
    }

    /**
     * The progress dialog is shown before the request is sent, so it exists by the time the
     * handler's reply dismisses it.
     */
    public final void loginWithWechat(String code) {
        showLoginProgress();

        AccountApi accountApi = new AccountApi(this);
        accountApi.setHandler(getHandler());
        accountApi.thirdPartyLogin("WX", code);
    }

    public final void simpleLogin(String code) {
        AccountApi accountApi = new AccountApi(this);
        accountApi.setHandler(getHandler());
        accountApi.wechatOpenId(code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getWxApi fills the static field, which the next line reads directly, so this call must
        // come first.
        getWxApi(this);

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {

        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // On ERR_OK the response is cast to SendAuth.Resp; for example, a state of "binding" calls
        // bindThirdAccount(code), then AccountApi.wechatAuth, whose reply reaches the
        // ACCOUNT_WECHAT_AUTH branch, which finishes the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                String code = ((SendAuth.Resp) baseResp).code;
                String state = ((SendAuth.Resp) baseResp).state;

                // the state tells which kind of authorization request was sent
                if (state.equals("login")) {
                    loginWithWechat(code);
                } else if (state.equals("binding")) {
                    bindThirdAccount(code);
                } else if (state.equals("simple")) {
                    simpleLogin(code);
                }

                break;
            }
        }

        // On ERR_OK the activity stays open; the handler finishes it once the server
        // replies. Cancel and deny show a toast, and every other code finishes without one.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShortText(this, "用户取消登入");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShortText(this, "用户拒绝登入");

                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:

                break;
            default:
                finish();
                break;
        }
    }
}
