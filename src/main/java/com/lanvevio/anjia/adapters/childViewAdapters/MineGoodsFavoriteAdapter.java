/*
 * Shows favourite goods as rows with image, name, price, factory and address, and opens
 * GoodsDetailActivity with the goods id when a row is tapped. The adapter keeps one List that
 * setList, set, clear and the two add methods replace or change, and none of them notifies the
 * RecyclerView, so the caller must do so afterwards. Prices are stored in cents and shown with two
 * decimals, so 990 becomes "9.90". Only the first row gets a top margin, set in onBindViewHolder.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/*
 * 个人中心我的收藏界面
 */
public class MineGoodsFavoriteAdapter extends RecyclerView.Adapter<MineGoodsFavoriteAdapter.ItemViewHolder> {

    /**
     * Starts empty; setList and set may replace it with the caller's own list object rather than a
     * copy.
     */
    private List<GoodsModel> list = new ArrayList<>();
    protected Context context;

    public MineGoodsFavoriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null keeps the current list; otherwise the reference is shared, so the caller's later
     * changes show up here.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Clears in place, so if the list came from setList or set the caller's list is emptied as
     * well.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public MineGoodsFavoriteAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_goods_favorite_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineGoodsFavoriteAdapter.ItemViewHolder holder, final int position) {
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

        //设置顶部边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Because views are recycled, the else branch resets the margin to 0 so a view that once
        // held position 0 does not keep the gap elsewhere.
        if (position == 0) {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.fab_margin);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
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
     * Appends a page of results; a null or empty batch clears every entry.
     */
    public void add(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * A non-empty argument replaces the list by reference; null or empty clears the current one.
     */
    public void set(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }

    }

    //----------------------------------------------------------------------------------------------ItemViewHolder

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageViewEx ivImage;
        private TextView tvTitle, tvPrice, tvFactory, tvLocation;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageViewEx) itemView.findViewById(R.id.ivImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvFactory = (TextView) itemView.findViewById(R.id.tvFactory);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
        }

        //设置数据
        public void setData(GoodsModel model) {
            //商品图片，请求在线图片缩略图
            ivImage.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!goods_icon"),
                    "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
            //商品名称
            tvTitle.setText(model.getName());
            //价格，单位是分，需要转换为元，2位小数
            tvPrice.setText(String.format("%.2f", model.getPrice() / 100f));
            //工厂名称
            tvFactory.setText(model.getFactory());
            //地址
            tvLocation.setText(model.getAddress());
        }
    }
}
