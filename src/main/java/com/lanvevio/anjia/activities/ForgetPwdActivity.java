/*
 * Resets a password by phone number in two steps through Account.forgetPwd. The get-code button
 * calls it with a null code, and the confirm button calls it again with the entered code. Both
 * replies arrive on one Handler. It treats ACCOUNT_FORGET_PASSWD_CODE as the code reply, which
 * starts a 60-second resend countdown on the button, and ACCOUNT_FORGET_PASSWD as the reset reply,
 * which closes the screen on success. The countdown runs on a Timer and posts each tick back
 * through the handler. onDestroy cancels the timer and clears the handler.
 */
package com.lanvevio.anjia.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.utils.InputStringTypeUtil;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends MyAppCompatActivity {
    private EditText editTel,editCode,editPasswd;
    private Button btnGetVerify,btnConfirm;
    private TextView tvCancel;

    private Handler handler;
    private Timer timer;
    /**
     * Seconds left before another code can be asked for. It is set to 60 on each successful code
     * reply and changed only inside runnables posted to the handler.
     */
    private int msgResendDelay=60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Here only empty phone and password are rejected; the phone-format check runs on confirm.
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel=editTel.getText().toString();
                String passwd=editPasswd.getText().toString();
                if(StringUtil.isEmpty(tel)) {
                    Alert.show(ForgetPwdActivity.this, R.string.tel_not_null, 2000);
                    return;
                }
                if(StringUtil.isEmpty(passwd)){
                    Alert.show(ForgetPwdActivity.this, R.string.pwd_not_null, 2000);
                    return;
                }
                // Disabled at once so repeated taps send no extra requests. It is enabled again by
                // a failed code reply or when the countdown reaches zero.
                verifyBtnEnabled(false);
                Account account=new Account(ForgetPwdActivity.this);
                account.setHandler(handler);
                // A null code marks this as the request that sends a verification code.
                account.forgetPwd(tel,passwd,null);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = editTel.getText().toString();
                // Code and password are trimmed, but the phone is used as typed.
                String code = editCode.getText().toString().trim();
                String passwd = editPasswd.getText().toString().trim();
                if (StringUtil.isEmpty(tel)) {
                    Alert.show(ForgetPwdActivity.this, R.string.please_enter_tel, 2000);
                    return;
                }
                if (!InputStringTypeUtil.isPhone(tel)) {
                    Alert.show(ForgetPwdActivity.this, R.string.tel_format_error, 2000);
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    Alert.show(ForgetPwdActivity.this, R.string.code_not_null, 2000);
                    return;
                }

                if (StringUtil.isEmpty(passwd)) {
                    Alert.show(ForgetPwdActivity.this, R.string.pwd_not_null, 2000);
                    return;
                }
                // Blocks a second submit until the ACCOUNT_FORGET_PASSWD reply makes the button
                // clickable again.
                btnConfirm.setClickable(false);
                Account account = new Account(ForgetPwdActivity.this);
                account.setHandler(handler);
                account.forgetPwd(tel, passwd, code);
            }
        });

        // Created after the listeners, which only read the handler field when tapped.
        if(handler==null){
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD_CODE)) {
                        Result result = (Result) msg.obj;
                        // A null or empty reply is ignored and the get-code button keeps its
                        // current state.
                        if(result==null || result.isEmpty())
                            return;
                        if (result.getStatus() ==1) {
                            verifyBtnEnabled(false);
                            msgResendDelay=60;
                            // A timer is created only when none is running. A second success while
                            // counting just resets the count to 60, and the existing timer keeps
                            // ticking.
                            if(timer==null) {
                                timer = new Timer();
                                // With delay 0 and period 1000 ms, the first tick runs at once and
                                // shows "59 秒". The sixtieth tick, about 59 s later, brings the
                                // count to 0 and ends the countdown.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // After onDestroy the handler is null, so a tick that is
                                        // still running returns without posting.
                                        if(handler==null)
                                            return;
                                        // TimerTask runs on the timer's own thread, so the counter
                                        // and button are changed inside a runnable posted to the
                                        // main thread.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                msgResendDelay--;
                                                if (msgResendDelay <= 0) {
                                                    // The timer is cancelled and nulled so the next
                                                    // successful code reply starts a new one.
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
                                }, 0, 1000);
                            }
                        } else{
                            verifyBtnEnabled(true);
                            Alert.show(ForgetPwdActivity.this,result.getMessage(),2000);
                        }
                    }else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD)){
                        // Made clickable again before the result is checked, so even an empty
                        // reply frees the button.
                        btnConfirm.setClickable(true);
                        Result result=(Result)msg.obj;
                        if(result==null||result.isEmpty())
                            return;
                        // On success the screen closes. The server message is shown whether the
                        // reset succeeded or failed.
                        if(result.getStatus()==1){
                            finish();
                        }
                        Alert.show(ForgetPwdActivity.this,result.getMessage(),800);
                    }
                }
            };
        }

    }

    /**
     * Enabled uses the dark primary tint with white text. Disabled uses grey with primary-colored
     * text and blocks taps.
     */
    private void verifyBtnEnabled(final boolean enabled) {
        if(enabled){
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            btnGetVerify.setTextColor(getColor(R.color.white));
            btnGetVerify.setEnabled(true);
        }
        else{
            btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
            btnGetVerify.setTextColor(getColor(R.color.colorPrimaryDark));
            btnGetVerify.setEnabled(false);
        }
    }
    private void initView(){
        tvCancel=findViewById(R.id.tvCancel);
        editTel=findViewById(R.id.editTel);
        editCode =findViewById(R.id.editCode);
        editPasswd=findViewById(R.id.editPasswd);
        btnGetVerify=findViewById(R.id.btnGetVerify);
        btnConfirm=findViewById(R.id.btnConfirm);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the handler is cleared, so no new ticks are scheduled.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }
}
