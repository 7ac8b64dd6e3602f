package com.lanvevio.anjia.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click does not flip it by itself:
 * the screens flip it in their click listener with setChecked(!getChecked()).
 */
public class SwitchButton extends View {

    public boolean checked = false;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch is drawn faded.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 48 x 28 dp.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        // Accent orange when on, grey when off.
        paint.setColor(checked ? 0xFFE8833A : 0xFFCCCCCC);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb sits at the right end when checked, at the left end otherwise.
        float inset = height / 10;
        float centerX = checked ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, radius, radius - inset, paint);
    }
}
