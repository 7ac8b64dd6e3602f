/*
 * Lists GoodsOrderModel entries in rows built from view_find_new_add_goods_lookfor_item, each with
 * an image, a name, a price and a cancel icon. Tapping the cancel icon calls del, which removes
 * that entry from the shared list and redraws the whole RecyclerView. The other mutators (setList,
 * clear, add and set) change the list without notifying, so the caller must handle that.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FindNewAddGoodsLookforAdapter extends
        RecyclerView.Adapter<FindNewAddGoodsLookforAdapter.ItemViewHolder> {

    private List<GoodsOrderModel> list = new ArrayList<>();
    private Context context;

    public FindNewAddGoodsLookforAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Null is ignored. Any other list is adopted by reference, so clear and del then change the
     * caller's list as well.
     */
    public void setList(List<GoodsOrderModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Empties the backing list in place and does not notify the RecyclerView.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_find_new_add_goods_lookfor_item,
                parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        GoodsOrderModel model = list.get(position);
        holder.setData(model);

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
     * Appends a non-empty batch. A null or empty batch clears every current entry.
     */
    public void add(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    public void set(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }
    
    //删除
    public void del(final GoodsOrderModel model) {
    	// Removes the first entry equal to model by equals, then calls notifyDataSetChanged so the
    	// row disappears without any caller action. On an empty list nothing happens.
    	if (list != null && list.size() > 0) {
            this.list.remove(model);
            notifyDataSetChanged();
        } 
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivGoodsImg;
        ImageView ivCancel;
        TextView tvGoodsName;
        TextView tvGoodsPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = (ImageViewEx) itemView.findViewById(R.id.ivGoodsImg);
            ivCancel = (ImageView) itemView.findViewById(R.id.ivCancel);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
        }

        public void setData(final GoodsOrderModel model) {
            ivGoodsImg.loadImage(RequestPath.getImagePath("anjia", model.getGoodsPic(), "!poster"),
                    "poster", R.drawable.ic_no_img);
            // A null goods name is shown as an empty string.
            tvGoodsName.setText(model.getGoodsName() != null ? model.getGoodsName() : "");
            // The price is divided by 100.0 and shown with two decimals, so 1999 becomes 19.99.
            tvGoodsPrice.setText(String.format("%.2f", model.getGoodsPrice() / 100.0));
            // The listener is set again on each bind and captures this bind's model, so a recycled
            // row removes the entry it currently shows.
            ivCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					del(model);
				}
			});

        }
    }
}
