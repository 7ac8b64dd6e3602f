/*
 * Lets the user rename the account. The trimmed name is sent through `AccountApi`, and the reply
 * comes back as a `Message` on `messageHandler`. On status 1, the shared `AccountApi.accountModel`
 * is updated, `RESULT_OK` is set and the screen closes. Any other status shows an error text.
 * `onDestroy` clears the handler so that a late reply is dropped.
 */
package com.lanvevio.anjia.activities.mine;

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
import com.lanvevio.anjia.models.Result;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class UserInfoNameActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public EditText nameEditText;
    public TextView saveText;
    public Handler messageHandler;
    /**
     * Holds the trimmed name from the latest save click. The handler writes this value into the
     * account model, not anything from the reply.
     */
    public String newName;

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        nameEditText = findViewById(R.id.editUserName);
        saveText = findViewById(R.id.tvSave);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_name);

        initViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoNameActivity.this.finish();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEditText.getText().toString();
                // Blank or whitespace-only names never reach the server, so a rejected name costs
                // no request.
                if(DateUtils.isBlank(name)){
                    AlertDialogHelper.showResMessageDelayed(UserInfoNameActivity.this,R.string.name_not_null,2000);
                    return;
                }
                newName = name.trim();
                AccountApi accountApi = new AccountApi(UserInfoNameActivity.this);
                // `messageHandler` is assigned further down in `onCreate`, but a click can only
                // run after `onCreate` returns, so the field is set by then.
                accountApi.setHandler(messageHandler);
                accountApi.modifyUsername(newName);
            }
        });

        // The check keeps an existing handler if `onCreate` runs with the field already set; on a
        // fresh instance the field is always null here.
        if(messageHandler == null) {
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // Replies with any other `what` code are ignored, and a null result shows
                    // nothing at all.
                    if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_USERNAME)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            int status = result.getStatus();
                            if (status == 1) {
                                // Writes into the shared static account model, so other screens
                                // that read `AccountApi.accountModel` see the new name without
                                // reloading.
                                AccountApi.accountModel.setUnamed(true);
                                AccountApi.accountModel.setName(newName);
                                UserInfoNameActivity.this.setResult(RESULT_OK);
                                UserInfoNameActivity.this.finish();
                            } else {
                                AlertDialogHelper.showMessageDelayed(UserInfoNameActivity.this, "获取修改用户名错误", 800);
                            }
                        }
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(messageHandler != null){
            // The null token removes every pending callback and message, so a reply that arrives
            // after destruction never touches this finished activity.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }
}
