/*
 * Shows the goods lines of an order in a RecyclerView, one view_goods_order_goods_list_item row
 * per GoodsOrderModel. The adapter holds one list reference: setList, set and both add methods
 * replace or change it, and getItemCount and onBindViewHolder read it. None of these methods
 * notifies the RecyclerView, so callers must call a notify method after changing the data. Each
 * bind passes the model to ItemViewHolder.setData, which fills the row and makes the measure area
 * open OrderGoodsMeasureDataActivity for that row's door.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.OrderGoodsMeasureDataActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderGoodsListAdapter extends RecyclerView.Adapter<GoodsOrderGoodsListAdapter.ItemViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before data arrives. setList and set store the
     * caller's list object itself, so later changes the caller makes through that reference show
     * up here too.
     */
    private List<GoodsOrderModel> list = new ArrayList<>();
    private Context context;

    public GoodsOrderGoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is ignored and the current list is kept; an empty list is stored as given, whereas set
     * clears instead.
     */
    public void setList(List<GoodsOrderModel> list) {
        if (list != null) {
            this.list = list;
        }
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.view_goods_order_goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(GoodsOrderModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Appends a non-empty batch. A null or empty batch clears every current row instead of doing
     * nothing, so passing an empty page empties the adapter.
     */
    public void add(List<GoodsOrderModel> list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }

    }

    /**
     * A non-empty list replaces the stored reference. Null or empty clears the list currently
     * held, which may be a list the caller passed in earlier.
     */
    public void set(List<GoodsOrderModel> list) {
        if (list != null && list.size() != 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup layoutFactory;
        ViewGroup layoutGoods;
        ViewGroup layoutMeasure;
        TextView tvFactoryName;
        TextView tvGoodsName;
        TextView tvAttr;
        TextView tvPrice;
        TextView tvGoodsCount;
        TextView tvGoodsPrice;
        TextView tvNote;
        ImageViewEx img;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutFactory = itemView.findViewById(R.id.layoutFactory);
            layoutGoods = itemView.findViewById(R.id.layoutGoods);
            layoutMeasure = itemView.findViewById(R.id.layoutMeasure);
            tvFactoryName = itemView.findViewById(R.id.tvFactoryName);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvAttr = itemView.findViewById(R.id.tvAttr);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvGoodsCount = itemView.findViewById(R.id.tvGoodsCount);
            tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            tvNote = itemView.findViewById(R.id.tvNote);
            img = itemView.findViewById(R.id.img);
        }

        public void setData(final GoodsOrderModel model) {
            img.loadImage(RequestPath.getImagePath("anjia", model.getGoodsPic(), "!poster"), "poster", R.drawable.ic_no_img);
            // An empty goods id shows the factory layout and hides the goods layout; otherwise the
            // goods name is shown instead. Both branches set visibility explicitly because a
            // recycled holder keeps the state of the row it showed before.
            if (StringUtil.isEmpty(model.getGoodsId())) {
                layoutFactory.setVisibility(View.VISIBLE);
                layoutGoods.setVisibility(View.GONE);
                tvFactoryName.setText(model.getFactoryName());
            } else {
                layoutFactory.setVisibility(View.GONE);
                layoutGoods.setVisibility(View.VISIBLE);
                tvGoodsName.setText(model.getGoodsName());
            }

            if (model.getGoodsAttr() != null) {
                GoodsAttrListModel goodsAttr = model.getGoodsAttr();
                tvAttr.setText(goodsAttr.getName());
            } else {
                // Cleared rather than left alone, so a recycled row does not keep the previous
                // item's attribute text.
                tvAttr.setText("");
            }

            // Only the first note is shown; with a null or empty note list a fixed placeholder
            // text is set.
            if (model.getGoodsNote() != null && model.getGoodsNote().size() > 0) {
                tvNote.setText(model.getGoodsNote().get(0).getNote());
            } else {
                tvNote.setText("未备注信息");
            }
            // Sets the factory name on every row, so tvFactoryName holds it even when the factory
            // layout is hidden.
            tvFactoryName.setText(model.getFactoryName());
            // The cast to float makes the division by 100 fractional, and the result gets two
            // decimals, e.g. 12345 becomes 123.45. String.format uses the default locale's decimal
            // separator. Both price views get the same text.
            tvPrice.setText("" + String.format("%.2f", ((float) model.getGoodsPrice() / 100)));
            tvGoodsPrice.setText("" + String.format("%.2f", ((float) model.getGoodsPrice() / 100)));
            tvGoodsCount.setText("" + model.getGoodsQuantity());
            // A new listener is set on each bind, so a click reads the model the row shows now.
            // Without a door, the sizeId extra is an empty string.
            layoutMeasure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, OrderGoodsMeasureDataActivity.class);
                    intent.putExtra("sizeId", model.getDoor() != null ? model.getDoor().getId() : "");
                    context.startActivity(intent);
                }
            });
        }

    }
}
