/*
 * Geometry helpers for touch handling. An instance wraps one Point, created through init, and can
 * hit-test it against Rects and views, offset it, or convert it between coordinate spaces. The
 * static overloads wrap their arguments and delegate to the instance methods. Rect and view tests
 * include all four edges. inView compares against the view's on-screen position, so the point must
 * be in screen coordinates.
 */
package com.lanvevio.anjia.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * 坐标工具类
 */
public class PointUtil {

    private Point point;

    /**
     * Keeps the caller's Point rather than copying it, so later changes to that Point show up in
     * this helper.
     */
    private PointUtil(Point point) {
        this.point = point;
    }

    /**
     * Builds its own Point from the given coordinates.
     */
    private PointUtil(int x, int y) {
        if (this.point == null)
            this.point = new Point();
        point.x = x;
        point.y = y;
    }

    public static PointUtil init(Point point) {
        return new PointUtil(point);
    }

    public static PointUtil init(int x, int y) {
        return new PointUtil(x, y);
    }

    /**
     * Edges are inclusive: with Rect(0,0,10,10), the point (10,10) counts as inside, unlike
     * Rect.contains, which excludes the right and bottom edges.
     */
    public boolean inRect(Rect rect) {
        if (point.x >= rect.left && point.x <= rect.right
                && point.y >= rect.top && point.y <= rect.bottom) {
            return true;
        }

        return false;
    }

    public static boolean inRect(Rect rect, Point point) {
        PointUtil pointUtil = new PointUtil(point);
        return pointUtil.inRect(rect);
    }

    public static boolean inRect(Rect rect, float x, float y) {
        if (x >= rect.left && x <= rect.right
                && y >= rect.top && y <= rect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * The mixed int and float overloads widen both values to float and delegate to the float
     * version.
     */
    public static boolean inRect(Rect rect, int x, float y) {
        return inRect(rect, x * 1.0f, y * 1.0f);
    }

    public static boolean inRect(Rect rect, float x, int y) {
        return inRect(rect, x * 1.0f, y * 1.0f);
    }

    /**
     * Returns a new Point and leaves the wrapped one unchanged: (3,4) moved by (1,-2) gives (4,2).
     */
    public Point move(int x, int y) {
        return new Point(x + this.point.x, y + this.point.y);
    }

    public Point move(Point point) {
        return move(point.x, point.y);
    }

    /**
     * getLeft and getTop are relative to the parent, so this converts a point in parent
     * coordinates into the view's own: (50,80) with the view at left 20, top 30 gives (30,50).
     */
    public Point toRelativeViewPoint(View view) {
        int left = view.getLeft();
        int top = view.getTop();
        return new Point(this.point.x - left, this.point.y - top);
    }

    public static Point toRelativeViewPoint(View view, Point point) {
        return init(point).toRelativeViewPoint(view);
    }

    public static Point toRelativeViewPoint(View view, int x, int y) {
        return init(x, y).toRelativeViewPoint(view);
    }

    /**
     * Converts a point local to view1 into view2's coordinates through their screen positions:
     * with view1 at (100,200), view2 at (40,50) and the point (5,5), the result is (65,155).
     */
    public Point toRelativeViewPoint(View view1, View view2) {
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        view1.getLocationOnScreen(location1);
        view2.getLocationOnScreen(location2);
        return new Point(this.point.x + location1[0] - location2[0], this.point.y + location1[1] - location2[1]);
    }

    public static Point toRelativeViewPoint(View view1, View view2, Point point) {
        return init(point).toRelativeViewPoint(view1, view2);
    }

    public static Point toRelativeViewPoint(View view1, View view2, int x, int y) {
        return init(x, y).toRelativeViewPoint(view1, view2);
    }

    /**
     * Screen-coordinate test with inclusive edges, so a point at x = left + width, one past the
     * last pixel, still counts as inside.
     */
    public boolean inView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return this.point.x >= location[0] && this.point.x <= (location[0] + view.getWidth())
                && this.point.y >= location[1] && this.point.y <= (location[1] + view.getHeight());
    }

    public static boolean inView(View view, int x,int y){
        return init(x,y).inView(view);
    }

    /**
     * Same test as the instance inView, taking float coordinates directly without wrapping them in
     * a Point.
     */
    public static boolean inView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x <= (location[0] + view.getWidth())
                && y >= location[1] && y <= (location[1] + view.getHeight());
    }

    public static boolean inView(View view, float x, int y) {
        return inView(view, x * 1.0f, y * 1.0f);
    }

    public static boolean inView(View view, int x, float y) {
        return inView(view, x * 1.0f, y * 1.0f);
    }

}
