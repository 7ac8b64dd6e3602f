/*
 * Shows a list of FactoryModel entries as rows with a logo, name and address, and opens
 * FactoryDetailActivity with the factory's id when a row is tapped. The adapter keeps one List
 * that setList, set and the two add methods replace or change. None of these calls a notify
 * method, so the caller must notify the RecyclerView afterwards for rows to refresh.
 * onCreateViewHolder inflates the row and ItemViewHolder finds its views once; onBindViewHolder
 * then fills them for each position and gives only the first row a top margin.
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
import com.lanvevio.anjia.activities.FactoryDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.factory.FactoryModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/*
 * 个人中心关注工厂
 */
public class MineFactoryStarAdapter extends RecyclerView.Adapter<MineFactoryStarAdapter.ItemViewHolder> {

    /**
     * Starts empty, so getItemCount and both add methods work before any data arrives.
     */
    private List<FactoryModel> list = new ArrayList<>();
    protected Context context;

    public MineFactoryStarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes through either reference
     * affect both; null leaves the current list in place.
     */
    public void setList(List<FactoryModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public MineFactoryStarAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_factory_star, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineFactoryStarAdapter.ItemViewHolder holder, final int position) {
        final FactoryModel model = list.get(position);

        holder.setData(model);

        //监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, FactoryDetailActivity.class);
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });

        //设置顶部边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Rows are recycled, so the else branch must reset the margin to 0; without it a view that
        // once showed position 0 would keep the extra gap at another position.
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

    public void add(FactoryModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Appends a page of results; a null or empty batch clears every entry instead of leaving the
     * list unchanged.
     */
    public void add(List<FactoryModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * Unlike setList, a null or empty argument clears the current list; a non-empty one replaces
     * it by reference.
     */
    public void set(List<FactoryModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    //----------------------------------------------------------------------------------------------ItemViewHolder

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageViewEx ivImage;
        private TextView tvFactory, tvAddr;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageViewEx) itemView.findViewById(R.id.ivImage);
            tvFactory = (TextView) itemView.findViewById(R.id.tvFactory);
            tvAddr = (TextView) itemView.findViewById(R.id.tvAddr);
        }

        //设置数据
        public void setData(FactoryModel model) {
            //工厂logo
            ivImage.loadImage(RequestPath.getImagePath("anjia", model.getLogo(), "!factory_logo"),
                    "factory_logo", R.drawable.ic_no_img, R.drawable.ic_img_error);
            //名称
            tvFactory.setText(model.getName());
            //地址
            tvAddr.setText(model.getAddress());
        }
    }
}
