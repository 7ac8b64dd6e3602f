/*
 * Returns the child drawables of a view's StateListDrawable background, read from its
 * DrawableContainerState, or null when the drawable has no constant state.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class StateDrawables {
    public static Drawable[] getChildDrawables(View view) {
        // The cast requires the background to be a StateListDrawable; any other background type
        // throws ClassCastException.
        StateListDrawable background = (StateListDrawable) view.getBackground();
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) background.getConstantState();
        if (drawableContainerState != null) {
            return drawableContainerState.getChildren();
        }
        return null;
    }
}
