/*
 * Shows newly listed goods in the home fragment, one view_home_new row per GoodsModel, with no
 * paging. The list field backs getItemCount and onBindViewHolder and is replaced or changed by
 * setList, set and add. None of these notify the RecyclerView, so callers must do so afterwards.
 * Each bind fills the row through ListViewHolder.setData and makes the row open
 * GoodsDetailActivity with the goods id, using the fragment's context both to inflate and to start
 * the activity.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class HomeListNewAdapter extends RecyclerView.Adapter<HomeListNewAdapter.ListViewHolder> {

    private final Fragment fragment;

    /**
     * Starts empty, so the adapter shows nothing before data is set.
     */
    private List<GoodsModel> list = new ArrayList<>();

    public HomeListNewAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores null; any other list, even an empty one, replaces the held reference and is not
     * copied.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(
                LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_home_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        final GoodsModel model = list.get(position);
        holder.setData(model);
        // Reset on each bind, so a click on a recycled row uses the model the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(fragment.getContext(), GoodsDetailActivity.class);
                intent.putExtra("id", model.getId());
                fragment.getContext().startActivity(intent);
            }
        });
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
     * Null or empty batches are ignored here, while set clears on empty.
     */
    public void add(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * Null or empty clears the held list in place.
     */
    public void set(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    protected class ListViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx img;
        ImageView ivCustom;
        TextView tvName;
        TextView tvPrice;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ivCustom = itemView.findViewById(R.id.ivCustom);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }

        public void setData(GoodsModel model) {
            // Both branches set visibility, so a recycled row does not keep the ivCustom state of
            // its previous item.
            if(model.isCustomGoods()){
                ivCustom.setVisibility(View.VISIBLE);
            }else{
                ivCustom.setVisibility(View.GONE);
            }
            img.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!goods_icon"), "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
            tvName.setText(model.getName());
            // The price is divided by 100 with two decimals, e.g. 4800 shows as 48.00.
            tvPrice.setText(String.format("%.2f", ((float) model.getPrice() / 100)));
        }
    }
}
