/*
 * Holds one fixed layout resource id, assigned in a static block.
 */
package app.ui;

@SuppressWarnings("unused")
public final class LayoutIds {
    public static final int layoutDefault;

    static {
        layoutDefault = 2131427458;
    }
}
