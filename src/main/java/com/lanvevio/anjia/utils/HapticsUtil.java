/*
 * Triggers a short vibration for the given context. It first asks the HapticsKit adapter for its
 * direction parameter. When that reports "unsupport", it falls back to a view haptic long-press on
 * the activity's content root, or, if that cannot run, to a 100 ms Vibrator pulse. Otherwise it
 * sets a strength grade on the adapter instead.
 */
package com.lanvevio.anjia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.huawei.devices.hapticskit.HapticsKit;
import com.huawei.devices.hapticskit.HapticsKitAdapter;

public class HapticsUtil {

    public static void vibrate(Context context) {
        HapticsKitAdapter adapter = null;
        String value = null;
        adapter = new HapticsKit(context).initialize(1);
        value = adapter.getParameter("haptic.direction.value");
        // The constant is compared first, so a null parameter value takes the else branch rather
        // than throwing.
        if ("unsupport".equals(value)) {
            if (context instanceof Activity) {
                try {
                    // A missing content child leaves root null, and the resulting exception is
                    // caught and routed to the Vibrator pulse; FLAG_IGNORE_GLOBAL_SETTING makes
                    // the feedback fire even when haptics are turned off in system settings.
                    ViewGroup content = (ViewGroup) ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
                    View root = content.getChildAt(0);
                    root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception e) {
                    vibrate(context, 100L);
                }
            } else {
                vibrate(context, 100L);
            }
        } else {
            adapter.setParameter("haptic.grade.strength5");
        }
    }

    /**
     * Time is in milliseconds, as Vibrator.vibrate(long) takes it.
     */
    public static void vibrate(Context context,long time){
        Vibrator vibrator =
                (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

}
