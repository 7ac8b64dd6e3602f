package com.lanvevio.anjia.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The unread badge of a conversation row: shows the count of new messages and hides itself when
 * there are none.
 */
public class MessageUnreadBtnControl extends TextView {

    public MessageUnreadBtnControl(Context context) {
        this(context, null);
    }

    public MessageUnreadBtnControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUnread(0);
    }

    /**
     * 0 or less hides the badge.
     */
    public void setUnread(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
