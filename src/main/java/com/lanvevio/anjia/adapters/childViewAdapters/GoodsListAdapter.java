/*
 * Shows goods as rows with icon, custom-goods mark, name, price converted from cents, sales count,
 * origin and optional factory name. Tapping a row opens the goods detail screen with the goods id,
 * and tapping the factory area shows the factory name in a Snackbar. When hosted in
 * GoodsListActivity, binding one of the last five rows calls searching() once, and setNext decides
 * whether that may happen again. Unlike the sibling adapters, an empty list passed to add or set
 * does not clear anything.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.activities.GoodsListActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListViewHolder> {

    private final Context context;
    /**
     * Starts empty; set adopts the caller's list by reference rather than copying it.
     */
    private List<GoodsModel> list = new ArrayList<>();
    /**
     * Gate for the load-more call; cleared when searching() is triggered and restored only by
     * setNext.
     */
    private boolean next = true;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public GoodsListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 创建
     *
     * @param parent 父布局
     * @return GoodsListViewHolder
     */
    @Override
    public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_list_item, parent, false));
    }

    /**
     * 绑定
     *
     * @param holder ViewHolder
     * @param i      位置
     */
    @Override
    public void onBindViewHolder(GoodsListViewHolder holder, int i) {
        // Listeners are set on every bind so they capture the model for this position; the detail
        // screen receives the goods id as "id".
        final GoodsModel model = list.get(i);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);//打开商品详情
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
        // The factory area's listener is set through the holder accessor on each bind, so the
        // Snackbar shows this model's factory name.
        holder.getLayoutFactory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取厂商名字并显示出来
                Snackbar.make(v, model.getFactory(), Snackbar.LENGTH_SHORT).show();
            }
        });
        //加载更多
        if (context != null && context instanceof GoodsListActivity) {
            // Triggers when the bound row is among the last five, e.g. with 40 items binding
            // position 35 gives 40 - 35 = 5 and calls searching() once.
            if (next && list.size() - i <= 5) {
                next = false;
                GoodsListActivity goodAct = (GoodsListActivity) context;
                goodAct.searching();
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
     * @param model 项
     */
    public void add(GoodsModel model) {
        // Stores the model as given, with no null check.
        list.add(model);
    }

    /**
     * 增加列表
     *
     * @param goods 增加的列表
     */
    public void add(List<GoodsModel> goods) {
        // Null is ignored and an empty list adds nothing, so neither clears the list.
        if (goods != null) {
            list.addAll(goods);
        }
    }

    /**
     * 设置列表
     *
     * @param blogs 设置后新的列表
     */
    public void set(List<GoodsModel> blogs) {
        // Any non-null list, even an empty one, replaces the held one by reference; only null
        // clears it.
        if (blogs != null) {
            list = blogs;
        } else {//清空列表
            clear();
        }
    }

    /**
     * A count below 20 stops further searching() calls; 20 or more allows one more.
     */
    public void setNext(int size) {
        if (size < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    /**
     * Clears the held list object in place, which after set is the caller's own list.
     */
    public void clear() {
        list.clear();
    }

    /**
     * 检测商品是否为空
     *
     * @return 是否为空
     */
    public boolean isEmpty() {
        // True when there are no items.
        return list == null || list.size() <= 0;
    }

    /**
     * 视图管理
     */
    protected class GoodsListViewHolder extends RecyclerView.ViewHolder {
        private final ImageViewEx img;
        private final TextView tvName;
        private final TextView tvPrice;
        private final TextView tvFactory;
        private final TextView tvLocation;
        private final TextView tvSaleCount;
        private final ImageView ivCustom;
        private final LinearLayout layoutFactory;

        /**
         * 构造方法
         *
         * @param view 界面
         */
        public GoodsListViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ivCustom = view.findViewById(R.id.ivCustom);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvFactory = view.findViewById(R.id.tvFactory);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvSaleCount = view.findViewById(R.id.tvSaleCount);
            layoutFactory = view.findViewById(R.id.layoutFactory);
        }

        public LinearLayout getLayoutFactory() {
            return layoutFactory;
        }

        /**
         * 设置数据
         *
         * @param model 数据
         */
        public void setData(GoodsModel model) {
            // The custom mark is shown only for custom goods and hidden otherwise, so a reused row
            // is reset.
            if (model.isCustomGoods()) {
                ivCustom.setVisibility(View.VISIBLE);
            } else {
                ivCustom.setVisibility(View.GONE);
            }

            //写入图片数据
            String imgName = RequestPath.getImagePath("anjia", model.getIcon(), "!goods_icon");
            // Below, the price is cents divided by 100 with two decimals, e.g. 1999 shows as
            // 19.99.
            img.loadImage(imgName, "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
            //写入商品名称
            tvName.setText(model.getName());
            //设置卖价
            tvPrice.setText(String.format("%.2f", model.getPrice() / 100F));
            //设置已卖数量
            tvSaleCount.setText("" + model.getSaleCount());
            //设置起运地
            tvLocation.setText(model.getAddress());
            //写入生产商,如果有厂家，显示厂家，如果没有厂家，则隐藏
            String factory = model.getFactory();
            // The factory text shows only when it is non-blank after trimming; null, an empty
            // string or spaces hide it.
            if (null != factory && !factory.trim().isEmpty()) {
                tvFactory.setVisibility(View.VISIBLE);
                tvFactory.setText(factory);
            } else {
                tvFactory.setVisibility(View.GONE);
            }
            //设置起运地
            tvLocation.setText(model.getAddress());
        }
    }
}
