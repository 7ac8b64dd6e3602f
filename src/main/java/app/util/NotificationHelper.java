/*
 * Builds and posts a system notification from settings collected through chained setters. A caller
 * creates a helper, sets the title, content, target activity and extras, then calls show() or
 * notify(id). notify reads the fields at that moment, registers a high-importance channel under
 * channelId and posts the notification, with an optional tap intent that opens targetClass. The
 * fields stay set after posting, so one instance can post again with changed values.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvevio.anjia.R;

public class NotificationHelper {
    public Context context;
    public NotificationManager notificationManager;
    public String title = "";
    public String content = "";
    /**
     * Badge count; a negative value is posted as 0.
     */
    public int number = 1;
    public String channelName = "";
    /**
     * Channel id used when setChannelId is never called or only gets null.
     */
    public String channelId = "1";
    public String channelDescription = "";
    public boolean autoCancel = false;
    /**
     * 0 selects the app's launcher mipmap as the small icon.
     */
    public int smallIcon = 0;
    /**
     * A negative value makes notify use the current time as the post time.
     */
    public long whenTime = -1;
    public Class<?> targetClass = null;
    public Bundle extras = null;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static NotificationHelper create(Context context) {
        NotificationHelper notificationUtils = new NotificationHelper(context);
        return notificationUtils;
    }


    public NotificationHelper setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }


    public NotificationHelper setChannelId(String channelId) {
        // A null argument leaves the earlier value, here and in the other setters.
        if (channelId != null) {
            this.channelId = channelId;
        }
        return this;
    }


    /**
     * The argument is the notification title and also the channel name.
     */
    public NotificationHelper setTitle(String channelName) {
        if (channelName != null) {
            this.title = channelName;
            this.channelName = channelName;
        }
        return this;
    }


    public NotificationHelper setTargetActivity(Class<?> targetClass) {
        if (targetClass != null) {
            this.targetClass = targetClass;
        }
        return this;
    }


    public NotificationHelper setContent(String content) {
        if (content != null) {
            this.content = content;
        }
        return this;
    }


    public NotificationHelper setExtras(Bundle extras) {
        if (extras != null) {
            this.extras = extras;
        }
        return this;
    }


    public void show() {
        // Uses id 1; a caller that posts several notifications gives each its own id through notify.
        notify(1);
    }

    public void notify(int id) {
        if (context == null) {
            return;
        }
        // Calls to notify on the same instance run one at a time, so the field reads and the
        // notificationManager assignment of two posts do not interleave.
        synchronized (this) {
            // 1.创建通知管理
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 2.创建通知渠道
            String notificationChannelId = channelId;
            String notificationChannelName = channelName;
            String notificationChannelDescription = channelDescription;
            int notificationImportance = NotificationManager.IMPORTANCE_HIGH;

            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(smallIcon == 0 ? R.mipmap.ic_launcher : smallIcon)
                    .setWhen(whenTime < 0 ? System.currentTimeMillis() : whenTime)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(autoCancel)
                    .setNumber(number < 0 ? 0 : number);

            // The channel is registered on every post; registering an existing id again updates
            // its name and description, but its importance stays as it was first created.
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, notificationImportance);
            notificationChannel.setDescription(notificationChannelDescription);
            // Lights and vibration are turned off for this channel.
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(notificationChannelId);


            if (targetClass != null) {
                Intent intent = new Intent(context, targetClass);
                if (this.extras != null) {
                    // The extras bundle is stored under the key "data", so the target activity has
                    // to read it with that key.
                    intent.putExtra("data", extras);
                }
                // The notification id is the request code, so each notification keeps its own
                // PendingIntent, and a new post updates that one's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

            }
            Notification notification = builder.build();
            // Posting again with an id that is already shown replaces that notification.
            notificationManager.notify(id, notification);
        }
    }
}
