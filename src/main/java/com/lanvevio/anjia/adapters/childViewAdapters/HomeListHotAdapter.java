/*
 * Shows hot goods in the home fragment and asks for more as the user scrolls. Binding a row fills
 * it, makes it open GoodsDetailActivity, and near the end of the list may fire two loads: a direct
 * Home.getHot request for the next page, and a dataLoading call on the parent HomeFragment. The
 * next flag gates both loads. The parent call clears it, and only setNext turns it back on, so the
 * owner must call setNext with the size of each page it receives.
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
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.fragments.home.HomeFragment;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class HomeListHotAdapter extends RecyclerView.Adapter<HomeListHotAdapter.HotGoodsViewHolder> {

    private final Fragment fragment;
    /**
     * Page number for the next hot request. It starts at 1 and goes up when the preload point is
     * bound while more pages are expected and no request for the current item count is pending.
     */
    private int page = 1;
    /**
     * Item count at the time the last direct request was sent; -1 means none yet. Rebinding the
     * preload row while the list has not grown therefore sends no second request.
     */
    private int requestedCount = -1;
    /**
     * Distance from the end of the list, in rows, at which loading starts.
     */
    private final int preLoadCount = 5;
    private final String actionHot = "ACTION.HOME.HOT";
    private List<GoodsModel> list = new ArrayList<>();
    private boolean next = true;

    public HomeListHotAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public HomeListHotAdapter.HotGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeListHotAdapter.HotGoodsViewHolder(
                LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_home_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeListHotAdapter.HotGoodsViewHolder holder, int position) {
        final GoodsModel model = list.get(position);
        holder.setData(model, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(fragment.getContext(), GoodsDetailActivity.class);
                intent.putExtra("id", model.getId());
                fragment.getContext().startActivity(intent);
            }
        });


        // Fires only at position count minus 5, and only when that position is above 5, so lists
        // of 10 or fewer rows never trigger it. Example: with 20 rows, binding position 15 records
        // 20, moves page from 1 to 2 and requests page 2 under actionHot.
        if (next && getItemCount() != requestedCount && getItemCount() > 0 && (position - preLoadCount) > 0 && position == (getItemCount() - preLoadCount)) {
            // 需要触发加载下一页数据
            requestedCount = getItemCount();
            this.page++;
            new Home(fragment.getContext()).getHot(actionHot, this.page);
        }

        // 需要通知父级，加载下一页数据
        if (fragment != null && fragment instanceof HomeFragment && next && list.size() - position <= preLoadCount) {
            // 需要触发加载下一页数据
            HomeFragment activity = (HomeFragment) fragment;
            // Runs when any of the last five rows is bound, e.g. positions 15 to 19 of 20.
            // Clearing next stops further parent calls and also blocks the direct request above
            // until setNext turns next back on. The direct request is checked first, so both loads
            // can run in the same bind at position 15.
            next = false;
            activity.dataLoading();
        }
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
     * Null is ignored; an empty batch leaves the rows unchanged.
     */
    public void add(List<GoodsModel> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }

    }

    /**
     * A page shorter than 20 items ends loading and 20 or more turns it back on, e.g. setNext(12)
     * sets next to false.
     */
    public void setNext(int pageSize) {
        if (pageSize < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    protected class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx img;
        ImageView ivCustom;
        TextView tvName;
        TextView tvPrice;
        TextView tvSaleCount;

        public HotGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ivCustom = itemView.findViewById(R.id.ivCustom);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvSaleCount = itemView.findViewById(R.id.tvSaleCount);
        }

        public void setData(GoodsModel model, final int position) {
            if(model.isCustomGoods()){
                ivCustom.setVisibility(View.VISIBLE);
            }else{
                ivCustom.setVisibility(View.GONE);
            }
            img.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!goods_icon"), "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
            tvName.setText(model.getName());
            // A price of 2599 shows as 25.99.
            tvPrice.setText(String.format("%.2f", ((float) model.getPrice() / 100)));
            tvSaleCount.setText(String.valueOf(model.getSaleCount()));
        }


    }
}
