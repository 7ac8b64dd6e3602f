/*
 * Reports whether notifications are enabled as 1 (enabled), 0 (disabled) or 2 (could not be
 * checked), and deletes or creates a notification channel through the system NotificationManager.
 * The check first uses reflection to confirm that the class used for the query has a public
 * areNotificationsEnabled method. Only then does it make the real query. Creating a channel also
 * passes its id to i_2.a under the key notification_channel_id.
 */
package com.baidu.android.pushservice.h;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class h_2 {
    @SuppressLint("NewApi")
    public static int a(Context context){
        boolean checkPermission = true;
        try {
            // If Class.forName or getMethod throws (for example NoSuchMethodException),
            // checkPermission turns false and the query below is skipped, so the result stays 2.
            Class<?> cls = Class.forName(y.m_2.class.getName());
            cls.getMethod("areNotificationsEnabled");
        }
        catch (Throwable e) { checkPermission = false; }
        int enable = 2;
        // 无法检查时为 2
        if (checkPermission) {
            try {
                // An exception thrown by the query itself also leaves the value at 2, not 0.
                enable = y.m_2.b(context).a() ? 1 : 0;
            }
            catch (Exception e) {}
        }
        return enable;
    }

    @SuppressLint("NewApi")
    public static void a(Context context, String chID){
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm != null){
            nm.deleteNotificationChannel(chID);
        }
    }

    @SuppressLint("NewApi")
    public static void a(Context context, String chID, String chName){
        // IMPORTANCE_DEFAULT lets the channel make sound but not pop up as a heads-up
        // notification.
        NotificationChannel channel = new NotificationChannel(chID, chName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(true); // 是否在 久按桌面图标时显示此渠道的通知
        // 是否在锁屏界面显示此渠道的通知：
        // VISIBILITY_PRIVATE：仅显示不敏感或无隐私信息
        // VISIBILITY_PUBLIC：均在锁屏界面中显示完整的通知
        // VISIBILITY_SECRET：完全不显示该通知
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(false); // 是否应在此渠道的通知出现时使用振动
        channel.enableLights(false); // 光线显示（是否可以（设备有的话）显示呼吸灯）
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null){
            manager.createNotificationChannel(channel);
        }
        i_2.a(context, "notification_channel_id", chID); // 保存channelID
    }
}
