/*
 * Base wrapper holding one drawable. get returns a new drawable from its constant state when one
 * exists, so each caller gets its own instance sharing that state, and the held drawable
 * otherwise.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import c4.c_2;

import l4.j_2;

import r3.q_2;
import r3.u_2;

public abstract class WrappedDrawableResource<T extends Drawable> implements u_2<T>, q_2 {
    public final T drawable;

    public WrappedDrawableResource(T drawable) {
        this.drawable = (T) j_2.d(drawable);
    }

    @Override
    public void b() {
        // Only bitmap-backed drawables have their bitmap warmed with prepareToDraw; others are
        // left as they are.
        if (this.drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) this.drawable).getBitmap().prepareToDraw();
        } else if (this.drawable instanceof c_2) {
            ((c_2) this.drawable).e().prepareToDraw();
        }
    }

    @Override
    public final T get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : (T) constantState.newDrawable();
    }
}
