/*
 * Pass-through decoder: it accepts any Drawable source under any options and wraps it as it is,
 * ignoring the requested width and height.
 */
package drawable;

import android.graphics.drawable.Drawable;

import p3.d_2;
import p3.e_2;

import r3.u_2;

public class DrawableDecoder implements e_2<Drawable, Drawable> {
    @Override
    public u_2<Drawable> a(Drawable drawable, int width, int height, d_2 options) {
        return SimpleDrawableResource.wrap(drawable);
    }

    @Override
    public boolean b(Drawable drawable, d_2 options) {
        return true;
    }
}
