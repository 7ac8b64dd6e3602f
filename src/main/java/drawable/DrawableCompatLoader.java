/*
 * Loads a drawable by resource id, trying AppCompatResources first, themed when a theme is given,
 * and falling back to ResourcesCompat over the package context's resources. The static volatile
 * flag turns the AppCompat path off for all later calls once its classes are found missing. An
 * IllegalStateException is rethrown when both contexts share a package name; for another package
 * it is answered with ContextCompat instead.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableCompatLoader {
    public static volatile boolean nativeEnabled = true;

    public static Drawable loadDrawable(Context context, int resId, Resources.Theme theme) {
        // The same context serves both as caller and as the source of the resources.
        return loadDrawableSafe(context, context, resId, theme);
    }

    public static Drawable loadDrawableWithContext(Context context, Context packageContext, int resId) {
        // No theme is given, so the AppCompat path uses packageContext unwrapped.
        return loadDrawableSafe(context, packageContext, resId, null);
    }

    public static Drawable loadDrawableSafe(Context context, Context packageContext, int resId, Resources.Theme theme) {
        try {
            if (nativeEnabled) {
                return loadFromAppCompat(packageContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // Missing AppCompat classes disable that path for all later calls from any thread.
            nativeEnabled = false;
        } catch (IllegalStateException e) {
            if (context.getPackageName().equals(packageContext.getPackageName())) {
                throw e;
            }
            // For another package's context, load through ContextCompat without a theme.
            return androidx.core.content.ContextCompat.getDrawable(packageContext, resId);
        } catch (Resources.NotFoundException e) {
        }
        // Fall back to loading through the framework resources
        if (theme == null) {
            theme = packageContext.getTheme();
        }
        // Reached when the flag is off, or after NoClassDefFoundError or NotFoundException.
        return loadFromResources(packageContext, resId, theme);
    }

    public static Drawable loadFromResources(Context context, int resId, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    public static Drawable loadFromAppCompat(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            // Wrapping lets AppCompat resolve theme attributes against the given theme instead of
            // the context's own.
            context = new androidx.appcompat.view.ContextThemeWrapper(context, theme);
        }
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }
}
