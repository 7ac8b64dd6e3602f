/*
 * Switches the status bar icons between dark and light, with setStatusBarDarkMode trying three
 * strategies in order: a MIUI window extra flag, a Meizu field in the window attributes, and then
 * the standard system UI visibility flags. The vendor paths use reflection and return false when
 * the vendor class or field is absent, which passes control to the next strategy. The fragment
 * variants forward to the fragment's activity.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏相关
 */
public class StatusBarUtils {

    /**
     * 设置魅族状态栏深色
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name through reflection; on windows without them
                // getDeclaredField throws, and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null instance; meizuFlags
                // belongs to each instance and is read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited attributes object is passed back so the window applies the change.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // 忽略
            }
        }
        return result;
    }

    /**
     * 设置小米状态栏深色
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Class.forName throws on systems without this class, and the catch returns false
                // at once, which also skips the visibility step below.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: dark passes the flag as both to set it,
                // and light passes 0 with the flag as the mask to clear it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    // 状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    // 清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Set before the visibility step, so a failure in that step does not change the
                // result.
                result = true;
            } catch (Exception e) {
                return false;
            }
            try {
                if (darkmode) {
                    // These calls replace all visibility flags instead of adding to the current
                    // ones; LIGHT_STATUS_BAR asks for dark icons.
                    int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    activity.getWindow().getDecorView().setSystemUiVisibility(flag);
                } else {
                    int flag = 0;
                    activity.getWindow().getDecorView().setSystemUiVisibility(flag);
                }
            } catch (Exception e) {
                // 忽略
            }
        }
        return result;
    }

    /**
     * 清除状态栏布局标志：dark 时清除 LAYOUT_STABLE，否则清除 LAYOUT_FULLSCREEN
     */
    public static void setStatusBarLightFlag(Activity activity, boolean dark) {
        // Unlike the calls above, this one keeps every other flag and clears a single bit from the
        // current visibility.
        int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
        int flagToClear = 0;
        if (dark) {
            flagToClear = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            activity.getWindow().getDecorView().setSystemUiVisibility(vis & ~flagToClear);
        } else {
            flagToClear = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(vis & ~flagToClear);
        }
    }

    /**
     * 对Fragment所在的Activity执行 setStatusBarLightFlag
     */
    public static void setFragmentStatusBarLightFlag(Fragment fragment, boolean dark) {
        setStatusBarLightFlag(fragment.getActivity(), dark);
    }

    /**
     * 沉浸状态栏
     * 返回当前模式：1-MIUI计划，2-魅族计划，3-原生模式
     */
    public static int setStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Each branch below assigns 1, 2 or 3, so 0 is never returned.
        int mode = 0;
        if (setMiuiStatusBarDarkMode(activity, darkmode)) {
            mode = 1;
        } else if (setMeizuStatusBarDarkIcon(activity.getWindow(), darkmode)) {
            mode = 2;
        } else {
            if (darkmode) {
                // Standard path: LAYOUT_FULLSCREEN is set in both cases, and LIGHT_STATUS_BAR is
                // added only for dark icons.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            mode = 3;
        }
        return mode;
    }

    public static int setFragmentStatusBarDarkMode(Fragment fragment, boolean darkmode) {
        return setStatusBarDarkMode(fragment.getActivity(), darkmode);
    }
}
