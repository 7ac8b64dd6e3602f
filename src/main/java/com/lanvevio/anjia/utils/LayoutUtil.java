/*
 * Sets the width, height and margins of a view by editing its LayoutParams and reapplying them.
 * Values can optionally be treated as dp and converted to pixels with the display density. Each
 * overload without a dip flag delegates to its sibling with dip false, so those take raw pixels.
 * When the view has no params a new set is created, and when its params lack margins they are
 * copied into MarginLayoutParams. getMargin reads the margins back as a Rect.
 */
package com.lanvevio.anjia.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

public class LayoutUtil {

    /**
     * A null view is ignored. With dip true, sizes are rounded to the nearest pixel: at density
     * 2.75, 10 dp gives 27.5 and rounds to 28 px. Pass MATCH_PARENT or WRAP_CONTENT only with dip
     * false, since scaling -1 at density 2 yields -2, which reads as WRAP_CONTENT.
     */
    public static void setSize(View view, int width, int height, boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            width = Math.round(width * dpToPx);
            height = Math.round(height * dpToPx);
        }
        // setLayoutParams is called even when the existing params were edited in place, because
        // that call is what makes the view lay itself out again.
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // New params are plain LayoutParams and carry no margins until a setMargin overload
            // replaces them.
            lp = new LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Width and height are taken as raw pixels.
     */
    public static void setSize(View view, int width, int height) {
        setSize(view, width, height, false);
    }

    /**
     * Sets all four margins as left, top, right and bottom rather than start and end. A view
     * without params gets MATCH_PARENT width and WRAP_CONTENT height together with the margins.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom, boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            left = Math.round(left * dpToPx);
            top = Math.round(top * dpToPx);
            right = Math.round(right * dpToPx);
            bottom = Math.round(bottom * dpToPx);
        }
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp == null) {
            mlp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                // The copy keeps width and height from the old params, and its margins start at
                // zero.
                mlp = new MarginLayoutParams(lp);
            }
        }
        mlp.setMargins(left, top, right, bottom);
        view.setLayoutParams(mlp);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        setMargin(view, left, top, right, bottom, false);
    }

    /**
     * Like the four-margin setter, but it also replaces width and height. A view without params
     * takes the given size here instead of MATCH_PARENT and WRAP_CONTENT.
     */
    public static void setMargin(View view, int width, int height,
                                 int left, int top, int right, int bottom,
                                 boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            width = Math.round(width * dpToPx);
            height = Math.round(height * dpToPx);
            left = Math.round(left * dpToPx);
            top = Math.round(top * dpToPx);
            right = Math.round(right * dpToPx);
            bottom = Math.round(bottom * dpToPx);
        }
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp == null) {
            // When new params are built, width and height go in through the constructor, so they
            // are not set a second time below.
            mlp = new MarginLayoutParams(width, height);
        } else {
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(lp);
            }
            mlp.width = width;
            mlp.height = height;
        }
        mlp.setMargins(left, top, right, bottom);
        view.setLayoutParams(mlp);
    }

    public static void setMargin(View view, int width, int height,
                                 int left, int top, int right, int bottom) {
        setMargin(view, width, height, left, top, right, bottom, false);
    }

    /**
     * The start margin follows layout direction, so in a right-to-left layout it ends up on the
     * right. The other margins keep their current values, or zero when the params were newly
     * created or copied.
     */
    public static void setMarginStart(View view, int start, boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            start = Math.round(start * dpToPx);
        }
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp == null) {
            mlp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(lp);
            }
        }
        mlp.setMarginStart(start);
        view.setLayoutParams(mlp);
    }

    public static void setMarginStart(View view, int start) {
        setMarginStart(view, start, false);
    }

    /**
     * The end margin mirrors the start margin, landing on the right in left-to-right layouts and
     * on the left in right-to-left ones.
     */
    public static void setMarginEnd(View view, int end, boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            end = Math.round(end * dpToPx);
        }
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp == null) {
            mlp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(lp);
            }
        }
        mlp.setMarginEnd(end);
        view.setLayoutParams(mlp);
    }

    public static void setMarginEnd(View view, int end) {
        setMarginEnd(view, end, false);
    }

    /**
     * Only the top margin changes: all four margins are rewritten, but the current left, right and
     * bottom values are passed back unchanged.
     */
    public static void setMarginTop(View view, int top, boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            top = Math.round(top * dpToPx);
        }
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp == null) {
            mlp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(lp);
            }
        }
        mlp.setMargins(mlp.leftMargin, top, mlp.rightMargin, mlp.bottomMargin);
        view.setLayoutParams(mlp);
    }

    public static void setMarginTop(View view, int top) {
        setMarginTop(view, top, false);
    }

    /**
     * Same pattern as setMarginTop, but only the bottom value is replaced.
     */
    public static void setMarginBottom(View view, int bottom, boolean dip) {
        if (view == null)
            return;
        if (dip) {
            Resources r = view.getContext().getResources();
            float dpToPx = r.getDisplayMetrics().density;
            bottom = Math.round(bottom * dpToPx);
        }
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp == null) {
            mlp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(lp);
            }
        }
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottom);
        view.setLayoutParams(mlp);
    }

    public static void setMarginBottom(View view, int bottom) {
        setMarginBottom(view, bottom, false);
    }

    /**
     * Returns null for a null view, and an all-zero Rect when the view's params carry no margins,
     * so the caller cannot tell that case apart from zero margins.
     */
    public static Rect getMargin(View view) {
        if (view == null)
            return null;
        LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            return new Rect(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        }
        return new Rect(0, 0, 0, 0);
    }

}
