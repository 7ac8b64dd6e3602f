/*
 * Shows browsed goods as rows with image, time, price, name, factory and address, and opens
 * GoodsDetailActivity with the goods id when a row is tapped. Each row also has a selection button
 * whose checked state lives in the GoodsModel's selected flag rather than in the view, so it
 * survives recycling and selectALL can set it for every item. The showEdit flag decides at bind
 * time whether that button is visible. Prices are stored in cents and shown with two decimals, so
 * 12345 becomes "123.45". The mutators change the list without notifying the RecyclerView, so the
 * caller must notify it afterwards.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * 个人中心我的足迹界面
 */
public class MineFootPrintAdapter extends RecyclerView.Adapter<MineFootPrintAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Starts empty so the adapter can be attached before data arrives; setList and set may later
     * swap in the caller's own list object.
     */
    private List<GoodsModel> list = new ArrayList<>();
    //是否显示左边的勾选框
    private boolean showEdit = false;

    public MineFootPrintAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given reference without copying; null keeps the current list.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public MineFootPrintAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_foot_print_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineFootPrintAdapter.ItemViewHolder holder, final int position) {
        final GoodsModel model = list.get(position);

        holder.setData(model);

        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so the click always opens the goods now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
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
     * A null or empty batch clears all entries rather than being ignored.
     */
    public void add(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * Replaces the list by reference when non-empty; null or empty clears the current list
     * instead.
     */
    public void set(List<GoodsModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    //批量选择当前数据列表
    public void selectALL() {
        // Only sets the model flags; rows already on screen keep their old checkbox state until
        // the caller notifies the adapter and they are rebound.
        for (GoodsModel model : list) {
            model.setSelected(true);
        }
    }

    /**
     * Takes effect only for rows bound after the call, so the caller must notify the adapter for
     * visible rows to show or hide the button.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }
    //-----------------------------------------------------------------------------------------ItemViewHolder

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageViewEx ivImage;
        private TextView tvTime, tvName, tvPrice, tvFactory, tvLocation;
        private RadioButton radioFootSeled;
        private LinearLayout layoutFoot;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutFoot = (LinearLayout) itemView.findViewById(R.id.layoutFoot);
            ivImage = (ImageViewEx) itemView.findViewById(R.id.ivImage);
            radioFootSeled = (RadioButton) itemView.findViewById(R.id.radioFootSeled);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvFactory = (TextView) itemView.findViewById(R.id.tvFactory);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
        }

        //设置数据
        public void setData(final GoodsModel model) {

            //更新时间
            model.getpData();

            //商品图片
            ivImage.loadImage(RequestPath.getImagePath("anjia", model.getIcon(),
                    "!goods_icon"), "goods_icon", R.drawable.ic_no_img,
                    R.drawable.ic_img_error);
            //时间
            tvTime.setText(model.getpData());
            //价格，单位是分，需要转换为元，2位小数
            tvPrice.setText(String.format("%.2f", model.getPrice() / 100f));

            //商品名称
            tvName.setText(model.getName());
            //工厂名称
            tvFactory.setText(model.getFactory());
            //地址
            tvLocation.setText(model.getAddress());

            //是否显示编辑复选框
            if (showEdit) {
                radioFootSeled.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no room in the row.
                radioFootSeled.setVisibility(View.GONE);
            }
            // Checked state is copied from the model on every bind, because a recycled button
            // would otherwise keep the previous item's state.
            radioFootSeled.setChecked(model.isSelected());

            //监听
            radioFootSeled.setOnClickListener(new View.OnClickListener() {
                // A RadioButton only turns itself on when clicked, so flipping the model flag and
                // writing it back is what lets a second click clear the selection.
                @Override
                public void onClick(View v) {

                    //翻转选择状态
                    model.setSelected(!model.isSelected());
                    //判断是否设置选中
                    radioFootSeled.setChecked(model.isSelected());
                }
            });
        }
    }
}
