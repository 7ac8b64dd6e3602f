/*
 * Lists the groups of a cart order being placed, one row per factory with its name and a nested
 * goods list. Each bind builds a fresh PlaceGoodsOrderDetailListAdapter (second argument true) for
 * that row's goods, so a recycled row keeps nothing from its previous goods.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.order.PlaceOrderModel;

import java.util.List;

public class PlaceGoodsOrderDetailByCartListAdapter extends RecyclerView.Adapter<PlaceGoodsOrderDetailByCartListAdapter.ItemViewHolder> {
    /**
     * Starts unset and is assigned only by setList, so setList with items must run before the
     * adapter is attached.
     */
    private List<PlaceOrderModel> list;

    private Context context;

    public PlaceGoodsOrderDetailByCartListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A non-empty list replaces the reference; a null or empty one clears the current list
     * instead.
     */
    public void setList(List<PlaceOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    @Override
    public PlaceGoodsOrderDetailByCartListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceGoodsOrderDetailByCartListAdapter.ItemViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.view_place_goods_order_detail_by_cart_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(PlaceGoodsOrderDetailByCartListAdapter.ItemViewHolder holder, int position) {
        holder.setData(list.get(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView listOrderGoods;
        TextView tvFactoryName;


        public ItemViewHolder(View view) {
            super(view);
            listOrderGoods = (RecyclerView) view.findViewById(R.id.listOrderGoods);
            tvFactoryName = (TextView) view.findViewById(R.id.tvFactoryName);
        }

        /**
         * A new nested adapter is created on every bind, given the goods, then announced as an
         * insert of all its items from position 0.
         */
        public void setData(PlaceOrderModel model) {
            tvFactoryName.setText(model.getFactoryName());
            PlaceGoodsOrderDetailListAdapter adapter = new PlaceGoodsOrderDetailListAdapter(context, true);
            adapter.set(model.getCartGoods());
            listOrderGoods.setAdapter(adapter);
            adapter.notifyItemRangeInserted(0, adapter.getItemCount());
        }

    }
}
