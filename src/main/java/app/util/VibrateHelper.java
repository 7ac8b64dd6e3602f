/*
 * Gives haptic feedback through Huawei HapticsKit. When the kit reports "unsupport", it falls back
 * to a view's long-press haptic or a 100 ms vibration.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.devices.hapticskit.HapticsKit;
import com.huawei.devices.hapticskit.HapticsKitAdapter;

public class VibrateHelper {

    public static void performHaptic(Context context){

        HapticsKitAdapter hapticsAdapter = new HapticsKit(context).initialize(1);

        String direction = hapticsAdapter.getParameter("haptic.direction.value");

        // Non-Activity contexts vibrate directly. Activities use the first child of the content
        // view, and FLAG_IGNORE_GLOBAL_SETTING plays the haptic even when system touch feedback is
        // off.
        if ("unsupport".equals(direction)) {
            if (!(context instanceof Activity)) {
                vibrate(context,100);
            } else {
                try {
                    final Activity activity = (Activity) context;
                    ViewGroup rootView = (ViewGroup) activity
                            .findViewById(android.R.id.content);

                    View child = rootView.getChildAt(0);

                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception e) {
                    vibrate(context, 100);
                }
            }
        } else {

            // On supported devices the kit plays the effect named by this parameter string instead
            // of the system haptic.
            hapticsAdapter.setParameter("haptic.grade.strength5");

        }

    }

    /**
     * durationMs is in milliseconds.
     */
    public static void vibrate(Context context,long durationMs) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(durationMs);
    }

}
