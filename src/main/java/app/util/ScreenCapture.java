package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view, or an activity's whole window, into a new bitmap.
 */
public class ScreenCapture {

    public static Bitmap capture(Activity activity) {
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * The view must have been laid out; its current size is the bitmap size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
