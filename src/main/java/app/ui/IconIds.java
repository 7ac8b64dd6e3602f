/*
 * Holds one fixed drawable resource id, assigned in a static block.
 */
package app.ui;

@SuppressWarnings("unused")
public final class IconIds {
    public static final int iconDrawable;

    static {
        iconDrawable = 2131165366;
    }
}
