/*
 * Receives callbacks from the Baidu push SDK and maps them onto app state. A successful bind
 * stores the channel id and a bound flag in the default shared preferences, and registers the
 * channel through AccountApi when an account is logged in. A successful unbind sets the flag to -1
 * and unregisters. Notification arrivals go to AccountApi.uploadCallback, which is created as a
 * MessageClient on first use, and a click brings MainActivity forward on fragment 3. Pass-through
 * messages and the three tag callbacks log a line, append it with a timestamp to
 * PushHelper.cachedValue and then open MainActivity.
 */
package com.lanvevio.anjia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.account.BaiduPushRequestModel;

import app.account.AccountApi;
import app.account.MessageClient;
import app.util.PushHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushMessageReceiver extends PushMessageReceiver {

    public static final String TAG = "BaiduPushMessageReceiver";

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        BaiduPushRequestModel model = new BaiduPushRequestModel();
        model.setAppid(appid);
        model.setChannelId(channelId);
        model.setErrorCode(errorCode);
        model.setRequestId(requestId);
        model.setUserId(userId);

        // A nonzero errorCode leaves both the preferences and the backend untouched.
        if (errorCode == 0) {
            // The backend call needs a logged-in account, but the preference writes below happen
            // with or without one.
            if (AccountApi.localAccount != null) {
                AccountApi api = new AccountApi(context);
                api.bindBaiduPush(model.getChannelId());
            }

            // BAIDU_PUSH is 1 when bound and is set to -1 by onUnbind, and BAIDU_START resets to 0
            // on every successful bind. commit writes synchronously before onBind returns.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt("BAIDU_PUSH", 1);

            editor.putString("PUSH_CHANNEL_ID", channelId);
            editor.putLong("BAIDU_START", 0L);
            editor.commit();
            // 绑定成功，设置已绑定flag
        }
    }


    /**
     * The frag_index extra selects a fragment in whatever listens for this action;
     * onNotificationClicked sends 3.
     */
    public final void sendFragBroadcast(final Context context , int index){
        Intent intent = new Intent("COM.BOBO.ANJIA.SERVICE.MSG");
        intent.putExtra("frag_index",index);
        context.sendBroadcast(intent);
    }

    /**
     * For example, with cachedValue "a" and text "x" at 14:05:09 the cache becomes "a\n14-05-09:
     * x", while an empty cache gets no leading newline. MainActivity is then started from the
     * application context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an
     * Activity.
     */
    public final void appendLogAndOpen(Context context, final String text) {
        Log.d(TAG, "updateContent");
        String logText = "" + PushHelper.cachedValue;

        if (!logText.equals("")) {
            logText += "\n";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date()) + ": ";
        logText += text;

        PushHelper.cachedValue = logText;
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson;
            try {
                // Malformed custom content is printed and skipped, but the log line is still
                // appended and MainActivity still opens.
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        appendLogAndOpen(context, messageString);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        try{
            // A MessageClient is built on the first arrival if nothing has set uploadCallback. Any
            // exception it throws is logged, so the SDK callback still returns normally.
            if (AccountApi.uploadCallback == null) {
                AccountApi.uploadCallback = new MessageClient(context);
            }
            AccountApi.uploadCallback.onNotificationArrived(title,description,customContentString);
        }catch (Exception e){
            Log.d(TAG, "" + e.getMessage());
        }

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        // If a task rooted at MainActivity exists, it is brought forward and fragment 3 is selected by
        // broadcast. Otherwise MainActivity is started with frag_index 3.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        boolean find = false;
        for (ActivityManager.RunningTaskInfo info : tasks) {
            // Tasks whose base activity is unknown are skipped, and the first task rooted at
            // MainActivity is the one used.
            if (info.baseActivity != null && info.baseActivity.getClassName().equals(MainActivity.class.getName())) {
                am.moveTaskToFront(info.id, 0);
                sendFragBroadcast(context,3);
                find = true;
                break;
            }
        }
        if(!find){
            Intent intent = new Intent();
            intent.setClass(context,MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("frag_index",3);
            // Here frag_index sits inside a Bundle under the data extra, whereas the broadcast
            // path puts it directly on the intent.
            intent.putExtra("data",bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        // Like the other tag callbacks, this logs the result and opens MainActivity with the line
        // appended to the cache.
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        appendLogAndOpen(context, responseString);
    }


    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的Tag的列表
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // Unlike the other tag callbacks, this line leaves out requestId.
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(TAG, responseString);

        appendLogAndOpen(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 成功删除的tag
     * @param failTags    删除失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        appendLogAndOpen(context, responseString);
    }

    /**
     * 解绑定的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑定成功；非0表示失败。
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // Only errorCode 0 counts as unbound; any other code writes just the log line.
        if (errorCode == 0) {
            // 解绑定成功，设置未绑定flag
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // -1 replaces the 1 set by onBind, and commit runs before the backend call below.
            editor.putInt("BAIDU_PUSH", -1);
            editor.putString("Baidu_ChannelId", "");
            editor.commit();

            // The backend unbind is sent only when an account is logged in.
            if (AccountApi.localAccount != null) {
                AccountApi api = new AccountApi(context);
                api.unbindBaiduPush();
            }
            Log.d(TAG, "解绑成功");
        }
    }
}
