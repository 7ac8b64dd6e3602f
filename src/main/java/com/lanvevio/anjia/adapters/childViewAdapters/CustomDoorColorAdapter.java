/*
 * Shows a row of square color swatches for CustomGoodsActivity, with position 0 as a
 * restore-default entry and one swatch per color string after it. Binding parses each string and
 * stores the resulting color int in the view's tag. The click listener, set once per view at
 * creation, reads that tag and passes it to setMainMatrixColor.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.CustomGoodsActivity;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomDoorColorAdapter extends RecyclerView.Adapter<CustomDoorColorAdapter.ItemViewHolder> {
    private Context context;
    private float density;
    /**
     * Color strings, one per swatch after the restore entry.
     */
    private List<String> list = new ArrayList<String>();

    public CustomDoorColorAdapter(Context context) {
        this.context = context;
        // Density is read once here and reused for every swatch size.
        density = context.getResources().getDisplayMetrics().density;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = new View(this.context);
        // 30dp square with a 12dp end margin; at density 3.0 that is 90px and 36px, and the int
        // cast truncates fractions.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int)(30 * density), (int)(30 * density));
        params.setMarginEnd((int)(12 * density));
        view.setLayoutParams(params);
        // The listener reads the tag at click time, so a recycled view reports whatever color was
        // last bound to it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CustomGoodsActivity) {
                    ((CustomGoodsActivity)context).setMainMatrixColor((int)view.getTag());
                }
            }
        });
        return new ItemViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull CustomDoorColorAdapter.ItemViewHolder holder, int position) {
        // Rows are shifted by one for the restore entry: position 3 shows list.get(2).
        if (position == 0) {
            holder.setColor(null);
        } else {
            holder.setColor(list.get(position - 1));
        }
    }

    /*
     * 设置数组
     */
    public void set(List<String> list) {
        // The caller's list is stored as is; getItemCount reads its size directly.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The extra item is the restore entry, so an empty list still yields one swatch.
        return list.size() + 1;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void setColor(String colorStr) {
            // -111 marks the restore-default entry or an unparsable color
            int color = -111;

            // Null or empty strings get the restore-default drawable and keep the -111 tag.
            if (StringUtil.isEmpty(colorStr)) {
                view.setBackground(context.getResources().getDrawable(R.drawable.ic_custom_door_restore_default_128px));
            } else {
                try {
                    // Short hex such as "#f0a" becomes "#ff00aa", a form Color.parseColor accepts.
                    if (colorStr.startsWith("#") && colorStr.length() == 4) {
                        char[] chars = colorStr.substring(1).toCharArray();
                        colorStr = "#" + chars[0] + chars[0] + chars[1] + chars[1] + chars[2] + chars[2];
                    }
                    // If parsing throws, the restore-default background is shown and the tag keeps -111.
                    color = Color.parseColor(colorStr);
                    view.setBackgroundColor(color);
                } catch (Exception ex) {
                    view.setBackground(context.getResources().getDrawable(R.drawable.ic_custom_door_restore_default_128px));
                }
            }
            // The tag is set after either branch, so the listener always finds an int.
            view.setTag(color);
        }
    }
}
