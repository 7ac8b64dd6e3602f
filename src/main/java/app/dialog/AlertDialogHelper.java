/*
 * Shows one alert at a time, built from the control_view_alert layout with an optional header and
 * message, and can close it again after a delay. Static shortcuts create a helper, set its fields
 * through chained setters and call show or showDelayed. Both pass through showWithDelay into
 * showDialog. The displayed dialog is kept in the static currentDialog, which every instance
 * shares, so showing a new alert first dismisses the previous one.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvevio.anjia.R;

import java.util.Timer;
import java.util.TimerTask;

import app.util.DateUtils;

@SuppressWarnings({"UnusedReturnValue"})
public class AlertDialogHelper {
    // Used to build the dialog, inflate its layout and read string resources; when it is null,
    // showDialog shows nothing.
    public final Context context;
    // Set only while an auto-dismiss is pending; the dialog's dismiss listener cancels and clears
    // it, so a dialog closed early does not leave the timer running.
    public Timer dismissTimer;

    // Shared by every helper; holds the last dialog created by showDialog and keeps referencing it
    // after it is dismissed.
    public static AlertDialog currentDialog;


    // 显示文本及标题
    public String message = null;
    public String title = null;
    // Passed to showDialog as isDim; true sets the window's dim amount to 0.
    public boolean dimBackground = false; // 背景不变暗
    public boolean cancelable = false; // 可取消

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    public static void showResMessage(Context context, int resId) {
        new AlertDialogHelper(context).setMessageRes(resId).show();
    }

    // delayMillis is how long the dialog stays up before it is dismissed, not a wait before it
    // appears.
    public static void showResMessageDelayed(Context context, int resId, long delayMillis) {
        new AlertDialogHelper(context).setMessageRes(resId).showDelayed(delayMillis);
    }

    public static void showMessage(Context context, String message) {
        new AlertDialogHelper(context).setMessage(message).show();
    }

    public static void showMessageDelayed(Context context, String message, long delayMillis) {
        showMessageDelayedCancelable(context, message, delayMillis, false);
    }

    // The boolean is stored as dimBackground; cancelable keeps its default of false.
    public static void showMessageDelayedCancelable(Context context, String message, long delayMillis, boolean dimBackground) {
        new AlertDialogHelper(context).setDimBackground(dimBackground).setMessage(message).showDelayed(delayMillis);
    }

    // Shown with a delay of 0 and so no auto-dismiss; a non-cancelable alert stays until code
    // dismisses it, for example through dismissCurrent.
    public static void showCancelableMessage(Context context, String message, boolean cancelable) {
        new AlertDialogHelper(context).setCancelable(cancelable).setMessage(message).show();
    }

    public static AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    public static void dismissCurrent() {
        // Does nothing if no dialog has been shown yet, since currentDialog starts out null.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public AlertDialogHelper setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public AlertDialogHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    // The string is resolved right away from the context's resources, so context must be non-null
    // when this is called.
    public AlertDialogHelper setMessageRes(int messageId) {
        message = context.getResources().getString(messageId);
        return this;
    }

    public AlertDialogHelper setMessage(String message) {
        this.message = message;
        return this;
    }

    // A delay of 0 schedules no timer, so the dialog stays until it is dismissed.
    public void show() {
        showDelayed(0);
    }

    // Uses the current title and message fields; for example, showDelayed(3000) shows the dialog
    // and dismisses it 3000 ms later.
    public void showDelayed(long dismissDelay) {
        showWithDelay(title, message, dismissDelay);
    }

    public void showWithDelay(String header, String content, long dismissDelay) {
        showDialog(header, content, dismissDelay, dimBackground);
    }

    public void showDialog(String header, String content, long dismissDelay, boolean isDim) {
        try {
            // The previous dialog is dismissed before any check, so even a call that ends up
            // showing nothing closes the current dialog.
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (context == null) {
                return;
            }
            // Nothing is shown when DateUtils.isBlank reports both texts blank.
            if (DateUtils.isBlank(header) && DateUtils.isBlank(content)) { // 两个均空
                return;
            }
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.control_view_alert, null);

            // Each text view is made visible only for text that is non-null and not all
            // whitespace; otherwise it keeps the visibility the layout gives it.
            if ((header != null) && !(header.trim().isEmpty())) {
                TextView headerView = view.findViewById(R.id.tvNick);
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(header);
            }

            if ((content != null) && (!content.trim().isEmpty())) {
                TextView contentView = view.findViewById(R.id.tvContent);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }

            // Cancelability comes from the instance field, whereas dimming comes from the isDim
            // argument.
            adBuilder.setCancelable(cancelable);
            adBuilder.setView(view);
            currentDialog = adBuilder.create();
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            if (isDim) {
                currentDialog.getWindow().setDimAmount(0.0f);
            }
            // A transparent window background means only the inflated layout's own drawing shows.
            currentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            currentDialog.setOnDismissListener(dialog -> {
                if (dismissTimer != null) {
                    dismissTimer.cancel();
                    dismissTimer = null;
                }
            });
            // A failure to show is caught here, so the dismiss timer below is still scheduled.
            try {
                currentDialog.show();
            } catch (Exception e) {
            }

            if (dismissDelay > 0) {
                // The Handler is bound to the calling thread's Looper; the Timer fires on its own
                // thread and posts the dismissal back to run on that thread.
                final Handler handler = new Handler();
                dismissTimer = new Timer();
                dismissTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(() -> {
                            try {
                                // Dismisses whichever dialog is current when the timer fires, read
                                // through the static field.
                                getCurrentDialog().dismiss();
                            } catch (Exception e) {
                            }
                        });
                    }
                }, dismissDelay);
            }
        } catch (Exception e) {
        }
    }

}
