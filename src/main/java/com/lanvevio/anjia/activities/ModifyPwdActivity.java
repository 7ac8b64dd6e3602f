/*
 * Lets a logged-in user change the password with a verification code in two requests through
 * Account: the get-code button calls modifyPasswd with both arguments null, and the confirm button
 * calls it with the typed code and new password. Both requests share one Handler that tells
 * replies apart by their what value. A successful change closes the screen with RESULT_OK. A
 * successful code request greys out the get-code button and starts a one-second Timer countdown,
 * which onDestroy cancels along with any queued handler work.
 */
package com.lanvevio.anjia.activities;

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
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPwdActivity extends MyAppCompatActivity {

    // 界面控件
    private ImageButton btnBack;
    private EditText editCode, editNewPwd;
    private Button btnConfirm, btnGetVerify;
    // 消息句柄
    private Handler handler;
    // 重发验证码延时
    private int msgResendDelay = 60;
    // 等待重发验证码定时器
    private java.util.Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initView();

        // 返回按钮事件
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取验证码按钮事件
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查用户的登录状态
                if (Account.currentAccount == null) {
                    Alert.show(ModifyPwdActivity.this, "当前账户存在异常,请尝试重新登入账户", 2000L);
                    return;
                }

                // 发送获取验证码请求
                Account account = new Account(ModifyPwdActivity.this);
                account.setHandler(handler);
                // Passing null for both the code and the password is how this screen asks for a
                // code rather than a change; the reply is handled by the
                // ACCOUNT_MODIFY_PASSWD_CODE branch below.
                account.modifyPasswd(null, null);
            }
        });

        // 确定按钮事件
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so the checks below see the text without leading or
                // trailing spaces.
                String code = editCode.getText().toString().trim();
                String newPwd = editNewPwd.getText().toString().trim();
                if (StringUtil.isEmpty(code)) {
                    Alert.show(ModifyPwdActivity.this, "验证码不能为空", 2000L);
                    return;
                }
                // 检查新密码是否为空
                if (StringUtil.isEmpty(newPwd)) {
                    Alert.show(ModifyPwdActivity.this, "新密码不能为空", 2000L);
                    return;
                }
                // 发送修改密码请求
                Account account = new Account(ModifyPwdActivity.this);
                account.setHandler(handler);
                account.modifyPasswd(code, newPwd);
            }
        });

        // The handler is built after the listeners are attached, which works because the click
        // handlers read the handler field only when clicked.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 修改密码
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD)) {
                        Result result = (Result) msg.obj;
                        // Status 1 marks success; any other status shows the server message and
                        // leaves the screen open for another try.
                        if (result.getStatus() == 1) {
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the password was changed.
                            setResult(RESULT_OK);
                            ModifyPwdActivity.this.finish();
                        } else Alert.show(ModifyPwdActivity.this, result.getMessage(), 2000L);
                    }
                    // 获取验证码
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD_CODE)) {
                        Result result = (Result) msg.obj;
                        if (result.getStatus() == 1) {
                            verifyBtnEnabled(false);
                            // Resetting to 60 also restarts the countdown if another code reply
                            // arrives while a timer is still running, since that running timer is
                            // kept rather than replaced.
                            msgResendDelay = 60;
                            if (timer == null) {
                                timer = new java.util.Timer();
                                // The task runs on the Timer's own thread, so each tick is posted
                                // to the handler to change the counter and button text on the main
                                // thread. With no initial delay the first tick shows 59 at once,
                                // and the sixtieth tick, 59 seconds later, reaches 0 and
                                // re-enables the button.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // This check stops ticks from posting once onDestroy has
                                        // dropped the handler.
                                        if (handler != null)
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    msgResendDelay--;
                                                    if (msgResendDelay <= 0) {
                                                        // Cancelling and nulling the timer lets the next
                                                        // successful code request create a fresh one.
                                                        timer.cancel();
                                                        timer = null;
                                                        verifyBtnEnabled(true);
                                                        btnGetVerify.setText(R.string.get_verify_code);
                                                    } else
                                                        btnGetVerify.setText(msgResendDelay + " 秒");
                                                }
                                            });
                                    }
                                }, 0, 1000);
                            }
                        } else Alert.show(ModifyPwdActivity.this, result.getMessage(), 2000L);
                    }
                }
            };
        }


    }

    private void initView() {
        // 获取控件实例
        btnBack = findViewById(R.id.btnBack);
        btnGetVerify = findViewById(R.id.btnGetVerify);
        btnConfirm = findViewById(R.id.btnConfirm);
        editCode = findViewById(R.id.editCode);
        editNewPwd = findViewById(R.id.editNewPwd);
    }

    // --------------------------------------------------------------------------------------------
    // verifyBtnEnabled
    // 功能描述: 获取验证码按钮状态
    // 输入参数: enabled - 是否可用
    // 输出参数: 无
    // 返回值: 无
    // --------------------------------------------------------------------------------------------
    private void verifyBtnEnabled(boolean enabled) {
        // The tint gives a visual cue alongside setEnabled: grey while waiting, the primary dark
        // colour when a new code may be requested.
        if (enabled) {
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            btnGetVerify.setEnabled(true);
        } else {
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            btnGetVerify.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops new ticks, and removing pending callbacks drops any tick
        // already posted, so no runnable touches views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
