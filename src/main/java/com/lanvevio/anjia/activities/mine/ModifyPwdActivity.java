/*
 * Changes the account password in two steps on one screen. The request button calls
 * AccountApi.modifyPassword with null arguments to ask for a verification code. The confirm button
 * sends the trimmed code and new password. Both replies come back to the shared handler and are
 * told apart by msg.what. A successful code reply starts a 60-second countdown that disables the
 * request button. A successful password change returns RESULT_OK and closes the screen. An icon
 * toggles whether the new password is shown as plain text. onDestroy stops the timer and clears
 * the handler.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class ModifyPwdActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public Button confirmButton, getVerifyButton;
    public ImageView showPasswordIcon;

    public EditText codeEdit, newPwdEdit;

    /**
     * Seconds left before another code may be requested. It is set to 60 on each successful code
     * reply and counted down on the handler's thread.
     */
    public int verifySecond = 60;
    /**
     * Non-null only while a countdown runs. It is cancelled and set to null both at the end of the
     * countdown and in onDestroy.
     */
    public Timer timer;

    /**
     * Shared by both AccountApi calls and the countdown. Once onDestroy sets it to null, the timer
     * thread reads that as a sign to stop.
     */
    public Handler handler;

    /**
     * Starts false, so the password is hidden until the icon is first tapped. Each tap flips it
     * and passes the new value to showPasswordContent.
     */
    public boolean isPasswordShowing = false;

    public final void initViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);

        getVerifyButton = (Button)findViewById(R.id.btnGetVerify);
        confirmButton = (Button)findViewById(R.id.btnConfirm);

        codeEdit = (EditText)findViewById(R.id.editCode);
        newPwdEdit = (EditText)findViewById(R.id.editNewPwd);

        showPasswordIcon = (ImageView)findViewById(R.id.ivShow);
    }

    /**
     * Swaps both the icon and the field's transformation. HideReturnsTransformationMethod displays
     * the typed characters, while PasswordTransformationMethod masks them.
     */
    public final void showPasswordContent(boolean show){
        if(show == true){
            showPasswordIcon.setImageDrawable(getDrawable(R.drawable.ic_login_passwd_show_128px));
            newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else{
            showPasswordIcon.setImageDrawable(getDrawable(R.drawable.ic_login_passwd_show_not_128px));
            newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end of the text after the transformation swap, so typing
        // continues where the user left off.
        newPwdEdit.setSelection(newPwdEdit.getText().length());
    }

    /**
     * Couples the request button's tint with its enabled state: the primary dark colour when
     * enabled, grey9 when disabled.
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
        setContentView(R.layout.activity_modify_pwd);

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
                // Without a loaded account model, no request is sent and only a short-lived
                // message is shown.
                if(AccountApi.accountModel == null) {
                    AlertDialogHelper.showResMessageDelayed(ModifyPwdActivity.this, R.string.account_abnormal, 2000L);
                    return;
                }

                AccountApi api = new AccountApi(ModifyPwdActivity.this);
                api.setHandler(handler);
                // Null code and password make this the code-request call. Its reply is matched
                // against ACCOUNT_MODIFY_PASSWD_CODE.
                api.modifyPassword(null, null);
            }
        });

        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping before the call means the first tap passes true and shows the password.
                isPasswordShowing = !isPasswordShowing;
                showPasswordContent(isPasswordShowing);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before the blank checks, so text made only of spaces is
                // refused like an empty field, depending on what isBlank returns.
                String verifyCode = codeEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();
                // The code is checked before the password, so a screen with both fields empty
                // shows only the code message.
                if(DateUtils.isBlank(verifyCode)) {
                    AlertDialogHelper.showResMessageDelayed(ModifyPwdActivity.this, R.string.code_not_null, 2000L);
                    return;
                }

                if(DateUtils.isBlank(newPwd)) {
                    AlertDialogHelper.showResMessageDelayed(ModifyPwdActivity.this, R.string.new_pwd_not_null, 2000L);
                    return;
                }

                AccountApi api = new AccountApi(ModifyPwdActivity.this);
                api.setHandler(handler);
                // Sends the trimmed code and new password. The reply is matched against
                // ACCOUNT_MODIFY_PASSWD.
                api.modifyPassword(verifyCode, newPwd);
            }
        });

        if(handler == null){
            // Created after the click listeners are set. This works because the listeners read the
            // field only when clicked, after onCreate has returned. Being built on the main
            // thread, the handler runs its messages there.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD)){
                        Result result = (Result)msg.obj;
                        // Status 1 means the password was changed. Setting RESULT_OK before finish
                        // lets the starting activity see the success in its result.
                        if(result.getStatus() == 1) {
                            ModifyPwdActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                        else{
                            AlertDialogHelper.showMessageDelayed(ModifyPwdActivity.this, result.getMessage(), 2000L);
                        }
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD_CODE)){
                        Result result = (Result)msg.obj;
                        // A successful code reply disables the request button at once. The
                        // countdown then re-enables it after 60 ticks.
                        if(result.getStatus() == 1) {
                            setButtonState(false);

                            // Count down once per second before another code may be requested
                            verifySecond = 60;
                            // When a countdown is already running, only the count is reset to 60,
                            // so the existing timer keeps going with a fresh count.
                            if(timer == null) {
                                timer = new Timer();
                                // With a delay of 0 and a period of 1000 ms, the first tick fires
                                // at once and then every second on the Timer's background thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Takes one snapshot of the field, so a null set by
                                        // onDestroy is either seen here or not at all during this
                                        // tick.
                                        final Handler h = handler;
                                        if(h == null){
                                            return;
                                        }

                                        // Posting moves each decrement and text change onto the
                                        // main thread, where the views may be updated.
                                        h.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                verifySecond--;

                                                // Counting from 60, the display runs "59 秒" down to
                                                // "1 秒". The 60th tick reaches 0, cancels and clears
                                                // the timer, re-enables the button, and restores its
                                                // label.
                                                if(verifySecond <= 0) {
                                                    timer.cancel();
                                                    timer = null;
                                                    setButtonState(true);
                                                    ModifyPwdActivity.this.getVerifyButton.setText(R.string.get_verify_code);
                                                }
                                                else{
                                                    ModifyPwdActivity.this.getVerifyButton.setText(verifySecond + " 秒");
                                                }
                                            }
                                        });

                                    }
                                }, 0L, 1000L);
                            }
                        }
                        else
                            AlertDialogHelper.showMessageDelayed(ModifyPwdActivity.this, result.getMessage(), 2000L);
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks are scheduled after the activity is destroyed.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(handler != null) {
            // A null token clears every queued message and posted tick for this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
