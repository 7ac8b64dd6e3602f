/*
 * Runs the general settings screen, which holds a bill-list entry and a push-notification switch.
 * The bill entry is shown only when AccountApi.accountModel is set. The switch starts from the
 * stored push flag. Nothing is sent while the user toggles the switch. When the screen closes,
 * finish compares the switch with its starting state and, if it changed, asks AccountApi to bind
 * or unbind push and writes the local flag. The handler handles successful bind and unbind replies
 * by storing "Baidu_Push" in default preferences and updating the push text.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.SwitchButton;
import com.lanvevio.anjia.models.Result;

import app.account.AccountApi;
import app.data.AppPrefs;

public class GeneralActivity extends MyAppCompatActivity {
    private ImageButton backButton;
    private TextView pushText;
    private ViewGroup billLayout;

    private SwitchButton pushSwitch;

    private Handler messageHandler;
    /**
     * Raw stored push flag. A value above zero counts as enabled, and -1 is written after
     * unbinding.
     */
    private int pushStatus;
    /**
     * Push state when the screen opened. finish compares it with the switch to decide whether a
     * request is needed.
     */
    private boolean pushEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the bill entry that its click listener disabled. This blocks a second tap
        // from starting another bill list before the user comes back.
        billLayout.setEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Example: push was on (pushEnabled true) and the user turned the switch off. The values
        // differ, so the unbind request is sent and the flag becomes -1. An unchanged switch sends
        // nothing.
        if (pushEnabled != pushSwitch.getChecked()) {
            AccountApi accountCilent = new AccountApi(GeneralActivity.this);
            if (pushEnabled) {
                accountCilent.setHandler(messageHandler);
                accountCilent.unbindBaiduPush();
                //解绑百度推送则清除本地推送标识
                AppPrefs.setBaiduPush(this, -1);
            } else {
                accountCilent.setHandler(messageHandler);
                accountCilent.bindBaiduPush(AppPrefs.getPushChannelId(this));
                AppPrefs.setBaiduPush(this, 1);
            }
        }
        messageHandler.removeCallbacksAndMessages(null);
    }

    private void init() {
        bindViews();

        //没有账户信息时隐藏账单入口
        if (AccountApi.accountModel == null) {
            billLayout.setVisibility(View.GONE);
        } else {
            billLayout.setVisibility(View.VISIBLE);
        }
        //初始化消息监听
        if (messageHandler == null) {
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.UNBIND_BAIDU_PUSH_CHANNEL_ID)) {
                        Result result = (Result) msg.obj;
                        // Only a reply with status 1 updates preferences and the UI. A null result
                        // or any other status leaves them unchanged.
                        if (result != null && result.getStatus() == 1) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GeneralActivity.this).edit();
                            editor.putInt("Baidu_Push", -1);
                            editor.commit();
                            pushText.setText(R.string.push_on);
                            pushSwitch.setEnabled(true);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.BAIDU_PUSH_CHANNEL_ID)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GeneralActivity.this).edit();
                            editor.putInt("Baidu_Push", 1);
                            editor.commit();
                            pushText.setText(R.string.push_off);
                            pushSwitch.setEnabled(true);
                        }
                    }
                }
            };
        }
        //设置是否启用百度推送
        pushStatus = AppPrefs.getBaiduPush(this);
        pushEnabled = pushStatus > 0;
        if (pushStatus > 0) {
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        billLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until onResume re-enables it, so quick repeated taps open the bill list
                // only once.
                billLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(GeneralActivity.this, AccountBillListActivity.class);
                startActivity(intent);
            }
        });

        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only flips the switch's checked state. The change reaches the server when
                // finish runs.
                pushSwitch.setChecked(!pushSwitch.getChecked());
            }
        });
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        billLayout = findViewById(R.id.layoutBill);
        pushText = findViewById(R.id.tvPush);
        pushSwitch = findViewById(R.id.switchPush);
    }
}
