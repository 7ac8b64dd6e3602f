/*
 * Tests whether a point falls inside a rectangle or inside a view's on-screen bounds, with every
 * edge counted as inside.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

/**
 * 触摸事件相关工具
 */
public class TouchUtils {

    /**
     * 判断点是否在给定的矩形内
     */
    public static boolean isPointInRect(Rect rect, float x, float y) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    /**
     * 判断点是否在指定控件范围内
     */
    public static boolean isPointInView(View view, float x, float y) {
        int[] loc = new int[2];
        // These are screen coordinates, so x and y must be screen-based too; a view at left 100
        // with width 50 accepts x from 100 through 150.
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int width = view.getWidth();
        int height = view.getHeight();
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }
}
