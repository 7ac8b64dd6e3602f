/*
 * Shows the door part types as text tabs. Tapping one animates it to 1.2× scale over 300ms with
 * white text, resets the previously tapped tab, records the index, and passes the model's part
 * list to CustomGoodsActivity.showPart. currIndex is applied again whenever a row is bound, so the
 * highlight survives recycling, while lastTextView keeps the view to reset on the next tap. The
 * list changes only through set, add and clear.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.CustomGoodsActivity;
import com.lanvevio.anjia.controls.UserCustomControl;
import com.lanvevio.anjia.models.custom.PartModel;

import java.util.ArrayList;
import java.util.List;

public class CustomDoorTypeAdapter extends RecyclerView.Adapter<CustomDoorTypeAdapter.ItemViewHolder> {
    /**
     * Text size in sp, as the one-argument setTextSize takes it.
     */
    private final int nameSize = 18;
    private final float scaleNum = 1.2f;
    private List<PartModel> list = new ArrayList<PartModel>();
    /**
     * The default of 16 is replaced in the constructor by 16dp in pixels.
     */
    private int padding = 16;
    private Context context;
    /**
     * -1 means no tab is selected, so every row binds in the normal style.
     */
    private int currIndex = -1;
    /**
     * The view highlighted by the last tap; null until the first tap.
     */
    private TextView lastTextView = null;

    private final UserCustomControl control;

    public CustomDoorTypeAdapter(Context context, UserCustomControl control) {
        this.context = context;
        // Example: density 2.5 gives 40px of side padding.
        this.padding = (int)(16 * this.context.getResources().getDisplayMetrics().density);
        this.control = control;
    }


    /*
     * 清空数组
     */
    public void clear() {
        this.list.clear();
    }

    /*
     * 设置数组
     */
    public void set(List<PartModel> list) {
        if (list != null) {
            // The caller's list is kept, not copied; null clears the current one.
            this.list = list;
        } else {
            this.clear();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new TextView
        TextView tv = new TextView(this.context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // Padding is horizontal only, spacing tabs apart.
        tv.setPadding(padding, 0, padding, 0);
        tv.setTextSize(nameSize);
        tv.setTextColor(context.getResources().getColor(R.color.custom_door_type_text_color));

        return new ItemViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PartModel model = this.list.get(position);
        holder.setData(model);

        TextView tv = (TextView)holder.itemView;

        // Recycled views keep the scale and color from earlier binds, so both branches set them
        // explicitly.
        if(currIndex == position) {
            tv.setScaleX(scaleNum);
            tv.setScaleY(scaleNum);
            tv.setTextColor(0xffffffff);
        } else {
            tv.setScaleX(1f);
            tv.setScaleY(1f);
            tv.setTextColor(context.getResources().getColor(R.color.custom_door_type_text_color));
        }
        // Copy of position captured by the listener and stored into currIndex when tapped.
        final int position2 = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous tab animates back to normal scale and color before the new one
                // grows.
                if (lastTextView != null) {
                    lastTextView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                    lastTextView.setTextColor(context.getResources().getColor(R.color.custom_door_type_text_color));
                }
                TextView tv = (TextView)v;
                tv.setTextColor(0xffffffff);

                v.animate().scaleX(scaleNum).scaleY(scaleNum).setDuration(300).start();
                // Recording the index lets later binds redraw this tab as selected.
                currIndex = position2;

                lastTextView = tv;
                // Only a CustomGoodsActivity host receives the part list.
                if (context instanceof CustomGoodsActivity) {
                    ((CustomGoodsActivity)context).showPart(model.getList());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /*
     * 添加单条数据
     */
    public void add(PartModel model) {
        // Null models are ignored.
        if (model != null) {
            this.list.add(model);
        }
    }

    /*
     * 添加多条数据
     */
    public void add(List<PartModel> list) {
        // Null or empty input leaves the list unchanged.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.tv = (TextView) itemView;
        }

        public void setData(PartModel model) {
            this.tv.setText(model.getType());
            // Tooltips need API 26 (Android O) or later, so older devices show only the text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tv.setTooltipText(model.getType());
            }
        }
    }
}
