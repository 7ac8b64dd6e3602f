/*
 * Lists goods tracking log entries, each row showing the entry's name, explanation and time
 * exactly as the model gives them. The adapter only stores and exposes the list; changing it
 * through setList, add or set does not refresh the view, so the caller must notify the
 * RecyclerView afterwards.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.order.StaLogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品寻路信息列表适配器
 */
public class GoodsMapNavigationInfoListAdapter extends RecyclerView.Adapter<GoodsMapNavigationInfoListAdapter.ItemViewHolder> {

    /**
     * Starts empty so getItemCount works before data arrives; setList and set adopt the caller's
     * list by reference.
     */
    private List<StaLogModel> list = new ArrayList<>();
    private Context context;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public GoodsMapNavigationInfoListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置列表数据
     *
     * @param list 数据列表
     */
    public void setList(List<StaLogModel> list) {
        // A null argument is ignored and the current list is kept.
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * 创建
     *
     * @param parent 父布局
     * @return ItemViewHolder
     */
    @Override
    public GoodsMapNavigationInfoListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, leaving attachment
        // to RecyclerView.
        return new GoodsMapNavigationInfoListAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_map_navigation_info_list_item, parent, false));
    }

    /**
     * 绑定
     *
     * @param holder ItemViewHolder
     * @param i      位置
     */
    @Override
    public void onBindViewHolder(final GoodsMapNavigationInfoListAdapter.ItemViewHolder holder, final int i) {

        final StaLogModel model = list.get(i);
        holder.setData(model);
    }

    /**
     * 获取列表条数
     *
     * @return 数量
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 增加一项
     *
     * @param item 新项
     */
    public void add(StaLogModel item) {
        // A null entry is skipped instead of being stored.
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * 增加列表
     *
     * @param items 新列表
     */
    public void add(List<StaLogModel> items) {
        // Null or empty input clears the held list rather than leaving it unchanged.
        if (items != null && items.size() > 0) {
            list.addAll(items);
        } else {//重置列表
            list.clear();
        }
    }

    /**
     * 设置数据列表
     *
     * @param items 新列表
     */
    public void set(List<StaLogModel> items) {
        // A non-empty list replaces the held one; otherwise the current list is cleared in place,
        // which also empties the caller's list if it was adopted earlier.
        if (items != null && items.size() > 0) {
            list = items;
        } else {//重置列表
            list.clear();
        }
    }

    /**
     * ViewHolder管理
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvExplanation;
        TextView tvDateTime;

        /**
         * 构造方法
         *
         * @param itemView 界面
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            // These three views are refilled by setData on every bind, each straight from the
            // model with no formatting, so a reused row never keeps old text.
            tvName = itemView.findViewById(R.id.tvName);
            tvExplanation = itemView.findViewById(R.id.tvExplanation);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
        }

        /**
         * 设置显示的数据
         *
         * @param model 数据
         */
        public void setData(StaLogModel model) {
            //写入名称
            tvName.setText(model.getName());
            //写入说明
            tvExplanation.setText(model.getExplanation());
            //写入日期
            tvDateTime.setText(model.getDTime());
        }
    }
}
