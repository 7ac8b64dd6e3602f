/*
 * Holds favourite goods in one list that grows through add, is replaced through setList and
 * shrinks through removeById. Of these, only removeById notifies RecyclerView. Rows fall back to
 * string resources for a missing name or factory, and to empty text for a missing address. Taps
 * use the same one-shot click latch as the goods detail list. The load-more flag is re-armed by
 * checkLoadMore for full pages of 20.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.goods.MineGoodsFavoriteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the fragment's favourite goods. When a row near the end is bound, it asks for the next
 * page, but only if the fragment is a MineGoodsFavoriteFragment.
 */
public class FavoriteGoodsAdapter extends RecyclerView.Adapter<FavoriteGoodsAdapter.FavoriteGoodsHolder> {
    private Fragment fragment;
    private List<GoodsModel> goods = new ArrayList<>();
    private boolean loadMoreEnabled = true;

    private boolean clickEnabled = true;

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public FavoriteGoodsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void add(List<GoodsModel> goodsList) {
        // A null or empty page clears the whole list instead of only skipping the append.
        if (goodsList != null && goodsList.size() > 0) {
            this.goods.addAll(goodsList);
        } else {
            this.goods.clear();
        }
    }

    public void clear() {
        if (this.goods != null) {
            this.goods.clear();
        }
    }

    public class FavoriteGoodsHolder extends RecyclerView.ViewHolder {
        private ImageViewEx imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView factoryView;
        private TextView locationView;

        public FavoriteGoodsHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            factoryView = itemView.findViewById(R.id.tvFactory);
            locationView = itemView.findViewById(R.id.tvLocation);
        }

        public void bind(GoodsModel goods) {
            String url = ApiEndpoints.buildUrl("anjia", goods.getIcon(), "!goods_icon");
            imageView.loadImage(url, "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);

            // fragment.getString throws if the fragment is not attached to a context, so binding
            // needs an attached fragment.
            titleView.setText(goods.getName() != null ? goods.getName() : fragment.getString(R.string.no_goods_name));
            // For example, a price of 990 is shown as "9.90".
            String priceText = "" + String.format("%.2f", goods.getPrice() / 100f);
            priceView.setText(priceText);
            factoryView
                    .setText(goods.getFactory() == null ? fragment.getString(R.string.no_factory_name) : goods.getFactory());
            locationView.setText(goods.getAddress() == null ? "" : goods.getAddress());
        }
    }

    public void setList(List<GoodsModel> goodsList) {
        if (goodsList != null) {
            this.goods = goodsList;
        }
    }

    @Override
    public FavoriteGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.view_mine_goods_favorite_item, parent, false);

        return new FavoriteGoodsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FavoriteGoodsHolder holder, int position) {
        GoodsModel model = this.goods.get(position);
        holder.bind(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    // The latch is cleared before the detail screen starts, so quick repeat taps
                    // launch it only once.
                    clickEnabled = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    fragment.startActivity(intent);
                }
            }
        });

        if (fragment instanceof MineGoodsFavoriteFragment) {
            // Example: with 25 goods, positions 20 to 24 qualify, because 25 - 20 = 5. Only the
            // first of them calls loadMore, since the flag is cleared before the call.
            if (loadMoreEnabled && this.goods.size() - position <= 5) {
                MineGoodsFavoriteFragment listener = (MineGoodsFavoriteFragment) fragment;
                loadMoreEnabled = false;
                listener.loadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.goods.size();
    }

    /**
     * Removes only the first goods whose id equals the given id; getId must not be null. If
     * nothing matches, nothing changes and no notification is sent. A range of length 1 is the
     * same as a single-item removal.
     */
    public void removeById(String id) {
        int index = -1;
        for (int i = 0; i < goods.size(); i++) {
            GoodsModel goods = this.goods.get(i);
            if (goods.getId().equals(id)) {
                index = i;
                this.goods.remove(goods);
                break;
            }
        }

        if (index > -1) {
            this.notifyItemRangeRemoved(index, 1);
        }
    }

    public void checkLoadMore(int size) {
        // Fewer than 20 items in the new page means no more pages are requested until a full page
        // re-enables paging.
        if (size < 20) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }
}
