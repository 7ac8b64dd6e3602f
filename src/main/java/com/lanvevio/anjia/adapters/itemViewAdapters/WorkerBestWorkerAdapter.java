/*
 * Lists workers in a RecyclerView: each row shows the worker's head image, loaded from a path that
 * RequestPath.getImagePath builds, together with a nickname. Tapping a row opens
 * WorkerDetailActivity with the worker's id in the "id" extra. The list is filled through set or
 * the two add overloads and read by position in onBindViewHolder. None of these methods sends a
 * change notification.
 */
package com.lanvevio.anjia.adapters.itemViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.WorkerDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class WorkerBestWorkerAdapter extends RecyclerView.Adapter<WorkerBestWorkerAdapter.ItemViewHolder> {

    private List<WorkerModel> list = new ArrayList<>();
    private Context context;

    public WorkerBestWorkerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加
     *
     * @param item
     */
    public void add(WorkerModel item) {
        // The check is on the held list, not on the item, so a null item is still added.
        if (list != null)
            list.add(item);
    }

    /**
     * 添加
     *
     * @param list
     */
    public void add(List<WorkerModel> list) {
        // Null or empty input leaves the list untouched. Otherwise the items are appended to the
        // held list.
        if (list != null && list.size() > 0)
            this.list.addAll(list);
    }

    /**
     * 设置
     *
     * @param list
     */
    public void set(List<WorkerModel> list) {
        // Non-empty input is held by reference. Null or empty clears the held list, which may be
        // one a caller passed in earlier.
        if (list != null && list.size() > 0)
            this.list = list;
        else
            this.list.clear();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_worker_best, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        WorkerModel worker = list.get(position);
        // 监听事件，进入师傅详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WorkerDetailActivity.class);
                intent.putExtra("id", worker.getId());
                context.startActivity(intent);
            }
        });
        holder.setData(worker);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 视图Holder
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        //头像
        private ImageViewEx imgHead;
        //昵称
        private TextView tvName;


        /**
         * 构造函数
         *
         * @param view
         */
        public ItemViewHolder(View view) {
            super(view);
            imgHead = view.findViewById(R.id.imgHead);

            tvName = view.findViewById(R.id.tvName);
        }

        /**
         * 设置数据
         * 获取师傅头像的组成地址 获取师傅昵称 判断昵称是否存在
         *
         * @param model
         */
        public void setData(WorkerModel model) {
            imgHead.loadImage(
                    RequestPath.getImagePath(
                            "anjia",
                            model.getIcon(),
                            "!worker_head"
                    ),
                    "worker_head",
                    R.drawable.ctrl_default_head_128px
            );


            // 如果昵称存在正常显示，如果不存在填充"无昵称"
            String txtNick;
            // Only null falls back to R.string.no_nick, and an empty nickname shows as blank text.
            // For example, getNick() returning null gives the no_nick string, while "" gives an
            // empty name.
            txtNick = model.getNick() != null ? model.getNick() : context.getString(R.string.no_nick);

            tvName.setText(txtNick);
        }
    }
}
