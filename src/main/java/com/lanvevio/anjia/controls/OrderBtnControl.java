package com.lanvevio.anjia.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvevio.anjia.databinding.ControlOrderBtnBinding;

/**
 * An order-status button of the order page: an icon and a label from control_order_btn, with an
 * unread count shown over it. The layout that uses it gives the icon as android:src and the label
 * as android:text.
 */
public class OrderBtnControl extends LinearLayout {

    public ControlOrderBtnBinding binding;

    public OrderBtnControl(Context context) {
        this(context, null);
    }

    public OrderBtnControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ControlOrderBtnBinding.inflate(LayoutInflater.from(context), this, true);
        // Ids must be in ascending order for obtainStyledAttributes: src comes before text.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        if (array.hasValue(0)) {
            binding.ivOrderBtnIcon.setImageDrawable(array.getDrawable(0));
        }
        if (array.hasValue(1)) {
            binding.tvOrderBtn.setText(array.getText(1));
        }
        array.recycle();
        setUnread(0);
    }

    /**
     * Shows the count over the button; 0 or less hides it.
     */
    public void setUnread(int count) {
        binding.tvOrderUnread.setText(String.valueOf(count));
        binding.tvOrderUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
