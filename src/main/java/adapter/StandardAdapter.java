/*
 * Feeds a RecyclerView of goods attribute images: each row loads one image from a URL that
 * ApiEndpoints.buildUrl builds from the model's img value. Any row tap is passed on as
 * performClick on the view given to setParentView. The list is replaced with setList or set, or
 * extended with the two add overloads, and none of them sends a change notification.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import app.data.ApiEndpoints;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情图片标签列表Adapter
 */
public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.ItemViewHolder> {

    private List<GoodsAttrListModel> list = new ArrayList<>();

    protected Context context;

    /**
     * Row taps are passed on to this view.
     */
    private ViewGroup parentView;

    public StandardAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setList(List<GoodsAttrListModel> list) {
        // A null argument leaves the current list in place, whereas set clears it.
        if(list != null)
            this.list = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_detail_img_label_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setParentView must be called before any row is tapped, because this call
                // dereferences parentView.
                parentView.performClick();
            }
        });
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 添加A model
     *
     * @param item
     */
    public void add(GoodsAttrListModel item) {
        // Unlike the list overload, this stores its argument with no null check.
        list.add(item);
    }

    /**
     * 添加list
     *
     * @param list
     */
    public void add(List<GoodsAttrListModel> list) {
        if(list != null)
            this.list.addAll(list);
    }

    /**
     * 设置list
     *
     * @param list
     */
    public void set(List<GoodsAttrListModel> list) {
        // The argument is held by reference. Null clears the held list, which may be one a caller
        // passed in earlier.
        if (list != null)
            this.list = list;
        else
            this.list.clear();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageViewEx ivImg;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
        }

        public void setData(GoodsAttrListModel item) {
            // The URL joins "anjia", the model's img value and "!goods_icon" through
            // ApiEndpoints.buildUrl. The tag string and drawable go to loadImage unchanged.
            ivImg.loadImage(ApiEndpoints.buildUrl("anjia", item.getImg(), "!goods_icon"), "goods_detail_label", R.drawable.ic_no_img);
        }
    }

}
