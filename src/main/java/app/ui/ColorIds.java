/*
 * Holds four fixed color resource ids assigned in a static block; ProgressWheelBinder reads
 * colorProgress as its default bar color.
 */
package app.ui;

@SuppressWarnings("unused")
public final class ColorIds {
    public static final int colorPrimary;
    public static final int colorAccent;
    public static final int colorDivider;
    public static final int colorProgress;

    static {
        colorPrimary = 2131034280;
        colorAccent = 2131034282;
        colorDivider = 2131034406;
        colorProgress = 2131034424;
    }
}
