/*
 * Application subclass that keeps a static registry of live activities, records crash details to a
 * file, and can draw chosen activities in grayscale. Activities add themselves through
 * registerActivity and are pruned by removeDestroyedActivities, while finishAllActivities closes
 * every registered one. onCreate wraps the existing uncaught-exception handler. It then registers
 * lifecycle callbacks whose only active hook applies the grayscale paint, built once here, to
 * newly created activities named in a stored preference.
 */
package com.lanvevio.anjia.common;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import app.data.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Shared static list. Registering the same activity twice keeps two entries, and each remove
     * call drops only the first matching one.
     */
    public static final List<Activity> activities = new ArrayList<>();
    public Paint grayscalePaint = null;
    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public static int getActivityCount() {
        return activities.size();
    }

    public static void removeDestroyedActivities() {
        // Walks from the end so that removing an entry does not shift the indices still to be
        // visited.
        for (int index = getActivityCount() - 1; index >= 0; index--) {
            Activity activity = activities.get(index);
            if (activity != null && activity.isDestroyed()) {
                activities.remove(activity);
            }
        }
    }

    public static void finishAllActivities() {
        // Exceptions are swallowed so one failing activity does not stop the rest. Entries stay in
        // the list until they are pruned as destroyed.
        for (int index = getActivityCount() - 1; index >= 0; index--) {
            try {
                activities.get(index).finish();
            } catch (Exception err) {

            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The new handler builds a report of the thread, message, cause and top stack frame and
        // writes it. It then passes the throwable to the previous handler, so the usual crash
        // handling still runs.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
                StringBuffer sb = new StringBuffer("");
                sb.append("线程：" + thread.getName() + "\n");
                sb.append("错误：" + throwable.getMessage() + "\n");
                sb.append("文件：" + stackTraceElement.getFileName() + "\n");
                sb.append("类名：" + stackTraceElement.getClassName() + "\n");
                sb.append("行号：" + stackTraceElement.getLineNumber() + "\n");
                sb.append("方法：" + stackTraceElement.getMethodName() + "\n");
                sb.append("诱因：" + throwable.getCause() + "\n");
                sb.append("------------------------------");
                File log = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                        "bobo_error.log");
                FileOutputStream fos = null;
                try {
                    // Opened with append false, so each crash overwrites the file and only the
                    // most recent report survives. Write errors are ignored and the handler
                    // carries on.
                    fos = new FileOutputStream(log, false);
                    byte[] bytes = sb.toString().getBytes();
                    fos.write(bytes, 0, bytes.length);
                    fos.close();
                } catch (IOException err) {

                }
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            }
        });

        if (grayscalePaint == null) {
            grayscalePaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every color into its gray level. Set as a hardware layer paint on
            // a window's decor view, it grays the whole window.
            cm.setSaturation(0);
            grayscalePaint.setColorFilter(new ColorMatrixColorFilter(cm));
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Renders all activities, or the listed ones, in grayscale
                String grayNames = AppPrefs.getGrayNames(activity);
                if (grayNames != null) {
                    // Lowercased, so "ALL" or "All" also select the whole-app case, and listed
                    // names match regardless of case.
                    grayNames = grayNames.toLowerCase();
                    if (grayNames.equals("all")) {
                        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayscalePaint);
                    } else {
                        // Full-width commas are turned into ASCII ones before splitting. Entries
                        // are not trimmed, so "main, detail" yields " detail", which matches no
                        // class name.
                        List<String> grayNamesList = Arrays.asList(grayNames.replace("，", ",").split(","));
                        String className = activity.getLocalClassName();
                        // Takes the last segment of the local class name, lowercased:
                        // "ui.MainActivity" gives "mainactivity". A name without a dot is used
                        // whole.
                        String simpleName = className.substring(className.lastIndexOf(".") + 1).toLowerCase();
                        // The preference is read anew for each created activity, so a change
                        // affects only activities created afterwards. Ones already on screen keep
                        // their look.
                        if (grayNamesList != null && grayNamesList.size() > 0 && grayscalePaint != null && grayNamesList.contains(simpleName)) {
                            activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayscalePaint);
                        }
                    }
                }
            }
        });
    }
}
