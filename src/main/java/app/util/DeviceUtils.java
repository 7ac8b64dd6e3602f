/*
 * Returns the device's ANDROID_ID string, read through the given context's content resolver.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
