/*
 * Runs the account-deletion screen: one button requests a verification code and the other, after a
 * confirmation dialog, sends the entered code to delete the account. The server's replies arrive
 * on this activity's handler, which starts a 60-second countdown that locks the code button, or
 * shows the error message. After a successful deletion it clears the static account state and the
 * local account file, tells the Mine fragment to refresh, and finishes with result code 160.
 * Because the overridden finish always sets resultCode, the caller sees RESULT_CANCELED on any
 * other exit.
 */
package com.lanvevio.anjia.activities.mine;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;

import java.util.Timer;
import java.util.TimerTask;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

/**
 * 账户注销界面
 */
public class DelAccountActivity extends MyAppCompatActivity {

    //控件
    public ImageView backButton;
    public Button confirmButton;
    public Button getVerifyButton;
    public EditText verifyEdit;

    /**
     * Created in onCreate and set to null in onDestroy; the timer thread reads it each tick to
     * decide whether it can still post to the UI.
     */
    public Handler handler;
    public Timer countdownTimer;
    /**
     * Seconds left before the code button is enabled again; it is reset to 60 each time a code
     * request succeeds.
     */
    public int countdown = 60;

    /**
     * Passed to setResult by finish; it stays RESULT_CANCELED unless the deletion succeeds.
     */
    public int resultCode = RESULT_CANCELED;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_account);

        initViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        getVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Null is sent in place of a code, while the confirm button sends the entered code
                // through the same call.
                AccountApi accountApi = new AccountApi(DelAccountActivity.this);
                accountApi.setHandler(handler);
                accountApi.deleteAccount(null);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String code = verifyEdit.getText().toString();

                // A blank code is rejected here, before the confirmation dialog appears.
                if (DateUtils.isBlank(code)) {

                    AlertDialogHelper.showResMessageDelayed(DelAccountActivity.this, R.string.code_not_null, 2000L);
                    return;
                }

                //确认注销账户
                SweetAlertDialog dialog = new SweetAlertDialog(DelAccountActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText(getString(R.string.del_account_or_not));
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, sDialog -> {

                    AccountApi accountApi = new AccountApi(DelAccountActivity.this);
                    accountApi.setHandler(handler);
                    accountApi.deleteAccount(code);
                    sDialog.dismissWithAnimation();
                });
                dialog.show();
            }
        });

        if (this.handler == null) {

            this.handler = new Handler() {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_DELETE_CODE)) {

                        final Result res = (Result) msg.obj;

                        if (res != null) {

                            if (res.getStatus() == 1) {

                                // The button is locked and the count reset, but a new timer starts
                                // only if none is running, so repeated successful replies never
                                // stack timers.
                                updateVerifyButton(false);

                                countdown = 60;

                                if (countdownTimer == null) {

                                    countdownTimer = new Timer();
                                    // The Timer runs on a background thread, so each tick posts
                                    // its work to the handler and the countdown and button updates
                                    // happen on the main thread.
                                    countdownTimer.schedule(new TimerTask(){
                                        @Override
                                        public void run() {

                                            // Copies the field into a local variable because
                                            // onDestroy may set it to null between the check and
                                            // the post.
                                            final Handler h = handler;
                                            if (h != null) {

                                                h.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The first tick fires right away: 60 becomes 59 and
                                                        // the button shows "59 秒". Tick k happens at about k
                                                        // seconds with the count at 59 minus k, so the count
                                                        // reaches 0 at about 59 seconds, when the timer is
                                                        // cancelled and the button is restored.
                                                        countdown--;
                                                        if (countdown <= 0) {

                                                            countdownTimer.cancel();
                                                            countdownTimer = null;

                                                            updateVerifyButton(true);
                                                            getVerifyButton.setText(R.string.get_verify_code);
                                                        }
                                                        else {

                                                            getVerifyButton.setText(countdown + " 秒");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, 0, 1000);
                                }
                            }

                            //显示提示信息
                            else {

                                AlertDialogHelper.showMessageDelayed(DelAccountActivity.this, res.getMessage(), 2000L);
                            }
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_DELETE)) {

                        final Result res = (Result) msg.obj;

                        // A reply with status 1 clears both static account references and the
                        // local account file before the fragment is told to refresh, so that the
                        // refresh reads a logged-out state.
                        if (res != null && res.getStatus() == 1) {

                            AccountApi.accountModel = null;
                            AccountApi.localAccount = null;

                            AccountApi accountApi = new AccountApi(DelAccountActivity.this);
                            accountApi.deleteLocalFile();

                            //通知更新界面
                            Handler handler = MineFragment.getHandlerInstance();
                            handler.sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));

                            // 160 tells AccountSafetyActivity to close as well once this screen
                            // finishes.
                            resultCode = 160;
                            finish();
                        }

                        //显示提示信息
                        else if (res != null) {

                            AlertDialogHelper.showMessageDelayed(DelAccountActivity.this, res.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The timer is cancelled before the handler is cleared so that no later tick posts work
        // after teardown.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    //初始化控件
    public final void initViews()
    {
        this.backButton = (ImageView)findViewById(R.id.btnBack);
        this.confirmButton = (Button)findViewById(R.id.btnConfirm);
        this.getVerifyButton = (Button)findViewById(R.id.btnGetVerify);
        verifyEdit = (EditText)findViewById(R.id.editVerify);
    }

    @SuppressLint("RestrictedApi")
    public final void updateVerifyButton(boolean enabled) {

        // The enabled state gets the primary dark tint and the disabled state gets grey, so the
        // colour shows whether a new code can be requested.
        if (enabled) {

            getVerifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
            getVerifyButton.setEnabled(true);
        }
        else {

            getVerifyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            getVerifyButton.setEnabled(false);
        }
    }

    @Override
    public void finish()
    {
        // setResult runs before super.finish, so every call to finish, from the back button or
        // after a deletion, reports the current resultCode.
        this.setResult(this.resultCode);

        super.finish();
    }
}
