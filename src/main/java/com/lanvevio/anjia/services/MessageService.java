/*
 * Polls a message endpoint in the background while the service runs, and turns each reply into
 * in-app callbacks and notifications. onStartCommand starts a MessagePollThread, which posts the
 * logged-in account's token every 5 seconds and parses the reply with fastjson. It hands the
 * sender list to AccountApi.loginCallback and, unless MessageDetailActivity is in front, posts one
 * notification per sender. The running flag and the pollThread field are shared between the
 * service callbacks and that thread, and onDestroy clears the flag and interrupts the thread.
 * Binding is not supported.
 */
package com.lanvevio.anjia.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.activities.common.MessageServiceActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.message.MsgBaseModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;

import app.account.AccountApi;
import app.data.AppConfig;
import app.util.NotificationHelper;
import app.util.StatusBarUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MessageService extends Service {
    /**
     * This is the loop condition for the poll thread, read through isRunning. onStartCommand sets
     * it true before starting the thread, and onDestroy sets it false.
     */
    public boolean running = true;

    public int retryLimit = 10;

    /**
     * The thread sleeps before each request, so the first poll goes out about 5 seconds after
     * start.
     */
    public class MessagePollThread extends Thread {

        @Override
        public void run() {
            super.run();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Requests are enqueued rather than executed, so the loop does not wait for replies. A
            // reply slower than 5 seconds overlaps the next poll, and the 60-second read timeout
            // bounds how long each one can hang.
            builder.readTimeout(60L, TimeUnit.SECONDS);
            final OkHttpClient httpClient = builder.build();

            // Checked on every pass. onDestroy also interrupts the sleep, which ends the loop
            // without another request.
            while (MessageService.isRunning(MessageService.this)){
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                // With no account there is no token to send, so the pass is skipped and the thread
                // sleeps again.
                if(AccountApi.localAccount == null){
                    continue;
                }
                String url = AppConfig.messageUrl;
                FormBody form = new FormBody.Builder()
                        .add("token", AccountApi.localAccount.getToken())
                        .build();
                Request req = new Request.Builder()
                        .url(url).post(form).build();
                httpClient.newCall(req).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // Non-2xx replies are closed and dropped, and the next pass polls again.
                        if(!response.isSuccessful()){
                            response.close();
                            return;
                        }
                        Result result = JSON.parseObject(response.body().string(), Result.class);
                        // Status 1 marks a good reply, and its data field holds a JSON array of
                        // per-sender entries.
                        if(result != null && result.getStatus() == 1){
                            List<MsgUQueryModel> models = JSON.parseArray(result.getData(),MsgUQueryModel.class);
                            // Without a registered loginCallback the messages are dropped and no
                            // notification is posted.
                            if(models != null && AccountApi.loginCallback != null) {
                                AccountApi.loginCallback.onMessagesReceived(models);
                                // only notify while the message detail screen is not in front
                                if (!StatusBarUtil.isTopActivity(MessageService.this, MessageService.this.getPackageName(), MessageDetailActivity.class.getName())) {
                                    // One notification per sender entry in models, under an id of that sender.
                                    for (int i = 0; i < models.size(); i++) {
                                        String text;
                                        // Senders with a null or empty msgs list get no
                                        // notification.
                                        if (models.get(i).getMsgs() != null && !models.get(i).getMsgs().isEmpty()) {
                                            int cnt = models.get(i).getMsgs().size();
                                            if(cnt > 1){
                                                text = "您收到多条来自 " + models.get(i).getFromNick() + " 的消息！";
                                            }else{
                                                MsgBaseModel baseModel = models.get(i).getMsgs().get(cnt - 1);
                                                if(baseModel.getType().equals("I")){
                                                    text = "您收到一条来自 " + models.get(i).getFromNick() + " 的图片消息！";
                                                }else if(baseModel.getType().equals("V")){
                                                    text = "您收到一条来自 " + models.get(i).getFromNick() + " 的语音消息！";
                                                }else{
                                                    text = models.get(i).getFromNick() + "：" + baseModel.getText();
                                                }
                                            }
                                            Bundle bundle = new Bundle();
                                            String title;
                                            int index;
                                            // fromType S picks index 3 and the platform-notice
                                            // title, and any other sender gets index 2. The index
                                            // serves both as the channel id ("3" or "2") and as
                                            // the frag_index extra passed to
                                            // MessageServiceActivity.
                                            if (models.get(i).getFromType().equals("S")) {
                                                index = 3;
                                                title = "平台通知";
                                            } else {
                                                index = 2;
                                                title = "消息";
                                            }
                                            bundle.putInt("frag_index", index);
                                            // The notification id is the sender's hash code, so a
                                            // later poll from the same sender replaces that
                                            // sender's earlier notification instead of stacking a
                                            // new one.
                                            NotificationHelper.create(MessageService.this)
                                                    .setChannelId("" + index).setTitle(title).setContent(text).setAutoCancel(true).setTargetActivity(MessageServiceActivity.class).setExtras(bundle).notify(models.get(i).getFromUser().hashCode());
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // Network failures are ignored, and the loop tries again on its next pass.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
            }
        }
    }

    public MessagePollThread pollThread;

    public static boolean isRunning(MessageService service){
        return service.running;
    }

    public MessageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread is only built here; it is started in onStartCommand.
        pollThread = new MessagePollThread();
    }

    @Override
    public void onDestroy() {
        running = false;
        // Only a live thread is interrupted and then dropped, so the next onStartCommand builds a
        // fresh one.
        if(pollThread != null && pollThread.isAlive() && !pollThread.isInterrupted()){
            pollThread.interrupt();;
            pollThread = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Repeated start commands reuse the existing thread, and start is called only when that
        // thread is not alive.
        if(pollThread == null){
            pollThread = new MessagePollThread();
        }
        if(!pollThread.isAlive()){
            running = true;
            pollThread.start();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
