/*
 * Shows account security options and routes each tap to a password, phone, real-name or
 * account-deletion screen. refresh reads the current account's phone and sets both the masked
 * number and the label, and that label text later decides whether the phone row opens the bind
 * screen or the change screen. A static handler lets other screens post REFRESH so this one
 * re-reads the phone; it is set at the end of onCreate and cleared in onDestroy. Results for
 * request codes 7 and 8 drive a success alert or closing this screen.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;

public class AccountSafetyActivity extends MyAppCompatActivity {

    private ImageButton btnBack;

    private ViewGroup layoutModifyPasswd, layoutDelAccount, layoutRealName;

    private LinearLayout layoutModifyTel;

    private TextView tvTel, tvTelName;//显示手机号计名称

    /**
     * Static so other screens can post a REFRESH through getHandler(). It is null before the first
     * onCreate() and after the owning screen's onDestroy(), so callers must check for null.
     */
    private static Handler handler;

    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);

        initView();
        refresh();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutModifyPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AccountSafetyActivity.this, ModifyPwdActivity.class);
                // Request code 7 is matched in onActivityResult to show the password-changed
                // alert.
                startActivityForResult(intent, 7);
            }
        });

        layoutModifyTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                // The label set by refresh acts as the state here: the bind text means no usable
                // number was found, so the bind screen opens; any other label opens the change
                // flow. The screen is started without a result, so this view updates only when a
                // REFRESH message arrives or onCreate runs again.
                if(tvTelName.getText().equals("绑定手机号"))
                {
                    intent.setClass(AccountSafetyActivity.this, MineBindingPhoneActivity.class);

                }
                else
                {
                    intent.setClass(AccountSafetyActivity.this, ModifyTelVerifyActivity.class);
                }
                startActivity(intent);

            }
        });

        layoutRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AccountSafetyActivity.this, AccountSafetyRealNameCertActivity.class);
                startActivity(intent);
            }
        });

        layoutDelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the confirm button starts the deletion screen
                // with request code 8 and then dismisses the dialog.
                SweetAlertDialog dialog = new SweetAlertDialog(AccountSafetyActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("账户销户后，30天内若重新登入，则销户将被取消");
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent();
                        intent.setClass(AccountSafetyActivity.this, DelAccountActivity.class);
                        startActivityForResult(intent, 8);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.show();
            }
        });

        // Created without an explicit looper on the thread running onCreate, so messages are
        // handled on that thread. Only the REFRESH what is acted on; any other message is ignored.
        ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH)) {
                    refresh();
                }
            }
        };
        // Published last, after all views and listeners exist, so a REFRESH arriving through
        // getHandler finds the views ready. A newer instance overwrites this, and onDestroy clears
        // the static only when it still points to its own handler.
        handler = ownHandler;
    }

    public static Handler getHandler() {
        return handler;
    }

    private void initView() {

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        layoutModifyPasswd = (ViewGroup) findViewById(R.id.layoutModifyPasswd);
        layoutModifyTel = (LinearLayout) findViewById(R.id.layoutModifyTel);
        layoutDelAccount = (ViewGroup) findViewById(R.id.layoutDelAccount);
        layoutRealName = (ViewGroup) findViewById(R.id.layoutRealName);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvTelName = (TextView) findViewById(R.id.tvTelName);
    }

    /**
     * Numbers longer than 10 characters are masked by keeping the first three and everything from
     * index 7, e.g. "12345678901" becomes "123****8901". A null or shorter value shows the bind
     * label and leaves tvTel's text as it was.
     */
    private void refresh() {

        String tel = Account.currentAccount.getTel();

        if (tel != null && tel.length() > 10) {

            tvTelName.setText("更改手机号");
            tvTel.setText(tel.substring(0, 3) + "****" + tel.substring(7));
        }
        else
        {
            tvTelName.setText("绑定手机号");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases ignore results other than RESULT_OK. Code 8 closes this screen when the
        // deletion screen reports RESULT_OK.
        switch (requestCode) {
            case 7 :
                if (resultCode == RESULT_OK) {
                    Alert.show(this, R.string.modify_pwd_success, 2000L);

                }
                break;
            case 8 :
                if (resultCode == RESULT_OK) {
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and clears the static reference if it still points here, so
        // later posts cannot reach a destroyed screen.
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
        }
        if (handler == ownHandler) {
            handler = null;
        }
    }
}
