/*
 * Changes the account phone number in two steps with a verification code. The get-code button
 * checks that the new number is not the current one and calls modifyTelNew without a code; a
 * status-1 reply greys out the button and starts a 60-second countdown that a Timer drives through
 * the handler. The confirm button sends the number and typed code through the same method, and on
 * success the cached account number is updated, the account safety screen is told to refresh and
 * this screen closes. onDestroy cancels the timer and clears the handler so no countdown tick or
 * reply touches the views afterwards.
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

public class ModifyNewTelVerifyActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private EditText editNewTel;
    private EditText editVerify;
    private Button btnGetVerify;
    private Button btnConfirm;

    /**
     * Non-null only while a countdown runs; checked before scheduling so a second timer is never
     * started alongside it.
     */
    private Timer timer;
    /**
     * Seconds left before another code can be requested; shown on the get-code button.
     */
    private int msgResendDelay = 60;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_new_tel_verify);
        initView();

        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newtel = editNewTel.getText().toString();
                if(!StringUtil.isEmpty(newtel)) {
                    // A number equal to the current account's number is rejected before any
                    // request.
                    if(newtel.equals(Account.currentAccount.getTel())){
                        Alert.show(ModifyNewTelVerifyActivity.this, R.string.tel_cant_equal, 2000);
                        return;
                    }
                    Account account = new Account(ModifyNewTelVerifyActivity.this);
                    account.setHandler(handler);
                    // Called here with a null code and from confirm with the typed code; the
                    // handler below tells the two replies apart by their message code.
                    account.modifyTelNew(newtel, null);
                }else{
                    Alert.show(ModifyNewTelVerifyActivity.this, R.string.please_enter_tel, 2000);
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newtel = editNewTel.getText().toString();
                String verify = editVerify.getText().toString();
                // Checks run in order: number present, code present, number differs from the
                // current one; the first failure shows its message and stops.
                if(StringUtil.isEmpty(newtel)){
                    Alert.show(ModifyNewTelVerifyActivity.this, R.string.tel_not_null, 2000);
                    return;
                }
                if(StringUtil.isEmpty(verify)){
                    Alert.show(ModifyNewTelVerifyActivity.this, R.string.code_not_null, 2000);
                    return;
                }
                if(newtel.equals(Account.currentAccount.getTel())){
                    Alert.show(ModifyNewTelVerifyActivity.this, R.string.tel_cant_equal, 2000);
                    return;
                }
                Account account = new Account(ModifyNewTelVerifyActivity.this);
                account.setHandler(handler);
                account.modifyTelNew(newtel, verify);
            }
        });

        if(handler == null){
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW_CODE)){
                        //验证码
                        Result result = (Result) msg.obj;
                        if(result.getStatus() == 1){
                            verifyBtnEnabled(false);
                            // Resets to 60 on every successful code reply; if a timer is already
                            // running the count restarts without a new timer.
                            msgResendDelay = 60;
                            if(timer == null){
                                timer = new Timer();
                                // Delay 0 and period 1000, so the first tick comes at once: 60
                                // becomes 59 on the button, and after 60 ticks the count reaches
                                // 0.
                                timer.schedule(new TimerTask() {
                                    public void run() {
                                        //从子线程回到UI主线程
                                        if(handler != null) handler.post(new Runnable() {
                                            public void run() {
                                                msgResendDelay--;
                                                if(msgResendDelay <= 0){
                                                    // Cancelling and nulling the timer lets the next
                                                    // successful code reply start a fresh one.
                                                    timer.cancel();
                                                    timer = null;
                                                    verifyBtnEnabled(true);
                                                    btnGetVerify.setText(R.string.get_verify_code);
                                                }else{
                                                    btnGetVerify.setText(msgResendDelay + " 秒");
                                                }
                                            }
                                        });
                                    }
                                }, 0, 1000);
                            }
                        }else{
                            Alert.show(ModifyNewTelVerifyActivity.this, result.getMessage(), 2000);
                        }
                    }else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW)){
                        //修改手机号
                        Result result = (Result) msg.obj;
                        if(result.getStatus() == 1){
                            // The number is stored trimmed, while the earlier comparisons used the
                            // untrimmed text.
                            Account.currentAccount.setTel(editNewTel.getText().toString().trim());
                            //刷新安全设置页面
                            AccountSafetyActivity.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                            finish();
                        }else{
                            Alert.show(ModifyNewTelVerifyActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }
    }

    private void initView(){
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        editNewTel = (EditText)findViewById(R.id.editNewTel);
        editVerify = (EditText)findViewById(R.id.editVerify);
        btnGetVerify = (Button)findViewById(R.id.btnGetVerify);
        btnConfirm = (Button)findViewById(R.id.btnConfirm);
    }

    /**
     * The button tint follows the enabled state: primary dark when it can be tapped, grey9 while
     * the countdown runs.
     */
    private void verifyBtnEnabled(boolean enabled){
        if(enabled){
            btnGetVerify.setBackgroundTintList( ColorStateList.valueOf( getResources().getColor(R.color.colorPrimaryDark) ));
            btnGetVerify.setEnabled(true);
        }else{
            btnGetVerify.setBackgroundTintList( ColorStateList.valueOf( getResources().getColor(R.color.grey9) ));
            btnGetVerify.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so no further ticks are posted once the handler is cleared
        // below.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
