/*
 * Holds two fixed style resource ids, assigned once in a static block.
 */
package app.ui;

@SuppressWarnings("unused")
public final class StyleIds {
    public static final int styleAlert;
    public static final int styleShare;

    static {
        styleAlert = 2131821292;
        styleShare = 2131821293;
    }
}
