/*
 * Draws a vertical index bar that splits its height into equal slots, one per entry of
 * indexLetters, and centers each label in its slot. dispatchTouchEvent maps the touch y to a slot
 * and calls the listener only when the slot changes. It keeps touching and lastIndex up to date so
 * onDraw can paint a background during the gesture.
 */
package com.lanvevio.anjia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvevio.anjia.R;

public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener{
        public void onTouchingLetterChanged(String s);
    }
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LetterListView(Context context) {
        super(context);
        init(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every constructor calls this, so onDraw always has a paint with the resource colour, text
     * size and anti-aliasing.
     */
    public final void init(Context context){
        this.context = context;
        letterPaint.setColor(getResources().getColor(R.color.select_city));
        letterPaint.setTextSize(getResources().getDimension(R.dimen.common_text_size));
        letterPaint.setAntiAlias(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = lastIndex;
        // Slot height uses integer division. With a height of 480 and 24 entries each slot is 20
        // px, so y = 45 gives index 2, which is "A".
        final int touchedIndex = (int)(y / (getHeight() / indexLetters.length));
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        switch(action){
        case MotionEvent.ACTION_DOWN:
            touching = true;
            // lastIndex moves only when a listener exists and the index is in range. Without a
            // listener every touch is ignored and nothing is redrawn.
            if(oldChoose != touchedIndex){
                if(listener != null && touchedIndex >= 0 && touchedIndex < indexLetters.length) {
                    listener.onTouchingLetterChanged(indexLetters[touchedIndex]);
                    lastIndex = touchedIndex;
                    // 点击重绘
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if(oldChoose != touchedIndex){
                if(listener != null && touchedIndex >= 0 && touchedIndex < indexLetters.length) {
                    listener.onTouchingLetterChanged(indexLetters[touchedIndex]);
                    lastIndex = touchedIndex;
                    // 点击重绘
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            // Resetting to -1 lets the next touch on the same label fire the listener again.
            lastIndex = -1;
            invalidate();
            break;
        }
        // 返回true，代表由自己处理事件
        return true;
    }

    /*
     * 倾听者
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener changedListener){
        onTouchingLetterChangedListener = changedListener;
    }

    /**
     * Static, so every instance shares it. The listener receives these strings, and slot count and
     * positions follow the array's length.
     */
    public static String[] indexLetters = {"定位", "热门","A", "B", "C", "D", "E", "F",
            "G", "H", "J","K", "L", "M", "N","P", "Q", "R",
            "S", "T",  "W","X", "Y", "Z"
    };

    public Paint letterPaint = new Paint();
    public boolean touching = false;
    public int lastIndex = -1;

    public Context context;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(touching){
            // 触摸时绘制背景色
            canvas.drawColor(getResources().getColor(R.color.message_bkg));
        }
        float x;
        final int height = getHeight();
        final int width = getWidth();
        // Same integer slot height as dispatchTouchEvent, so drawn labels line up with the touch
        // slots. Each baseline sits at the bottom of its slot: 20, 40, 60 and so on for 20 px
        // slots.
        int oneHeight = height / indexLetters.length;
        for(int idx = 0; idx < indexLetters.length; idx++){
            // paint the text
            x = width / 2 - letterPaint.measureText(indexLetters[idx]) / 2;
            canvas.drawText(indexLetters[idx], x, oneHeight * idx + oneHeight, letterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
