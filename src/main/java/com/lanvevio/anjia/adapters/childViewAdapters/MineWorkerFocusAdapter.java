/*
 * Shows followed workers as rows with avatar, nickname, work years, service description and
 * service area, and opens WorkerDetailActivity with the worker's id when a row is tapped. The
 * adapter keeps one List that setList, set and the two add methods replace or change. None of them
 * notifies the RecyclerView, so the caller must call a notify method for rows to refresh.
 * ItemViewHolder finds its views once when created, and onBindViewHolder fills them, sets the
 * click listener and gives only the first row a top margin.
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
import com.lanvevio.anjia.activities.WorkerDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/*
 * 个人中心关注工人
 */
public class MineWorkerFocusAdapter extends RecyclerView.Adapter<MineWorkerFocusAdapter.ItemViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until data is supplied.
     */
    private List<WorkerModel> list = new ArrayList<>();
    protected Context context;

    public MineWorkerFocusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shares the caller's list object instead of copying it; null leaves the current list as it
     * is.
     */
    public void setList(List<WorkerModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public MineWorkerFocusAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_worker_focus, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineWorkerFocusAdapter.ItemViewHolder holder, final int position) {
        // The model is captured as final so the click listener opens the worker bound here, not
        // one that later occupies the same position.
        final WorkerModel model = list.get(position);

        holder.setData(model);

        //监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WorkerDetailActivity.class);
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });

        //设置顶部边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Views are recycled, so non-first rows must have their margin reset to 0 or a view once
        // used at position 0 would keep the gap.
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

    public void add(WorkerModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Appends a page; a null or empty batch clears the whole list rather than leaving it
     * unchanged.
     */
    public void add(List<WorkerModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * A non-empty list replaces the current one by reference; null or empty clears it.
     */
    public void set(List<WorkerModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    //----------------------------------------------------------------------------------------------ItemViewHolder

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageViewEx ivImage;
        TextView tvNick;
        TextView tvWorkerYear;
        TextView tvServiceIntroduce;
        TextView tvServiceAddr;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageViewEx) itemView.findViewById(R.id.ivImage);
            tvNick = (TextView) itemView.findViewById(R.id.tvNick);
            tvWorkerYear = (TextView) itemView.findViewById(R.id.tvWorkerYear);
            tvServiceIntroduce = (TextView) itemView.findViewById(R.id.tvServiceIntroduce);
            tvServiceAddr = (TextView) itemView.findViewById(R.id.tvServiceAddr);
        }

        //设置数据
        public void setData(WorkerModel model) {
            //工人图片，请求在线图片缩略图
            ivImage.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!worker_head"),
                    "worker_head", R.drawable.ctrl_default_head_128px);
            //昵称
            tvNick.setText(model.getNick());
            //工作年限
            tvWorkerYear.setText(model.getWorkYears());
            //服务内容
            tvServiceIntroduce.setText(model.getServiceIntroduce());
            //服务地区
            tvServiceAddr.setText(model.getServiceAddr());
        }
    }
}
