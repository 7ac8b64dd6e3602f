/*
 * Shows the goods of an order as RecyclerView rows and passes a row tap on to one parent view. The
 * list is swapped or extended through setList, set and add. Each bind fills an OrderViewHolder
 * from one GoodsOrderModel via setData. Taps go through the static clickEnabled flag, so one tap
 * reaches parentView.performClick(). Later taps, in any instance, are ignored until
 * setClickEnabled(true) is called.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import app.data.ApiEndpoints;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表订单适配器
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.OrderViewHolder> {
    private final Context context;
    private List<GoodsOrderModel> list = new ArrayList<>();
    /**
     * Target of every row tap. setParentView must be called before a row is tapped, since onClick
     * calls performClick on it directly.
     */
    private View parentView;
    /**
     * Shared by every instance: a row tap turns it off until setClickEnabled(true).
     */
    private static boolean clickEnabled = true;

    public static void setClickEnabled(boolean clickEnabled) {
        GoodsListAdapter.clickEnabled = clickEnabled;
    }

    public GoodsListAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list object itself, so later changes to it on either side are shared, and
     * null leaves the current list in place. None of the list methods notify the RecyclerView, so
     * the caller has to.
     */
    public void setList(List<GoodsOrderModel> list) {
        if (list != null) {
            this.list = list;
        }

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_order_goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    clickEnabled = false;
                    // The tap is forwarded instead of handled here, so the parent view's own click
                    // handling decides what a row tap does.
                    parentView.performClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public void add(GoodsOrderModel goodsOrderModel) {
        if (goodsOrderModel != null) {
            list.add(goodsOrderModel);
        }
    }

    /**
     * Appends a non-empty list, but a null or empty list clears the current one instead of leaving
     * it unchanged.
     */
    public void add(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * Unlike setList, null or empty input clears the current list object, which may be a list the
     * caller passed in earlier.
     */
    public void set(List<GoodsOrderModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }

    }

    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    protected class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsName, tvGoodsAttr, tvGoodsPrice, tvGoodsCount;
        ImageViewEx ivGoodsIcon;
        Button btnDetail;

        public OrderViewHolder(View itemView) {
            super(itemView);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvGoodsAttr = itemView.findViewById(R.id.tvGoodsAttr);
            tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            tvGoodsCount = itemView.findViewById(R.id.tvGoodsCount);
            ivGoodsIcon = itemView.findViewById(R.id.ivGoodsIcon);
            btnDetail = itemView.findViewById(R.id.btnDetail);

        }

        public void setData(GoodsOrderModel model) {
            tvGoodsName.setText(model.getGoodsName() != null ? model.getGoodsName() : context.getString(R.string.no_goods_name));
            // The price is divided by 100 and shown with two decimals, so 1999 becomes "19.99".
            // The format follows the default locale.
            tvGoodsPrice.setText(String.format("%.2f", model.getGoodsPrice() / 100.0f));
            tvGoodsCount.setText(model.getGoodsQuantity() + "");
            tvGoodsAttr.setText(model.getGoodsAttr().getName());
            if (model.getGoodsPic() != null) {
                // indexOf > 0 needs the marker after the first character. Such a value is loaded
                // as it stands under the "poster" bucket; any other value is turned into a path by
                // ApiEndpoints first.
                if (model.getGoodsPic().indexOf("media_center_list") > 0) {
                    String bucket = "poster";
                    String url = model.getGoodsPic();
                    ivGoodsIcon.loadImage(url, bucket, R.drawable.ic_no_img);
                } else {
                    ivGoodsIcon.loadImage(ApiEndpoints.buildUrl("anjia", model.getGoodsPic(), "!poster"), "poster", R.drawable.ic_no_img);
                }
            } else {
                // With no picture at all, an error drawable is shown, which differs from the one
                // passed to loadImage in the other branches.
                ivGoodsIcon.showImageResource(R.drawable.ic_img_error);
            }

        }
    }
}
