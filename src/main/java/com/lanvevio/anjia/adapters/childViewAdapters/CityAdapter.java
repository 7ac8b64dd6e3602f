/*
 * Shows one level of CityModel names as plain text rows for an address picker, and each tap sends
 * the current level and the tapped city to the host's setTvCity. The host is either
 * ReceiveAddressEditActivity or MySizeEditActivity, detected from the context type during binding;
 * that sets the edit flag and activity reference the click listeners read later. set swaps in a
 * new list with its level, and clear empties the list and resets the level to 0.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MySizeEditActivity;
import com.lanvevio.anjia.activities.ReceiveAddressEditActivity;
import com.lanvevio.anjia.models.account.CityModel;
import com.lanvevio.anjia.utils.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ItemViewHolder> {
    private List<CityModel> list = new ArrayList<>();
    /**
     * Depth of the current list, passed unchanged to setTvCity on every tap.
     */
    private int level = 0;
    private final Context context;
    private ReceiveAddressEditActivity addressEdit;
    private MySizeEditActivity sizeEdit;
    /**
     * True routes taps to addressEdit, false to sizeEdit; it is set during binding, before any row
     * can be tapped.
     */
    private boolean edit;

    public CityAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new TextView
        TextView tv = new TextView(this.context);
        // Calculate layout params dynamically
        float density = context.getResources().getDisplayMetrics().density;
        // dp converted to pixels: at density 2.0 this gives 60px high and 400px wide.
        int height = Math.round(30 * density);
        int width = Math.round(200 * density);
        LayoutUtil.setMargin(tv, width, height, 0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.fab_margin));
        tv.setTextColor(this.context.getColor(R.color.grey3));
        tv.setTextSize(18f);
        return new ItemViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CityModel city = this.list.get(position);
        holder.setData(city);

        // The host type decides which stored reference the click listener uses.
        if (this.context instanceof ReceiveAddressEditActivity) {
            this.addressEdit = (ReceiveAddressEditActivity) this.context;
            edit = true;
        }
        if (this.context instanceof MySizeEditActivity) {
            this.sizeEdit = (MySizeEditActivity) this.context;
            edit = false;
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /*
     * 设置数组
     */
    public void set(List<CityModel> list, int level) {
        if (list != null) {
            // The caller's list is kept, not copied, so a later clear() also empties the caller's
            // list.
            this.list = list;
            this.level = level;
        } else {
            // Null clears the current list and resets the level.
            this.clear();
        }
    }

    /*
     * 清空数组
     */
    public void clear() {
        this.list.clear();
        this.level = 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.tvCity = (TextView) itemView;
        }

        public void setData(CityModel city) {
            this.tvCity.setText(city.getCity());
            // The tag carries the bound model with the view.
            this.tvCity.setTag(city);
            this.tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // edit and level are read when tapped, not when bound, so a tap after set()
                    // reports the new level.
                    if (edit) {
                        addressEdit.setTvCity(level, city);
                    } else {
                        sizeEdit.setTvCity(level, city);
                    }
                }
            });
        }
    }
}
