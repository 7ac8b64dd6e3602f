package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * textResId is a string resource id; an int that is not a resource makes makeText throw.
     */
    public static void showShort(Context context, int textResId) {
        showToast(context, textResId, Toast.LENGTH_SHORT);
    }


    public static void showShortText(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_SHORT);
    }


    public static void showToast(Context context, int textResId, int duration) {
        // Must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(context, textResId, duration).show();
    }


    public static void showToastText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
