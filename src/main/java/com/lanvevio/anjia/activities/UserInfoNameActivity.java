/*
 * Lets the user change their account name. Tapping save trims the typed name and sends it through
 * Account.modifyUserName, with the activity's handler as the reply target. An
 * ACCOUNT_MODIFY_USERNAME reply with status 1 writes that name into the shared
 * Account.currentAccount, reports RESULT_OK and closes the screen. newUserName carries the trimmed
 * name from the tap to the reply, and onDestroy drops any queued replies.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.utils.StringUtil;

public class UserInfoNameActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private EditText editUserName;
    private TextView tvSave;

    /**
     * Holds the trimmed name from the latest save tap, so a second tap before the reply arrives
     * replaces the name the handler will store.
     */
    private String newUserName;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_name);
        initView();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The listener reads the handler field at tap time, so creating the handler further down
        // in onCreate still gives Account a non-null target.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editUserName.getText().toString();
                if (!StringUtil.isEmpty(name)) {
                    // Trimming happens only after the empty check has passed, and the trimmed
                    // value is both sent and later stored locally.
                    newUserName = name.trim();
                    Account account = new Account(UserInfoNameActivity.this);
                    account.setHandler(handler);
                    account.modifyUserName(newUserName);
                } else {
                    Alert.show(UserInfoNameActivity.this, R.string.name_not_null, 2000L);
                }
            }
        });

        if (handler == null) {
            // The no-argument Handler binds to the looper of the thread running onCreate, so
            // handleMessage runs on the UI thread and can touch views and finish().
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Messages with any other what value are ignored.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_USERNAME)) {
                        Result result = (Result)msg.obj;
                        // A missing result returns without any alert and leaves the screen open.
                        if (result == null) {
                            return;
                        }
                        // Only status 1 counts as success, and the local account is updated only
                        // then, so it stays unchanged when the server rejects the name.
                        if (result.getStatus() == 1) {
                            Account.currentAccount.setUnamed(true);
                            Account.currentAccount.setName(newUserName);
                            // RESULT_OK tells the calling screen the name changed, which is its
                            // cue to refresh.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Alert.show(UserInfoNameActivity.this, "获取修改用户名错误", 800L);
                        }
                    }
                }
            };
        }
    }

    private void initView() {
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        editUserName = (EditText)findViewById(R.id.editUserName);
        tvSave = (TextView)findViewById(R.id.tvSave);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages stops a reply that is already posted from calling setResult or
        // finish on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
