/*
 * Holds three fixed dimension resource ids; ProgressWheelBinder reads dimenBarWidth and
 * dimenCircleRadius.
 */
package app.ui;

@SuppressWarnings("unused")
public final class DimenIds {

    public static final int dimenPadding;
    public static final int dimenBarWidth;
    public static final int dimenCircleRadius;

    static {
        dimenPadding = 2131099764;
        dimenBarWidth = 2131099771;
        dimenCircleRadius = 2131100166;
    }
}
