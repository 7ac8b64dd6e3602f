package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 布局尺寸工具类（主要用于动态调整控件大小和边距）
 */
public class LayoutUtils {

    /**
     * 设置控件的布局（宽高和边距），数值按像素处理
     *
     * @param view          控件
     * @param width         宽度（px）
     * @param height        高度（px）
     * @param marginLeft    左边距（px）
     * @param marginTop     上边距（px）
     * @param marginRight   右边距（px）
     * @param marginBottom  下边距（px）
     */
    public static void setViewLayout(
            View view,
            int width, int height,
            int marginLeft, int marginTop, int marginRight, int marginBottom) {

        setViewLayoutScaled(view, width, height, marginLeft, marginTop, marginRight, marginBottom, false);
    }

    /**
     * 设置控件布局，支持将参数按 dp 缩放为实际像素
     *
     * @param view             控件
     * @param width            宽度
     * @param height           高度
     * @param marginLeft       左边距
     * @param marginTop        上边距
     * @param marginRight      右边距
     * @param marginBottom     下边距
     * @param useDensityScale  是否将上述数值 * density（true 表示输入是 dp；false 表示输入已是像素）
     */
    public static void setViewLayoutScaled(
            View view,
            int width, int height,
            int marginLeft, int marginTop, int marginRight, int marginBottom,
            boolean useDensityScale) {

        // A null view is a no-op, so callers can pass views that are not inflated yet.
        if (view == null) return;

        // 若参数为 dp，需要按 density 转成像素
        if (useDensityScale) {
            // Example: at density 2.75, a 10 dp width becomes Math.round(27.5) = 28 px. Negative
            // layout constants are multiplied too, so pass plain sizes when scaling (-1 at density
            // 2 becomes -2).
            float density = view.getContext().getResources().getDisplayMetrics().density;
            width = Math.round(width * density);
            height = Math.round(height * density);
            marginLeft = Math.round(marginLeft * density);
            marginTop = Math.round(marginTop * density);
            marginRight = Math.round(marginRight * density);
            marginBottom = Math.round(marginBottom * density);
        }

        ViewGroup.LayoutParams src = view.getLayoutParams();
        ViewGroup.MarginLayoutParams lp;

        // With no params the size goes in through the constructor, so only the other branch has to
        // assign width and height afterwards.
        if (src == null) {
            // 若没有布局参数，则创建默认 MarginLayoutParams
            lp = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            // 若已是 MarginLayoutParams，直接复用
            if (src instanceof ViewGroup.MarginLayoutParams) {
                // The view's own params object is changed in place here.
                lp = (ViewGroup.MarginLayoutParams) src;
            } else {
                // 其他 LayoutParams 转为 MarginLayoutParams
                lp = new ViewGroup.MarginLayoutParams(src);
            }
            // Width and height are assigned in both sub-branches, so whatever size was on src is
            // always replaced.
            lp.width = width;
            lp.height = height;
        }

        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        // This must run even when the same object was changed in place, so that the view requests
        // a new layout.
        view.setLayoutParams(lp);
    }
}
