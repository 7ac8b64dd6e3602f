/*
 * Adapter for the hot goods list on an order screen: each row is inflated from
 * view_order_hot_goods and shows a GoodsModel's icon and name. Row creation and binding follow the
 * usual RecyclerView sequence, with the holder caching its views once and setData filling them per
 * item.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的热点产品列表适配器
 */
public class OrderHotAdapter extends RecyclerView.Adapter<OrderHotAdapter.HotGoodsViewHolder> {
    /**
     * Final, so the same list object stays for the whole life of the adapter.
     */
    private final List<GoodsModel> list = new ArrayList<>();
    private final Context context;

    public OrderHotAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HotGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        HotGoodsViewHolder viewHolder =
                new HotGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_order_hot_goods, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotGoodsViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    protected class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        //[热卖]图片, 名称, 描述
        private final ImageViewEx ivImg;
        private final TextView tvName, tvDescription;

        public HotGoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.ivImg);
            tvName = itemView.findViewById(R.id.tvName);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }

        /**
         * The icon is loaded through ImageViewEx.loadImage with the model's icon value, and the
         * name goes into tvName.
         */
        public void setData(GoodsModel goodsModel) {
            ivImg.loadImage(goodsModel.getIcon());
            tvName.setText(goodsModel.getName());
        }
    }
}
