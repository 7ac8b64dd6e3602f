/*
 * Resource wrapper for a plain Drawable. wrap gives null for null input, and a has nothing to
 * release.
 */
package drawable;

import android.graphics.drawable.Drawable;

import r3.u_2;

public final class SimpleDrawableResource extends WrappedDrawableResource<Drawable> {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    public static u_2<Drawable> wrap(Drawable drawable) {
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }

    @Override
    public int c() {
        // Size estimate at four bytes per pixel, floored at 1. Drawables with no intrinsic size
        // report -1, e.g. width -1 and height 50 give -200, which becomes 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void a() {
    }

    @Override
    public Class<Drawable> e() {
        return (Class<Drawable>) this.drawable.getClass();
    }
}
