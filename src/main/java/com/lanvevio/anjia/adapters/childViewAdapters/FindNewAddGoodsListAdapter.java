/*
 * Shows a list of goods entries, each with picture, name and price, and lets the user pick one to
 * hand back to the screen that opened the host activity. Callers fill the backing list through
 * set, setList or the add methods, and RecyclerView then creates holders that bind each entry.
 * Tapping a row copies the entry's fields into a fresh model, puts it in the "goods" extra of an
 * OK result and finishes the host, so the context passed to the constructor must be an Activity.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindNewAddGoodsListAdapter extends RecyclerView.Adapter<FindNewAddGoodsListAdapter.GoodsViewHolder> implements Serializable {
    private final Context context;
    /**
     * Backing list. set and setList keep the caller's list itself rather than a copy, so later
     * changes the caller makes to it show up here.
     */
    private List<GoodsOrderModel> list = new ArrayList<>();

    public FindNewAddGoodsListAdapter(Context context) {
        this.context = context;
    }

    public void add(GoodsOrderModel post){
        if (post != null) {
            this.list.add(post);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A non-empty list replaces the backing list, while null or an empty list clears the current
     * one.
     */
    public void set(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * Unlike set, only null is ignored here, so an empty list still replaces the backing list.
     */
    public void setList(List<GoodsOrderModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Appends a non-empty list, but a null or empty argument clears every entry already held
     * instead of leaving them.
     */
    public void add(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    @Override
    public void onBindViewHolder(FindNewAddGoodsListAdapter.GoodsViewHolder holder, int position) {
        final GoodsOrderModel item = list.get(position);
        holder.bind(item);
        // The listener is set again on every bind, so a recycled row always reports the item now
        // at its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Only name, price, picture, goods id and order id travel back; other fields of
                // the copy keep the model's defaults.
                GoodsOrderModel goodsModel = new GoodsOrderModel();
                goodsModel.setGoodsName(item.getGoodsName());
                goodsModel.setGoodsPrice(item.getGoodsPrice());
                goodsModel.setGoodsPic(item.getGoodsPic());
                goodsModel.setGoodsId(item.getGoodsId());
                goodsModel.setOrderId(item.getOrderId());
                intent.putExtra("goods",goodsModel);
                ((Activity)context).setResult(Activity.RESULT_OK,intent);
                ((Activity)context).finish();
            }
        });
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsViewHolder holder = new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_find_new_add_goods_list_item, parent, false));
        return holder;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageViewEx goodsImage;
        public TextView goodsNameView;
        public TextView goodsPriceView;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageViewEx) itemView.findViewById(R.id.ivGoodsImg);
            goodsNameView = (TextView) itemView.findViewById(R.id.tvGoodsName);
            goodsPriceView = itemView.findViewById(R.id.tvGoodsPrice);
        }

        public void bind(GoodsOrderModel item) {
            goodsImage.loadImage(ApiEndpoints.buildUrl("anjia",item.getGoodsPic(),"!poster"), "poster", R.drawable.ic_no_img);
            goodsNameView.setText(item.getGoodsName() != null ? item.getGoodsName() : context.getString(R.string.no_goods_name));
            // Price is held in hundredths, so 1999 becomes 19.99, formatted with two decimals in
            // the default locale.
            goodsPriceView.setText(String.format("%.2f", ((float)item.getGoodsPrice() / 100)));
        }
    }
}
