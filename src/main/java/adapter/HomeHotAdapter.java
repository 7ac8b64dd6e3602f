/*
 * Shows the home page's hot goods in a RecyclerView, each row with image, custom badge, name,
 * price and sale count. Tapping a row opens GoodsDetailActivity, behind one clickable flag that
 * all rows share. Binding near the end does two things while loadMoreEnabled is on: it asks
 * HomeRepository for the next page, counted in page, and, when the host is a HomeFragment, it
 * calls reportAdView and turns load-more off. updateLoadMore turns load-more back on when a full
 * page of 20 has arrived. add and setList record in newItemsFlag whether the data changed, and
 * callers read it through hasNewItems.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.fragments.home.HomeFragment;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.account.HomeRepository;

import java.util.ArrayList;
import java.util.List;

public class HomeHotAdapter extends RecyclerView.Adapter<HomeHotAdapter.HotGoodsViewHolder> {

    private final Fragment fragment;
    /**
     * This is how far from the end the next page is requested; updateLoadMore uses its own 20
     * instead.
     */
    private final int pageSize = 5;
    private final String actionKey = "ACTION.HOME.HOT";

    private List<GoodsModel> goods;

    private boolean loadMoreEnabled;
    private boolean newItemsFlag;
    private boolean clickable;

    /**
     * The last page requested. It starts at 1, so the first request asks for page 2.
     */
    private int page = 1;

    public HomeHotAdapter(Fragment fragment) {
        goods = new ArrayList<>();
        loadMoreEnabled = true;
        newItemsFlag = false;
        clickable = true;
        this.fragment = fragment;
    }

    /**
     * Non-empty input is appended and marks new items. Null or empty input leaves the list as it
     * is and clears the mark.
     */
    public void add(List<GoodsModel> models) {
        if (models != null && models.size() > 0) {
            goods.addAll(models);
            newItemsFlag = true;
        } else {
            newItemsFlag = false;
        }
    }

    public boolean hasNewItems() {
        return newItemsFlag;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHotAdapter.HotGoodsViewHolder holder, int position) {
        GoodsModel model = goods.get(position);

        holder.bind(model, position);

        // Replaced on each bind, so a tap opens the detail of this position's goods and clears the
        // shared flag.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (clickable) {
                    clickable = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    fragment.getContext().startActivity(intent);
                }
            }
        });

        // Fires when binding the row exactly pageSize from the end, and only past position 5. With
        // 20 rows, position 15 requests the next page. A rebind while that page is pending or after
        // the last page requests nothing, since loadMoreEnabled is off then.
        if (loadMoreEnabled && getItemCount() > 0 && (position - pageSize > 0) && position == getItemCount() - pageSize) {
            // Incremented before the call, so each request names the page after the last one
            // requested.
            page ++;
            new HomeRepository(fragment.getContext()).loadHomeHotPage(actionKey, page);
        }


        // This block reads loadMoreEnabled after the page request above, then clears it. So with
        // 20 rows, binding position 15 both requests the page and calls reportAdView, and later
        // binds do neither until updateLoadMore turns load-more back on.
        if (fragment != null && fragment instanceof HomeFragment) {
            if (loadMoreEnabled && goods.size() - position <= 5) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                loadMoreEnabled = false;

                homeFragment.reportAdView();
            }
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @NonNull
    @Override
    public HomeHotAdapter.HotGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_home_hot, parent, false);
        HotGoodsViewHolder holder = new HotGoodsViewHolder(view);
        return holder;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx imageView;
        ImageView customBadge;
        TextView nameView;
        TextView priceView;
        TextView saleCountView;

        public HotGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            customBadge = itemView.findViewById(R.id.ivCustom);
            nameView = itemView.findViewById(R.id.tvName);
            priceView = itemView.findViewById(R.id.tvPrice);
            saleCountView = itemView.findViewById(R.id.tvSaleCount);
        }

        public void bind(GoodsModel model, int position) {
            // The badge is set both ways, so a recycled row never keeps another item's badge.
            if (model.isCustomGoods()) {
                customBadge.setVisibility(View.VISIBLE);
            } else {
                customBadge.setVisibility(View.GONE);
            }

            imageView.loadImage(
                    ApiEndpoints.buildUrl("anjia", model.getIcon(), "!goods_icon"),
                    "goods_icon",
                    R.drawable.ic_no_img,
                    R.drawable.ic_img_error
            );

            nameView.setText(model.getName());
            // The price is divided by 100 and shown to two decimals, so 1999 shows as 19.99.
            priceView.setText(String.format("%.2f", model.getPrice() / 100.0f));
            saleCountView.setText("" + model.getSaleCount());
        }
    }

    /**
     * A last page under 20 items ends loading: 7 turns it off, while 20 or more turns it back on.
     */
    public void updateLoadMore(int count){
        int pageSize = 20;

        if (count < pageSize) {
            this.loadMoreEnabled = false;
        } else {
            this.loadMoreEnabled = true;
        }
    }

    /**
     * Passing the list already held counts as no new items. A different non-null list is kept by
     * reference and counts as new. Null keeps the current list but still reports new items.
     */
    public void setList(List<GoodsModel> goods) {
        if (goods != null) {
            if (this.goods == goods) {
                newItemsFlag = false;
            } else {
                newItemsFlag = true;
            }

            this.goods = goods;
        } else if (this.goods != null) {
            newItemsFlag = true;
        } else {
            newItemsFlag = false;
        }
    }
}
