/*
 * Lists GoodsModel items inside a Fragment, showing name, price, type, sale count and icon.
 * Tapping a row starts GoodsDetailActivity from the fragment with the goods id as the "id" extra.
 * Three setters treat empty input differently: setList ignores null, add(List) appends or clears,
 * and set replaces or clears.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FactoryGoodsListAdapter extends RecyclerView.Adapter<FactoryGoodsListAdapter.FactoryGoodsViewHolder> {
    private List<GoodsModel> list = new ArrayList<GoodsModel>();
    private Fragment fragment;

    public FactoryGoodsListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /*
     * 设置商品数据
     */
    public void setList(List<GoodsModel> list) {
        // Null leaves the current list in place; any other list, empty or not, is stored as is.
        if (list != null) {
            this.list = list;
        }
    }

    @NonNull
    @Override
    public FactoryGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row inflates with the fragment's activity as context, so the fragment must be
        // attached.
        return new FactoryGoodsViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_factory_goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FactoryGoodsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final GoodsModel model = this.list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", model.getId());
                // Starting from the fragment rather than its activity routes any result back to
                // the fragment.
                fragment.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class FactoryGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvGoodsType;
        TextView tvSaleCount;
        ImageViewEx ivGoodsImg;
        public FactoryGoodsViewHolder(View itemView) {
            super(itemView);
            this.tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            this.tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            this.tvGoodsType = itemView.findViewById(R.id.tvGoodsType);
            this.tvSaleCount = itemView.findViewById(R.id.tvSaleCount);
            this.ivGoodsImg = itemView.findViewById(R.id.ivGoodsImg);
        }

        private void setData(GoodsModel model) {
            tvGoodsName.setText(model.getName());
            // Price is held in hundredths: 1999 becomes 19.99.
            float price = model.getPrice() / 100f;
            // String.format uses the default locale, so the decimal separator can differ from a
            // dot.
            tvGoodsPrice.setText(String.format("%.2f", price));
            tvGoodsType.setText(model.getType());
            // Concatenating with "" passes a String, since setText(int) would treat the number as
            // a resource id.
            tvSaleCount.setText("" + model.getSaleCount());

            String imgUrl = RequestPath.getImagePath("goods_list", model.getIcon(), "!goods_icon");
            ivGoodsImg.loadImage(imgUrl, "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
        }
    }

    /*
     * 添加单条记录到列表尾
     */
    public void add(GoodsModel model) {
        if (model != null) {
            this.list.add(model);
        }
    }

    /*
     * 添加多条数据到列表尾，为空时清空列表
     */
    public void add(List<GoodsModel> list) {
        // An empty or null batch clears the list rather than leaving it unchanged.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /*
     * 设置数组
     */
    public void set(List<GoodsModel> list) {
        // The caller's list is stored as is; an empty or null argument clears the current list
        // instead.
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }
}
