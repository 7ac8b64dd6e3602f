/*
 * Lets the user enter a new phone number, request a verification code for it, and then submit the
 * number with that code. Both buttons call AccountApi.modifyNewTel on the shared handler. A null
 * code goes with the code request and the typed code goes with the confirm. handleMessage tells
 * the two replies apart by msg.what. A successful code request starts a 60-second Timer countdown
 * that keeps the request button disabled. A successful confirm stores the number, asks the account
 * safety screen to refresh, and closes this screen. onDestroy stops the timer and drops the
 * handler.
 */
package com.lanvevio.anjia.activities.mine;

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

public class ModifyNewTelVerifyActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public Button confirmButton, getVerifyButton;

    public EditText newTelEdit, verifyEdit;

    /**
     * Seconds left before another code may be requested. It is reset to 60 on each successful code
     * reply and only changed on the handler's thread.
     */
    public int verifySecond = 60;
    /**
     * Non-null only while a countdown is running. The end of the countdown and onDestroy both
     * cancel it and set it back to null.
     */
    public Timer timer;

    /**
     * Receives the AccountApi replies and the countdown ticks. Once onDestroy sets it to null, the
     * timer thread reads that as a sign to stop posting.
     */
    public Handler handler;

    public final void initViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);
        newTelEdit = (EditText)findViewById(R.id.editNewTel);
        verifyEdit = (EditText)findViewById(R.id.editVerify);

        getVerifyButton = (Button)findViewById(R.id.btnGetVerify);
        confirmButton = (Button)findViewById(R.id.btnConfirm);
    }

    /**
     * Tints the request button and sets its enabled state together, so a disabled button also
     * looks grey.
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
        setContentView(R.layout.activity_modify_new_tel_verify);

        initViews();

        // Checks the typed number locally before any request, returning early with a short-lived
        // message when it is blank or unchanged.
        getVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newTel = newTelEdit.getText().toString();
                if(DateUtils.isBlank(newTel)){
                    AlertDialogHelper.showResMessageDelayed(ModifyNewTelVerifyActivity.this, R.string.please_enter_tel, 2000L);
                    return;
                }
                // Compares the raw text, without trimming, against the number stored in
                // AccountApi.accountModel.
                if(newTel.equals(AccountApi.accountModel.getTel())) {
                    AlertDialogHelper.showResMessageDelayed(ModifyNewTelVerifyActivity.this, R.string.tel_cant_equal, 2000L);
                    return;
                }

                // The click reads the handler field at click time, after onCreate has already
                // created it below, so the api gets the live handler.
                AccountApi api = new AccountApi(ModifyNewTelVerifyActivity.this);
                api.setHandler(handler);
                // A null code makes this the code-request call. The reply is matched against
                // ACCOUNT_MODIFY_TEL_NEW_CODE in handleMessage.
                api.modifyNewTel(newTel, null);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newTel = newTelEdit.getText().toString();
                String verifyCode = verifyEdit.getText().toString();
                // Checks run in a fixed order (number blank, code blank, number unchanged), so
                // only the first failing check shows a message.
                if(DateUtils.isBlank(newTel)){
                    AlertDialogHelper.showResMessageDelayed(ModifyNewTelVerifyActivity.this, R.string.tel_not_null, 2000L);
                    return;
                }
                if(DateUtils.isBlank(verifyCode)){
                    AlertDialogHelper.showResMessageDelayed(ModifyNewTelVerifyActivity.this, R.string.code_not_null, 2000L);
                    return;
                }
                if(newTel.equals(AccountApi.accountModel.getTel())) {
                    AlertDialogHelper.showResMessageDelayed(ModifyNewTelVerifyActivity.this, R.string.tel_cant_equal, 2000L);
                    return;
                }

                AccountApi api = new AccountApi(ModifyNewTelVerifyActivity.this);
                api.setHandler(handler);
                // Sends the number together with the typed code. The reply is handled under
                // ACCOUNT_MODIFY_TEL_NEW.
                api.modifyNewTel(newTel, verifyCode);
            }
        });

        if(handler == null){
            // The no-argument Handler binds to the looper of the thread that runs onCreate. Its
            // messages and posted runnables therefore run on the main thread and may update views.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW_CODE)){
                        Result result = (Result)msg.obj;
                        // A status of 1 counts as success. Any other status shows the server's
                        // message for two seconds.
                        if(result.getStatus() == 1) {
                            setButtonState(false);

                            // Count down once per second before another code may be requested
                            verifySecond = 60;
                            // If a countdown is already running, only the count above is reset to
                            // 60, and no second Timer is created.
                            if(timer == null) {
                                timer = new Timer();
                                // A delay of 0 and a period of 1000 ms make the first tick fire at
                                // once and then every second after that on the Timer's own thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Reads the field once into a local, so the null check and
                                        // the post use the same handler even if onDestroy clears
                                        // the field in between.
                                        final Handler h = handler;
                                        if(h == null){
                                            return;
                                        }

                                        // The tick is posted to the handler, so the counter and
                                        // button text change on the main thread and not on the
                                        // Timer thread.
                                        h.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                verifySecond--;

                                                // Starting from 60, the first tick shows "59 秒". The
                                                // 59th tick shows "1 秒". The 60th tick reaches 0,
                                                // stops the timer, and restores the enabled button
                                                // and its label.
                                                if(verifySecond <= 0) {
                                                    timer.cancel();
                                                    timer = null;
                                                    setButtonState(true);
                                                    ModifyNewTelVerifyActivity.this.getVerifyButton.setText(R.string.get_verify_code);
                                                }
                                                else{
                                                    ModifyNewTelVerifyActivity.this.getVerifyButton.setText(verifySecond + " 秒");
                                                }
                                            }
                                        });

                                    }
                                }, 0L, 1000L);
                            }
                        }
                        else
                            AlertDialogHelper.showMessageDelayed(ModifyNewTelVerifyActivity.this, result.getMessage(), 2000L);
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW)){
                        Result result = (Result)msg.obj;
                        if(result.getStatus() == 1){
                            // Stores the trimmed text of the number field as the account's new
                            // number, so later screens read the updated value.
                            AccountApi.accountModel.setTel(newTelEdit.getText().toString().trim());
                            // Sends REFRESH to the handler that AccountSafetyActivity exposes,
                            // before this screen closes.
                            AccountSafetyActivity.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            finish();
                        }
                        else
                            AlertDialogHelper.showMessageDelayed(ModifyNewTelVerifyActivity.this, result.getMessage(), 2000L);
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks once the activity is gone.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(handler != null) {
            // A null token removes every pending message and posted tick. Setting the field to
            // null makes any later timer run return without posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
