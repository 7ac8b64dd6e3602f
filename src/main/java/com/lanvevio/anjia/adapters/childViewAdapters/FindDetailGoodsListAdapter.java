/*
 * Turns GoodsModel items into rows built from view_find_detail_goods_list_item, each showing an
 * image, a name and a price, with no click handling. The Context given to the constructor is used
 * both for inflation and for the fallback name string. setList swaps in any non-null list and add
 * appends. A null or empty batch given to add or set clears the items. None of these notify the
 * RecyclerView, so the caller must do so after changing data.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FindDetailGoodsListAdapter extends RecyclerView.Adapter<FindDetailGoodsListAdapter.ItemViewHolder> {

    /**
     * Backing data, read by position during binding. It may become the caller's own list object
     * through setList or set.
     */
    private List<GoodsModel> list = new ArrayList<>();
    private final Context context;

    public FindDetailGoodsListAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Null is ignored. Any other list, even an empty one, is adopted by reference.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_find_detail_goods_list_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GoodsModel model = list.get(position);
        holder.setData(model);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(GoodsModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * A null or empty batch clears the list rather than leaving it unchanged.
     */
    public void add(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    public void set(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivGoodsImg;
        TextView tvGoodsName;
        TextView tvGoodsPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = (ImageViewEx) itemView.findViewById(R.id.ivGoodsImg);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
        }

        public void setData(GoodsModel model) {
            // The image path is built by RequestPath.getImagePath from the model's icon value. A
            // single drawable resource is passed for the image view to use.
            ivGoodsImg.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!poster"), "poster", R.drawable.ic_no_img);
            // A null name falls back to the no_goods_name string resource.
            tvGoodsName.setText(model.getName() != null ? model.getName() : context.getString(R.string.no_goods_name));
            // The value from getPrice is shown as it is, with no division or decimal formatting.
            tvGoodsPrice.setText(model.getPrice() + "");
        }
    }
}
