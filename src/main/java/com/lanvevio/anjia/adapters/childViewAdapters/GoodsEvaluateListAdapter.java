/*
 * Shows a product's reviews as rows with avatar, nickname, time, star rating, bought attribute,
 * text and an inner image grid, and opens a review's detail screen when a row is tapped. When
 * hosted in GoodsEvaluateActivity it asks the activity for more data once binding nears the end of
 * the list; the next flag keeps that to one request until setNext sets it again. Placeholder
 * strings stand in for a missing nickname, attribute or review text.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsEvaluateActivity;
import com.lanvevio.anjia.activities.PublicEvaluateDetailActivity;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价适配器
 */
public class GoodsEvaluateListAdapter extends RecyclerView.Adapter<GoodsEvaluateListAdapter.ItemViewHolder> {

    protected Context context;
    /**
     * Starts empty; setList and set adopt the caller's list by reference.
     */
    private List<EvaluateModel> list = new ArrayList<>();
    /**
     * True while another page may be requested; cleared when a load is triggered and set again
     * only through setNext.
     */
    private boolean next = true;
    /**
     * Reassigned by every holder's constructor, so it holds the image adapter of the most recently
     * created holder; binding uses each holder's own adapter read back from listImg.
     */
    private MediaImgListAdapter imgAdapter;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public GoodsEvaluateListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置列表数据
     *
     * @param list 数据列表
     */
    public void setList(List<EvaluateModel> list) {
        // A null argument is ignored; the caller's list is stored by reference and no notify call
        // is made.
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
    public GoodsEvaluateListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_evaluate_list_item, parent, false));
    }

    /**
     * 绑定
     *
     * @param holder ItemViewHolder
     * @param i      位置
     */
    @Override
    public void onBindViewHolder(final GoodsEvaluateListAdapter.ItemViewHolder holder, final int i) {
        final EvaluateModel model = list.get(i);
        holder.setData(model);
        // Set on every bind so it captures this position's model; the detail screen receives the
        // review id as "EvId" and "G" as "type".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PublicEvaluateDetailActivity.class);
                intent.putExtra("EvId", model.getId());
                intent.putExtra("type", "G");
                context.startActivity(intent);
            }
        });
        if (context != null && context instanceof GoodsEvaluateActivity) {
            // Loading starts once the bound row is among the last five, e.g. with 20 items binding
            // position 15 gives 20 - 15 = 5 and calls dataLoading; next is cleared first so later
            // binds do not repeat the request.
            if (next && list.size() - i <= 5) {
                next = false;
                GoodsEvaluateActivity goodAct = (GoodsEvaluateActivity) context;
                goodAct.dataLoading();
            }
        }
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
    public void add(EvaluateModel item) {
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * 增加列表
     *
     * @param items 新列表
     */
    public void add(List<EvaluateModel> items) {
        // Null or empty input clears the held list instead of adding nothing.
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
    public void set(List<EvaluateModel> items) {
        // A non-empty list is adopted by reference; otherwise the current list is cleared in
        // place.
        if (items != null && items.size() > 0) {
            list = items;
        } else {//重置列表
            list.clear();
        }
    }

    /**
     * A count below 20 turns further loading off, e.g. setNext(12) leaves next false; 20 or more
     * allows one more load.
     */
    public void setNext(int size) {
        if (size < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    /**
     * 评价项ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivUserIcon;
        TextView tvUserNick;
        TextView tvRgbEv;
        TextView tvEvTime;
        TextView tvBuyAttr;
        TextView tvEvContent;
        ColorStateList evContentColors;
        RatingBar rgbGoods;
        RecyclerView listImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivUserIcon = itemView.findViewById(R.id.ivUserIcon);
            tvUserNick = itemView.findViewById(R.id.tvUserNick);
            tvRgbEv = itemView.findViewById(R.id.tvRgbEv);
            tvEvTime = itemView.findViewById(R.id.tvEvTime);
            tvBuyAttr = itemView.findViewById(R.id.tvBuyAttr);
            tvEvContent = itemView.findViewById(R.id.tvEvContent);
            // The layout's own text colors, saved so a reused row showing real text after the grey
            // placeholder gets its original color back.
            evContentColors = tvEvContent.getTextColors();
            rgbGoods = itemView.findViewById(R.id.rgbGoods);
            listImg = itemView.findViewById(R.id.listImg);
            // Each holder gets its own image adapter, so rows never share one image list.
            imgAdapter = new MediaImgListAdapter(context);
            listImg.setAdapter(imgAdapter);
        }

        /**
         * 加载评价数据
         *
         * @param model 评价数据
         */
        public void setData(EvaluateModel model) {
            //加载评价数据
            if (model != null) {
                //加载头像
                String imgName = RequestPath.getImagePath("anjia", model.getUserIcon(), "!user_head");
                // The same default avatar drawable is passed as both fallback images. A null model
                // skips the whole body and leaves the row's previous content.
                ivUserIcon.loadImage(imgName, "head_icon", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
                //获取评价用户昵称
                tvUserNick.setText(model.getUserNick() != null ? model.getUserNick() : context.getString(R.string.no_nick));
                //获取评价时间
                tvEvTime.setText(model.getCreateTime());
                //加载评分数据
                rgbGoods.setRating(model.getOverallRating());
                //加载评价得分
                tvRgbEv.setText("" + model.getOverallRating());
                //加载商品属性
                tvBuyAttr.setText(model.getGoodsAttr() != null ? "" + model.getGoodsAttr().getName() : context.getString(R.string.no_attr));
                //获取评价内容
                if (model.getContent() != null) {
                    tvEvContent.setText(model.getContent());
                    // Restores the saved colors, since this holder may earlier have shown the grey
                    // placeholder.
                    tvEvContent.setTextColor(evContentColors);
                } else {
                    tvEvContent.setText(context.getString(R.string.no_evaluate));
                    // The placeholder text is drawn in grey to set it apart from real review text.
                    tvEvContent.setTextColor(context.getColor(R.color.grey7));
                }
                //加载评价图片
                if (model.getImgs() != null) {
                    //使用本项列表自己的图片适配器
                    MediaImgListAdapter adapter = (MediaImgListAdapter) listImg.getAdapter();
                    // Works on this holder's own adapter, replacing its images and refreshing only
                    // that grid.
                    listImg.setVisibility(View.VISIBLE);
                    adapter.set(model.getImgs());
                    adapter.notifyDataSetChanged();
                    // A tap on the image list is forwarded to itemView.performClick, which runs
                    // the detail-opening listener set in onBindViewHolder.
                    listImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击图片列表时按点击整项处理
                            itemView.performClick();
                        }
                    });
                } else {
                    // Only a null image list hides the grid; an empty non-null list keeps it
                    // visible.
                    listImg.setVisibility(View.GONE);
                }
            }
        }
    }
}
