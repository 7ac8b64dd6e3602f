/*
 * Builds an alert dialog from a custom layout that shows a title, a message or both, configured
 * through chained setters and then shown, optionally closing itself after a delay. The dialog
 * being tracked is held in a static field shared by all instances, so each new show first
 * dismisses the previous one and the static dismiss closes whichever is current. Timed dialogs use
 * a Timer whose task posts the dismissal back through a Handler. The static show overloads build a
 * one-off instance from a Context or a Fragment's context.
 */
package com.lanvevio.anjia.controls;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class Alert {
    private final Context context;
    private String title = null;
    private String content = null;
    /**
     * When true, the dialog window's dim is set to zero, so the screen behind it is not darkened.
     */
    private boolean cancelDimAmount = false;
    private boolean cancelable = false;//默认不能取消

    public Alert(Context context) {
        this.context = context;
    }

    public Alert setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The string is looked up at once through the context, not when the dialog is shown.
     */
    public Alert setTitle(int titleId) {
        this.title = context.getResources().getString(titleId);
        return this;
    }

    public Alert setContent(String content) {
        this.content = content;
        return this;
    }

    public Alert setContent(int contentId) {
        this.content = context.getResources().getString(contentId);
        return this;
    }

    public Alert setCancelDimAmount(boolean cancelDimAmount) {
        this.cancelDimAmount = cancelDimAmount;
        return this;
    }

    public Alert setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * A delay of 0 means no auto-dismiss: the dialog stays until the user cancels it (if
     * cancelable) or dismiss is called.
     */
    public void show() {
        show(0);
    }

    public void show(long showTime) {
        show(title, content, showTime);
    }

    /**
     * The stored title is ignored here, but the stored cancelDimAmount still applies through the
     * next overload.
     */
    public void show(String content, long showTime) {
        show(null, content, showTime);
    }

    public void show(String title, String content, long showTime) {
        show(title, content, showTime, cancelDimAmount);
    }

    /**
     * Static, so at most one dialog is tracked across all Alert instances.
     */
    private static AlertDialog dialog;

    public void show(String title, String content, long showTime, boolean cancelDimAmount) {
        // The old dialog is closed before the checks below, so even a call with no context or no
        // text closes it.
        if (dialog != null) dialog.dismiss();
        if (context == null) return;
        if (StringUtil.isEmpty(title) && StringUtil.isEmpty(content)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.control_view_alert, null);

        // Blank text counts as absent, so title "  " with content "Hi" makes only the content view
        // visible.
        if (title != null && !title.trim().isEmpty()) {
            TextView tvNick = (TextView) view.findViewById(R.id.tvNick);
            tvNick.setVisibility(View.VISIBLE);
            tvNick.setText(title);
        }
        if (content != null && !content.trim().isEmpty()) {
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        builder.setCancelable(cancelable);
        builder.setView(view);

        dialog = builder.create();
        // Captures this dialog so the callbacks below act on it even after a newer show replaces
        // the static field.
        final AlertDialog shown = dialog;
        final Timer shownTimer = showTime > 0 ? new Timer() : null;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The field is cleared only if it still points to this dialog, so a newer dialog
                // stored since is not lost.
                if (dialog == shown) dialog = null;
            }
        });

        if (cancelDimAmount) {
            dialog.getWindow().setDimAmount(0.0f);
        }

        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling ends the Timer's background thread, and a pending auto-dismiss will
                // not run after a manual dismiss.
                if (shownTimer != null) {
                    shownTimer.cancel();
                    if (timer == shownTimer) timer = null;
                }
            }
        });
        dialog.show();

        if (showTime > 0) {
            // The Handler binds to the calling thread's Looper. The TimerTask runs on the Timer's
            // own thread, so the dismissal is posted back to that Looper.
            final Handler handler = new Handler();
            // For example, NORMAL (2000) dismisses the dialog about two seconds after it appears.
            timer = shownTimer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            shown.dismiss();
                        }
                    });
                }
            }, showTime);
        }
    }

    private Timer timer;
    /**
     * Durations in milliseconds, used as the Timer delay.
     */
    public final static long SHORT = 800;
    public final static long NORMAL = 2000;
    public final static long LONG = 8000;

    public static void show(Context context, String sMsg, long showTime) {
        show(context, sMsg, showTime, false);
    }

    /**
     * Builds a dialog with no title, showing only the content.
     */
    public static void show(Context context, String content, long showTime, boolean cancelDimAmount) {
        new Alert(context).setCancelDimAmount(cancelDimAmount).setContent(content).show(showTime);
    }

    public static void show(Context context, int contentId, long showTime) {
        new Alert(context).setContent(contentId).show(showTime);
    }

    public static void show(Context context, String content) {
        new Alert(context).setContent(content).show();
    }

    public static void show(Context context, String content, boolean cancelable) {
        new Alert(context).setCancelable(cancelable).setContent(content).show();
    }

    public static void show(Context context, String content, boolean cancelable, boolean cancelDimAmount) {
        new Alert(context).setCancelable(cancelable).setCancelDimAmount(cancelDimAmount).setContent(content).show();
    }

    public static void show(Context context, int contentId) {
        new Alert(context).setContent(contentId).show();
    }

    /**
     * If the fragment has no context, the String path stops at the null-context check after
     * closing any current dialog.
     */
    public static void show(androidx.fragment.app.Fragment fragment, String content, long showTime) {
        new Alert(fragment.getContext()).setContent(content).show(showTime);
    }

    public static void show(androidx.fragment.app.Fragment fragment, int contentId, long showTime) {
        new Alert(fragment.getContext()).setContent(contentId).show(showTime);
    }

    public static void show(androidx.fragment.app.Fragment fragment, String content) {
        new Alert(fragment.getContext()).setContent(content).show();
    }

    public static void show(androidx.fragment.app.Fragment fragment, int contentId) {
        new Alert(fragment.getContext()).setContent(contentId).show();
    }

    /**
     * Closes the most recently shown dialog that is still tracked. It does nothing if none is.
     */
    public static void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
