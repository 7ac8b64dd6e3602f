/*
 * Shows hot goods in a list hosted by an activity, one view_home_hot row per GoodsModel, and loads
 * further pages while the user scrolls. Each bind fills the row and makes it open
 * GoodsDetailActivity. Near the end of the list a bind may also send a Home.getHot request for the
 * next page and, when the context is an OrderRefundCancelDeleteSuccessActivity, call its
 * dataLoading. Only lastHotLoadCount guards the direct request. The parent call is guarded by
 * next, which that call clears and setNext restores.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.activities.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class HomeListHotContexAdapter extends RecyclerView.Adapter<HomeListHotContexAdapter.HotGoodsViewHolder> {

    private final Context context;
    /**
     * Page number for the next hot request. It starts at 1 and goes up the first time the preload
     * point is bound for a given list size.
     */
    private int page = 1;
    /**
     * Item count when the last request was sent; -1 means none yet. A new request needs the list
     * to have changed size since then.
     */
    private int lastHotLoadCount = -1;
    private final int preLoadCount = 5;
    private final String actionHot = "ACTION.HOME.HOT";
    private List<GoodsModel> list = new ArrayList<>();
    private boolean next = true;

    public HomeListHotContexAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HomeListHotContexAdapter.HotGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeListHotContexAdapter.HotGoodsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.view_home_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeListHotContexAdapter.HotGoodsViewHolder holder, int position) {
        final GoodsModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });


        // This check does not look at next, so it sends a page request each time the list has
        // grown and the row at count minus 5 is bound. Example: with 25 rows, binding position 20
        // passes because 20 - 5 = 15 > 0 and 20 == 25 - 5, so lastHotLoadCount becomes 25 and page
        // goes up by one.
        if (getItemCount() > 0 && (position - preLoadCount) > 0 && position == (getItemCount() - preLoadCount)
                && getItemCount() != lastHotLoadCount) {
            // 需要触发加载下一页数据
            lastHotLoadCount = getItemCount();
            this.page++;
            new Home(context).getHot(actionHot, this.page);
        }

        // 需要通知父级，加载下一页数据
        if (context != null && context instanceof OrderRefundCancelDeleteSuccessActivity && next && list.size() - position <= preLoadCount) {
            // 需要触发加载下一页数据
            OrderRefundCancelDeleteSuccessActivity activity = (OrderRefundCancelDeleteSuccessActivity) context;
            // Runs when any of the last five positions is bound, e.g. 20 to 24 of 25. It clears
            // next, so the activity is not called again until setNext sets next back to true.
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

    /**
     * Keeps the caller's list object itself; null keeps the current one.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }

    }

    /**
     * A page of fewer than 20 items means there are no more pages. For example, setNext(20) turns
     * the parent call back on, and setNext(19) leaves it off.
     */
    public void setNext(int pageSize) {
        if (pageSize < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    protected class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageViewEx img;
        private final ImageView ivCustom;
        private final TextView tvName;
        private final TextView tvPrice;
        private final TextView tvSaleCount;

        public HotGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ivCustom = itemView.findViewById(R.id.ivCustom);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvSaleCount = itemView.findViewById(R.id.tvSaleCount);
        }

        public void setData(GoodsModel model) {
            // Visibility is set in both branches because a recycled holder keeps the ivCustom
            // state of its last row.
            if(model.isCustomGoods()){
                ivCustom.setVisibility(View.VISIBLE);
            }else{
                ivCustom.setVisibility(View.GONE);
            }
            img.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!goods_icon"), "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
            tvName.setText(model.getName());
            // A price of 1050 shows as 10.50 after division by 100.
            tvPrice.setText(String.format("%.2f", ((float) model.getPrice() / 100)));
            tvSaleCount.setText(String.valueOf(model.getSaleCount()));
        }


    }
}
