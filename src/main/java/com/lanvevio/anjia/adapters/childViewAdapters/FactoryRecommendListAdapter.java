/*
 * Turns a list of GoodsModel items into RecyclerView rows built from
 * view_factory_recommend_list_item, each showing a name, a price, a sale count and an image. The
 * owning Fragment supplies the Context for inflation, and tapping a row makes the Fragment start
 * GoodsDetailActivity with that item's id. Data comes in through setList, set or the two add
 * overloads. None of these notify the RecyclerView, so after any change the caller must signal it
 * before getItemCount and onBindViewHolder read the shared list again.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FactoryRecommendListAdapter extends RecyclerView.Adapter<FactoryRecommendListAdapter.RecommendGoodsViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until data arrives. setList or set can replace it
     * with the caller's own list object.
     */
    private List<GoodsModel> list = new ArrayList<>();

    private Fragment fragment;

    public FactoryRecommendListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null argument is ignored and the current items stay. Otherwise the given list object
     * itself becomes the backing list, so later changes the caller makes to it show up in this
     * adapter.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public RecommendGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendGoodsViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_factory_recommend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendGoodsViewHolder holder, int position) {
        // The model is final so the click listener below can capture it. The listener is replaced
        // on every bind, so a recycled row always opens the item it currently shows.
        final GoodsModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(fragment.getActivity(), GoodsDetailActivity.class);
                i.putExtra("id", model.getId());
                fragment.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null models are skipped. Appending does not notify the RecyclerView.
     */
    public void add(GoodsModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Appends a non-empty batch to the current items. A null or empty batch clears every current
     * item instead of leaving them unchanged.
     */
    public void add(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * A non-empty list is adopted by reference, replacing the old one. A null or empty argument
     * clears the current list in place.
     */
    public void set(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    public class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvSaleCount;
        ImageViewEx ivGoodsImg;

        public RecommendGoodsViewHolder(View itemView) {
            super(itemView);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
            tvSaleCount = (TextView) itemView.findViewById(R.id.tvSaleCount);
            ivGoodsImg = (ImageViewEx) itemView.findViewById(R.id.ivGoodsImg);
        }

        private void setData(GoodsModel model) {

            tvGoodsName.setText(model.getName());
            // The price is divided by 100 and shown with two decimals, so 12345 becomes 123.45.
            tvGoodsPrice.setText(String.format("%.2f", model.getPrice() / 100f));
            // Concatenating with an empty string turns the count into text. Passing an int to
            // setText would be treated as a string resource id.
            tvSaleCount.setText(model.getSaleCount() + "");
            ivGoodsImg.loadImage(RequestPath.getImagePath("goods_list", model.getIcon(), "!goods_icon"), "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);

        }

    }
}
