/*
 * Verifies the current phone number with a code as the first step of changing it, then moves on to
 * ModifyNewTelVerifyActivity. The get-code and confirm buttons both go through Account.modifyTel,
 * with null for the code request and the typed code for verification. They share one Handler that
 * tells replies apart by their what value. A successful code reply disables the get-code button
 * and runs a Timer countdown whose one-second ticks are posted back to the handler. A successful
 * verification opens the next screen and finishes this one.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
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

public class ModifyTelVerifyActivity extends MyAppCompatActivity {

    // 界面控件
    private ImageButton btnBack;
    private Button btnGetVerify, btnConfirm;
    private EditText editVerify;
    // 消息句柄
    private Handler handler;
    // 重发验证码延时
    private int msgResendDelay = 60;
    // 等待重发验证码定时器
    private java.util.Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tel_verify);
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
                    Alert.show(ModifyTelVerifyActivity.this, "当前账户存在异常", 2000L);
                    return;
                }
                // 发送获取验证码请求
                Account account = new Account(ModifyTelVerifyActivity.this);
                account.setHandler(handler);
                // Null asks only for a code to be sent; the reply comes back under
                // ACCOUNT_MODIFY_TEL_CODE.
                account.modifyTel(null);


            }
        });

        // 点击确定按钮事件
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editVerify.getText().toString();
                // 检查验证码是否为空
                if (StringUtil.isEmpty(code)) {
                    Alert.show(ModifyTelVerifyActivity.this, R.string.code_not_null, 2000L);
                    return;
                }

                // 发送验证请求
                btnConfirm.setClickable(false);
                Account account = new Account(ModifyTelVerifyActivity.this);
                account.setHandler(handler);
                account.modifyTel(code);
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 获取验证码
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_CODE)) {
                        Result result = (Result) msg.obj;
                        if (result.getStatus() == 1) {
                            verifyBtnEnabled(false);
                            // Resetting to 60 restarts the countdown when another code reply
                            // arrives while the running timer is kept.
                            msgResendDelay = 60;
                            if (timer == null) {
                                timer = new java.util.Timer();
                                // Ticks run on the Timer's thread and are posted to the handler so
                                // the counter and button text change on the main thread. The first
                                // tick fires at once and shows 59, and after 59 more seconds the
                                // count hits 0, the timer is dropped and the button is re-enabled.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Once onDestroy has nulled the handler, ticks stop
                                        // posting work.
                                        if (handler != null)
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    msgResendDelay--;
                                                    if (msgResendDelay <= 0) {
                                                        // Nulling the timer lets a later successful code
                                                        // request create a new one.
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
                        } else Alert.show(ModifyTelVerifyActivity.this, result.getMessage(), 2000L);
                    }
                    // 验证结果
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL)) {
                        // Clickability is restored before the status check, so a failed
                        // verification lets the user press confirm again.
                        btnConfirm.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(ModifyTelVerifyActivity.this, ModifyNewTelVerifyActivity.class);
                            // Finishing after starting the next screen removes this step from the
                            // back stack, so going back from the next screen does not return here.
                            startActivity(intent);
                            finish();
                        } else {
                            Alert.show(ModifyTelVerifyActivity.this, result.getMessage(), 2000L);
                        }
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
        editVerify = findViewById(R.id.editVerify);
    }

    // --------------------------------------------------------------------------------------------
    // verifyBtnEnabled
    // 功能描述: 获取验证码按钮状态
    // 输入参数: enabled - 是否可用
    // 输出参数: 无
    // 返回值: 无
    // --------------------------------------------------------------------------------------------
    private void verifyBtnEnabled(boolean enabled) {
        // The background tint follows the enabled state: grey while the countdown runs, the
        // primary dark colour when a code may be requested again.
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
        // The timer is cancelled before the handler is cleared, and removing pending callbacks
        // discards any tick already queued for the destroyed views.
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
