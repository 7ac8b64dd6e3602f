/*
 * Shows goods search results as a RecyclerView list. Each row shows the icon, a mark for custom
 * goods, name, price, sale count, address and factory, and tapping a row opens
 * GoodsDetailActivity. When hosted in GoodsListActivity, binding a row near the end calls
 * searchCurrentQuery() for the next page. hasMore is cleared before that call and restored by
 * checkHasMore() from the fetched page size, so only one request runs per page. clickable blocks
 * any further detail launch after the first until setClickable(true) is called.
 */
package adapter;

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
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.home.GoodsListActivity;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.google.android.material.snackbar.Snackbar;

import app.data.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用来适配和管理商品列表
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    /**
     * Used for inflation and for starting the detail screen. Page requests happen only when it is
     * a GoodsListActivity.
     */
    public final Context context;

    /**
     * 商品列表
     */
    public List<GoodsModel> goods = new ArrayList<>();
    /**
     * 是否还有继续分页 true，表示：未全部加载，false表示：已经全部加载
     */
    public boolean hasMore = true;

    /**
     * 是否允许点击进入商品详情
     */
    public boolean clickable = true;

    /**
     * 构建一个商品列表适配器
     *
     * @param context
     */
    public GoodsListAdapter(
            Context context) {
        this.context = context;
    }

    /**
     * Appends in place and ignores null. No change notification is sent.
     */
    public void add(List<GoodsModel> list) {
        if (list != null) {
            goods.addAll(list);
        }
    }

    public void clearGoods() {
        goods.clear();
    }

    public boolean isGoodsEmpty() {
        // The null check also covers a null list assigned through the public field.
        if (goods == null || goods.size() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder goodsViewHolder, int i) {
        GoodsModel model = this.goods.get(i);
        goodsViewHolder.bind(model);
        goodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores repeat taps once a detail screen has been started; the host re-enables
                // taps with setClickable(true).
                if (!clickable) {
                    return;
                }
                clickable = false;
                Intent intent = new Intent();
                intent.setClass(getContext(), GoodsDetailActivity.class);
                intent.putExtra("id", model.getId());
                getContext().startActivity(intent);
            }
        });
        goodsViewHolder.getFactoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the factory area shows the full factory text in a short Snackbar.
                Snackbar.make(view, model.getFactory(), Snackbar.LENGTH_SHORT).show();
            }
        });
        if (context != null && context instanceof GoodsListActivity) {
            if (hasMore) {
                // Requests the next page when the bound row is within 5 of the end. With 40 rows,
                // position 35 gives 40 - 35 = 5 and triggers it.
                if (goods.size() - i <= 5) {
                    // Cleared first so that binding the last few rows doesn't request the same
                    // page again.
                    hasMore = false;
                    GoodsListActivity activity = (GoodsListActivity) context;
                    activity.searchCurrentQuery();
                }
            }
        }
    }

    private Context getContext() {
        return context;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_list_item, viewGroup, false));
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * A page shorter than 20 items, for example 7, counts as the last one; 20 or more keeps paging
     * on.
     */
    public void checkHasMore(int size) {
        if (size < 20) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    /**
     * Unlike add(), any non-null list, even an empty one, replaces the current list by reference,
     * and only null clears it. No notification is sent.
     */
    public void set(List<GoodsModel> list) {
        if (list != null) {
            goods = list;
        } else {
            clearGoods();
        }
    }

    /**
     * 商品列表的信息视图控制器
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public final ImageViewEx icon;
        public final ImageView customIcon;
        public final TextView nameText;
        public final TextView priceText;
        public final TextView factoryText;
        public final TextView locationText;
        public final TextView saleCountText;
        public final LinearLayout factoryLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img);
            customIcon = itemView.findViewById(R.id.ivCustom);
            nameText = itemView.findViewById(R.id.tvName);
            priceText = itemView.findViewById(R.id.tvPrice);
            factoryText = itemView.findViewById(R.id.tvFactory);
            locationText = itemView.findViewById(R.id.tvLocation);
            saleCountText = itemView.findViewById(R.id.tvSaleCount);
            factoryLayout = itemView.findViewById(R.id.layoutFactory);
        }

        public LinearLayout getFactoryLayout() {
            return factoryLayout;
        }

        public void bind(GoodsModel model) {
            // Visibility is set in both branches so a recycled holder doesn't keep the mark from a
            // previous row.
            if (model.isCustomGoods()) {
                customIcon.setVisibility(View.VISIBLE);
            } else {
                customIcon.setVisibility(View.GONE);
            }
            icon.loadImage(
                    ApiEndpoints.buildUrl(
                            "anjia",
                            model.getIcon(),
                            "!goods_icon"),
                    "goods_icon",
                    R.drawable.ic_no_img,
                    R.drawable.ic_img_error);
            nameText.setText(model.getName());
            // The price is divided by 100 and shown with two decimals, so 1999 becomes "19.99".
            priceText.setText(String.format("%.2f", model.getPrice() / 100.0f));
            saleCountText.setText("" + model.getSaleCount());
            locationText.setText(model.getAddress());
            String factory = model.getFactory();
            // A blank or whitespace-only factory name hides the label instead of showing empty
            // text.
            if (factory == null || factory.trim().isEmpty()) {
                factoryText.setVisibility(View.GONE);
            } else {
                factoryText.setVisibility(View.VISIBLE);
                factoryText.setText(factory);
            }
            locationText.setText(model.getAddress());
        }
    }
}
