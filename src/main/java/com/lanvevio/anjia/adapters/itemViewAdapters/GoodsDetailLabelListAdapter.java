/*
 * Fills a RecyclerView with ten rows inflated from view_goods_detail_label_list_item. Binding does
 * nothing and the adapter holds no data, so every row shows the layout exactly as inflated.
 */
package com.lanvevio.anjia.adapters.itemViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;

public class GoodsDetailLabelListAdapter extends RecyclerView.Adapter<GoodsDetailLabelListAdapter.ItemViewHolder> {

    protected Context context;

    public GoodsDetailLabelListAdapter(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_detail_label_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and tied to no data, so the list always has ten rows.
        return 10;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
