/*
 * Shows the message list and keeps it filled through the shared MessageClient held in
 * AccountApi.loginCallback. A Handler made in onCreate receives MSG_GROUP_LIST messages and pushes
 * their list into the adapter. onResume creates and connects that client on demand when an account
 * is present, then attaches the handler. onPause detaches the handler again, so replies are only
 * delivered while this screen is in front.
 */
package com.lanvevio.anjia.activities.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;

import adapter.MessageListAdapter;

import app.account.AccountApi;
import app.account.MessageClient;

import java.util.List;

public class MessageActivity extends MyAppCompatActivity {
    public RecyclerView messageList;
    public MessageListAdapter adapter;
    public Handler handler;
    public ImageButton backButton;

    public final void initViews(){
        messageList = (RecyclerView) findViewById(R.id.listMessage);
        backButton = (ImageButton) findViewById(R.id.btnBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        adapter = new MessageListAdapter(this);
        messageList.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.finish();
            }
        });
        if (handler==null){
            handler = new Handler() {
                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MSG_GROUP_LIST)) {
                        List messages = (List) msg.obj;
                        // A null or empty list leaves the adapter's current rows in place instead
                        // of clearing them.
                        if (messages != null && messages.size() > 0) {
                            adapter.set(messages);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            };
        }
        // The handler is attached here only when a client already exists. Otherwise onResume,
        // which always follows onCreate, creates the client.
        if (AccountApi.accountModel!=null && AccountApi.loginCallback!=null){
            AccountApi.loginCallback.setHandler(handler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AccountApi.accountModel!=null && handler!=null){
            // The client is created once and kept in the static field, so later visits reuse the
            // same connection. It is built with the account's message user.
            if (AccountApi.loginCallback==null){
                AccountApi.loginCallback = new MessageClient(this,AccountApi.accountModel!=null?AccountApi.accountModel.getMsgUser():"anonymous");
                AccountApi.loginCallback.connect();
            }
            AccountApi.loginCallback.setHandler(handler);
        }
        // Row clicks are turned back on at every resume.
        adapter.setClickEnabled(true);
    }

    @Override
    public void onPause() {
        // Detach this screen's handler while it is not visible; onResume attaches it again.
        if (AccountApi.loginCallback!=null){
            AccountApi.loginCallback.setHandler(null);
        }
        super.onPause();
    }
}
