/*
 * Reads and writes a few integer and string flags in the app's default SharedPreferences. Each
 * call fetches the preferences afresh, so the class keeps no state of its own. Unset integer keys
 * read as 0 and unset string keys as null.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {
    public static int getGpsRequest(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("GPS_REQUEST", 0);
    }

    public static String getGrayNames(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null, not "", when the key has never been written.
        return sp.getString("GRAY_NAMES", null);
    }

    public static int getGps(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("GPS", 0);
    }

    public static String getPushChannelId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("PUSH_CHANNEL_ID", null);
    }

    public static int getBaiduPush(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("BAIDU_PUSH", 0);
    }

    public static void setGpsRequest(Context context, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("GPS_REQUEST", value);
        // commit writes to storage synchronously and blocks the calling thread until the write
        // finishes, so a later getter sees the new value at once.
        editor.commit();
    }

    public static void setGps(Context context, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("GPS", value);
        editor.commit();
    }

    public static void setBaiduPush(Context context, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("BAIDU_PUSH", value);
        editor.commit();
    }
}
