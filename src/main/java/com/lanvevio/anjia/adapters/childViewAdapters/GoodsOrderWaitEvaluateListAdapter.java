/*
 * Lists order goods waiting for evaluation in a RecyclerView, inflating
 * view_goods_order_wait_evaluate_list_item for each GoodsOrderModel. The list field is read by
 * getItemCount and onBindViewHolder and changed through setList, set and add, none of which notify
 * the RecyclerView. Binding fills the row via ItemViewHolder.setData and makes the whole row open
 * GoodsDetailActivity with the goods id.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderWaitEvaluateListAdapter extends RecyclerView.Adapter<GoodsOrderWaitEvaluateListAdapter.ItemViewHolder> {

    private final Context context;

    /**
     * Starts empty. setList and set keep the caller's list object itself, so the caller's later
     * edits to it reach this adapter.
     */
    private List<GoodsOrderModel> list = new ArrayList<>();

    public GoodsOrderWaitEvaluateListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GoodsOrderModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.view_goods_order_wait_evaluate_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final GoodsOrderModel model = list.get(position);
        holder.setData(model);
        // The listener is reset on every bind and captures the final model, so a recycled row
        // opens the goods it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);
                intent.putExtra("id", model.getGoodsId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(GoodsOrderModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * A null or empty batch clears all rows instead of leaving them, so an empty result page
     * empties the adapter.
     */
    public void add(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * A non-empty list replaces the held reference; null or empty clears the held list in place.
     */
    public void set(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsCount;
        TextView tvStyle;
        TextView tvPayPrice;
        ImageViewEx ivGoodsIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvGoodsCount = itemView.findViewById(R.id.tvGoodsCount);
            tvStyle = itemView.findViewById(R.id.tvStyle);
            tvPayPrice = itemView.findViewById(R.id.tvPayPrice);
            ivGoodsIcon = itemView.findViewById(R.id.ivGoodsIcon);
        }

        public void setData(GoodsOrderModel model) {
            tvGoodsName.setText(model.getGoodsName());
            // Falls back to empty text when there is no attribute, so a recycled row does not show
            // the previous style.
            tvStyle.setText(model.getGoodsAttr() != null ? model.getGoodsAttr().getName() : "");
            tvGoodsCount.setText("" + model.getGoodsQuantity());
            // The price is divided by 100 and shown with two decimals, e.g. 999 gives 9.99.
            tvPayPrice.setText(String.format("%.2f", ((float) model.getGoodsPrice() / 100)));
            ivGoodsIcon.loadImage(RequestPath.getImagePath("anjia", model.getGoodsPic(), "!poster"), "poster", R.drawable.ic_no_img);
        }
    }
}
