// Stand-in for the Baidu Push SDK's BasicPushNotificationBuilder (the SDK is not served): the default look of push notifications.
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder {
}
