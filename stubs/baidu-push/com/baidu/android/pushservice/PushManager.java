// Stand-in for the Baidu Push SDK's PushManager (the SDK is not served; the push server is not rebuilt).
// startWork binds this device at once: the app's receiver for the push actions gets onBind (error 0)
// with a channel id made once per process, by broadcast. stopWork unbinds it (error 1 if not bound).
// The vendor proxies and the notification builder are only kept.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static String channelId;
    private static BasicPushNotificationBuilder notificationBuilder;

    public static void startWork(Context context, int loginType, String apiKey) {
        if (channelId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10000000000000000L));
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, "bind");
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, "unbind");
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR, channelId != null ? 0 : 1);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        channelId = null;
        context.sendBroadcast(intent);
    }

    public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableMeizuProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    }

    public static void enableVivoProxy(Context context, boolean enable) {
    }
}
