/*
 * Deletes the user's account in two steps. The code button calls Account.delAccount(null);
 * confirm, after a warning dialog, calls it with the entered code. Both report through this
 * activity's Handler. A successful ACCOUNT_DELETE_CODE result disables the code button and runs a
 * 60-second countdown whose Timer ticks are posted back through that handler. A successful
 * ACCOUNT_DELETE clears static and stored account state, tells MineFragment to refresh and
 * finishes with RESULT_OK. onDestroy cancels the timer and drops the handler.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DelAccountActivity extends MyAppCompatActivity {

  private Handler handler;

  private ImageButton btnBack;
  private Button btnConfirm;
  private Button btnGetVerify;
  private EditText editVerify;

  private Timer timer;
  /**
   * Seconds left before another code request is allowed; it is reset to 60 on each successful
   * request.
   */
  private int msgResendDelay = 60; //验证码发出的重发延时（秒）

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_del_account);
    initView();

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // The listeners read the handler field at click time; it is assigned later in onCreate, before
    // any click can happen.
    btnGetVerify.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Account account = new Account(DelAccountActivity.this);
        account.setHandler(handler);
        account.delAccount(null);
      }
    });

    btnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        final String code = editVerify.getText().toString();
        // An empty code only shows an alert for 2000 ms and sends nothing.
        if (StringUtil.isEmpty(code)) {
          Alert.show(DelAccountActivity.this, R.string.code_not_null, 2000L);
        } else {
          //提示用户确认
          final SweetAlertDialog alertDialog = new SweetAlertDialog(DelAccountActivity.this, SweetAlertDialog.WARNING_TYPE);
          alertDialog.setContentText("确认是否注销账户");
          alertDialog.setCancelText(getResources().getString(R.string.cancel));
          alertDialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
              Account account = new Account(DelAccountActivity.this);
              account.setHandler(handler);
              account.delAccount(code);
              sweetAlertDialog.dismissWithAnimation();
            }
          });
          alertDialog.show();
        }
      }
    });

    if (handler == null) {
      handler = new Handler() {
        @Override public void handleMessage(Message msg) {
          super.handleMessage(msg);
          final Result result;
          if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_DELETE_CODE)) { //获取注销的验证码
            result = (Result) msg.obj;
            if (result == null) {
              return;
            }

            // Status 1 means success; any other status shows the result's message instead.
            if (result.getStatus() == 1) {
              verifyBtnEnabled(false);
              msgResendDelay = 60;
              // Only one timer runs; a repeat success while it runs just resets the count to 60.
              // It fires at once and then every 1000 ms, so the first text shown is 59.
              if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                  @Override public void run() {
                    // The handler is copied to a local variable because onDestroy may clear the
                    // field; when it is null the tick is dropped. Posting moves the view updates
                    // onto the handler's thread.
                    final Handler h = handler;
                    if (h != null) {
                      h.post(new Runnable() {
                        @Override public void run() {
                          msgResendDelay--;
                          if (msgResendDelay <= 0) {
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
                  }
                }, 0L, 1000L);
              }
            } else {
              Alert.show(DelAccountActivity.this, result.getMessage(), 2000L);
            }
          } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_DELETE)) { //注销账户
            result = (Result) msg.obj;
            // A failed deletion shows the server message; a null result is ignored without any
            // alert.
            if (result == null || result.getStatus() != 1) {
              if (result != null) {
                Alert.show(DelAccountActivity.this, result.getMessage(), 2000L);
              }
              return;
            }

            // Static and stored account state are cleared before MineFragment is told to refresh,
            // so the refresh sees no account.
            Account.currentAccount = null;
            Account.localAccount = null;
            Account account = new Account(DelAccountActivity.this);
            account.deleteLocalAccount();
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));

            DelAccountActivity.this.setResult(RESULT_OK);
            DelAccountActivity.this.finish();
          }
        }
      };
    }
  }

  private void verifyBtnEnabled(boolean enabled) {
    if (enabled) {
      // The button is tinted as well as enabled or disabled, so a waiting state looks grey.
      btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
      btnGetVerify.setEnabled(true);
    } else {
      btnGetVerify.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
      btnGetVerify.setEnabled(false);
    }
  }

  private void initView() {
    btnBack = findViewById(R.id.btnBack);
    btnConfirm = findViewById(R.id.btnConfirm);
    btnGetVerify = findViewById(R.id.btnGetVerify);
    editVerify = findViewById(R.id.editVerify);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling the timer and removing pending callbacks stops queued ticks from touching views
    // after the activity is destroyed.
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
