/*
 * Binds goods rows into a RecyclerView, and a tap opens the goods detail screen with the item id.
 * Binding also drives paging in two ways. Near the end of the list it requests the next page
 * through HomeRepository. When the host is OrderRefundCancelDeleteSuccessActivity, it also calls
 * that activity's loadNextPage. New pages come in through add or setList.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import app.account.HomeRepository;
import app.data.ApiEndpoints;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class HomeHotGoodsAdapter extends
        RecyclerView.Adapter<HomeHotGoodsAdapter.HotGoodsViewHolder> {

    public final Context context;
    public List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * Number of the last requested page; the first preload asks for page 2.
     */
    public int pageIndex = 1;
    /**
     * List size at which the last preload fired. It is -1 before any preload, so each list size
     * triggers at most one request.
     */
    public int requestedCount = -1;
    public final int pageSize = 5;
    public final String actionName = "ACTION.HOME.HOT";

    public boolean hasMore = true;

    /**
     * The first tap clears this, so later taps open nothing until setClickable(true) is called.
     */
    public boolean clickable = true;

    public HomeHotGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends in place; a null page is ignored.
     */
    public void add(List<GoodsModel> list) {
        if (list != null) {
            goodsList.addAll(list);
        }
    }

    @Override
    public HotGoodsViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_home_hot, parent, false);
        return new HotGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotGoodsViewHolder holder, int position) {
        final GoodsModel goods = goodsList.get(position);

        holder.bind(goods);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickable) {
                    clickable = false;
                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    intent.putExtra("id", goods.getId());
                    context.startActivity(intent);
                }
            }
        });

        //预加载
        if (getItemCount() > 0 && position - pageSize > 0 && position == (getItemCount() - pageSize)
                && getItemCount() != requestedCount) {
            // Preloads when the bound row is exactly pageSize from the end and past the first
            // pageSize rows. For example, with 15 items, binding position 10 requests the next
            // page, once per list size. The counter is bumped first so the request carries the
            // new page number.
            requestedCount = getItemCount();
            pageIndex++;
            HomeRepository model = new HomeRepository(context);
            model.loadHomeHotPage(actionName, pageIndex);
        }

        if (context != null && context instanceof OrderRefundCancelDeleteSuccessActivity) {
            // With 20 items and pageSize 5, positions 15 to 19 qualify. The first of them clears
            // hasMore, so loadNextPage runs once until updateHasMore sets the flag again.
            if (hasMore && (goodsList.size() - position) <= pageSize) {
                OrderRefundCancelDeleteSuccessActivity parentActivity = (OrderRefundCancelDeleteSuccessActivity) context;
                hasMore = false;
                parentActivity.loadNextPage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Replaces the backing list by reference, so later add calls append into the caller's list; a
     * null keeps the current one.
     */
    public void setList(List<GoodsModel> list) {
        if (list != null) {
            goodsList = list;
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 更新是否分页
     */
    public void updateHasMore(int size) {
        // A page of fewer than 20 items stops the host-driven paging; 20 or more keeps it on.
        if (size < 20) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    public class HotGoodsViewHolder extends RecyclerView.ViewHolder {

        public final ImageViewEx image;
        public final ImageView customBadge;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView saleCountView;

        public HotGoodsViewHolder(View itemView) {
            super(itemView);

            image = (ImageViewEx) itemView.findViewById(R.id.img);
            customBadge = (ImageView) itemView.findViewById(R.id.ivCustom);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            saleCountView = (TextView) itemView
                    .findViewById(R.id.tvSaleCount);
        }

        public void bind(GoodsModel goods) {

            if (goods.isCustomGoods()) {
                customBadge.setVisibility(View.VISIBLE);
            } else {
                customBadge.setVisibility(View.GONE);
            }

            // The icon URL is built from the goods icon with the goods_icon suffix, and the two
            // drawables cover a missing and a failed image.
            image.loadImage(ApiEndpoints.buildUrl("anjia", goods.getIcon(),
                    "!goods_icon"), "goods_icon", R.drawable.ic_no_img,
                    R.drawable.ic_img_error);
            nameView.setText(goods.getName());
            // Price is held in hundredths and shown with two decimals, so 1999 displays as 19.99.
            priceView.setText(String.format("%.2f", goods.getPrice() / 100f));
            saleCountView.setText(String.valueOf(goods.getSaleCount()));
        }

    }
}
