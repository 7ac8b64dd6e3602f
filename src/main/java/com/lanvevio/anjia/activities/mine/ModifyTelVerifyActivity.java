/*
 * First step of changing the account phone number: confirms the current number with a verification
 * code. The request button calls AccountApi.modifyTel with null, and the confirm button calls it
 * with the typed code. Both replies return to the shared handler and are told apart by msg.what. A
 * successful code reply starts a 60-second countdown that disables the request button. A
 * successful confirm opens ModifyNewTelVerifyActivity, where the new number is entered, and closes
 * this screen.
 */
package com.lanvevio.anjia.activities.mine;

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
import com.lanvevio.anjia.models.Result;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class ModifyTelVerifyActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public Button confirmButton, getVerifyButton;

    public EditText verifyEdit;

    /**
     * Seconds left in the resend countdown. It is reset to 60 on each successful code reply and
     * decremented only on the handler's thread.
     */
    public int verifySecond = 60;
    /**
     * Non-null only while a countdown runs. It is cleared when the count reaches 0 and in
     * onDestroy.
     */
    public Timer timer;

    /**
     * Target of both AccountApi replies and of the countdown posts. Once onDestroy sets it to
     * null, timer runs return without posting.
     */
    public Handler handler;

    public final void initViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);

        getVerifyButton = (Button)findViewById(R.id.btnGetVerify);
        confirmButton = (Button)findViewById(R.id.btnConfirm);

        verifyEdit = (EditText)findViewById(R.id.editVerify);
    }

    /**
     * Sets the request button's tint and enabled state in one place, so a disabled button is also
     * shown in grey9.
     */
    public final void setButtonState(boolean enable){
        if(enable == true) {
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark));
            getVerifyButton.setBackgroundTintList(colorStateList);
            getVerifyButton.setEnabled(true);
        }
        else {
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.grey9));
            getVerifyButton.setBackgroundTintList(colorStateList);
            getVerifyButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tel_verify);

        initViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded account model, only a fixed two-second message is shown and no
                // request is sent.
                if(AccountApi.accountModel == null){
                    AlertDialogHelper.showMessageDelayed(ModifyTelVerifyActivity.this, "当前账户存在异常", 2000L);
                    return;
                }

                AccountApi api = new AccountApi(ModifyTelVerifyActivity.this);
                api.setHandler(handler);
                // A null argument makes this the code-request call. Its reply is matched against
                // ACCOUNT_MODIFY_TEL_CODE.
                api.modifyTel(null);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyCode = verifyEdit.getText().toString();
                // A blank code stops the submit before the confirm button is made unclickable, so
                // the user can try again at once.
                if(DateUtils.isBlank(verifyCode)){
                    AlertDialogHelper.showResMessageDelayed(ModifyTelVerifyActivity.this, R.string.code_not_null, 2000L);
                    return;
                }

                // Blocks repeat taps while the request is pending. Only the ACCOUNT_MODIFY_TEL
                // reply makes the button clickable again.
                ModifyTelVerifyActivity.this.confirmButton.setClickable(false);
                AccountApi api = new AccountApi(ModifyTelVerifyActivity.this);
                api.setHandler(handler);
                api.modifyTel(verifyCode);
            }
        });

        if(handler == null){
            // Created on the main thread inside onCreate, so its messages and posted countdown
            // runnables run there and may change views.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_CODE)){
                        Result result = (Result)msg.obj;
                        if(result.getStatus() == 1) {
                            setButtonState(false);

                            // Count down once per second before another code may be requested
                            verifySecond = 60;
                            // If a countdown is already running, only the count is reset to 60 and
                            // no second Timer is started.
                            if(timer == null) {
                                timer = new Timer();
                                // A delay of 0 and a period of 1000 ms give a first tick at once
                                // and then one tick per second on the Timer thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Copies the field to a local so the null check and the
                                        // post see the same handler, even if onDestroy clears the
                                        // field in between.
                                        final Handler h = handler;
                                        if(h == null){
                                            return;
                                        }

                                        h.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                verifySecond--;

                                                // From 60, the ticks show "59 秒" down to "1 秒". The
                                                // 60th tick reaches 0, stops and clears the timer,
                                                // re-enables the button, and restores its label.
                                                if(verifySecond <= 0) {
                                                    timer.cancel();
                                                    timer = null;
                                                    setButtonState(true);
                                                    ModifyTelVerifyActivity.this.getVerifyButton.setText(R.string.get_verify_code);
                                                }
                                                else{
                                                    ModifyTelVerifyActivity.this.getVerifyButton.setText(verifySecond + " 秒");
                                                }
                                            }
                                        });

                                    }
                                }, 0L, 1000L);
                            }
                        }
                        else
                            AlertDialogHelper.showMessageDelayed(ModifyTelVerifyActivity.this, result.getMessage(), 2000L);
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL)){
                        // Restored for both success and failure, undoing the lock applied when the
                        // code was submitted.
                        ModifyTelVerifyActivity.this.confirmButton.setClickable(true);
                        Result result = (Result)msg.obj;
                        if(result.getStatus() == 1){
                            Intent intent = new Intent();
                            intent.setClass(ModifyTelVerifyActivity.this, ModifyNewTelVerifyActivity.class);
                            startActivity(intent);
                            // Finishing after startActivity removes this step from the back stack,
                            // so going back from the next screen skips it.
                            finish();
                        }
                        else
                            AlertDialogHelper.showMessageDelayed(ModifyTelVerifyActivity.this, result.getMessage(), 2000L);
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(handler != null) {
            // A null token removes all pending messages and ticks. The null field then stops any
            // later timer run from posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
