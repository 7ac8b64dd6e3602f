// Stand-in for pw.xiaohaozi.bubbleview.BubbleView (the library is not served): a LinearLayout that
// holds a chat message on a rounded bubble. Without a background from the layout it draws a light
// rounded one; android:backgroundTint colours it.
package pw.xiaohaozi.bubbleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleView extends LinearLayout {

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.rgb(0xF2, 0xF2, 0xF2));
            bubble.setCornerRadius(8 * density);
            setBackground(bubble);
            int pad = (int) (8 * density);
            if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
                setPadding(pad, pad, pad, pad);
            }
        }
    }
}
