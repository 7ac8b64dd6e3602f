/*
 * Binds goods into a RecyclerView hosted by a fragment, showing icon, custom badge, name and
 * price. A tap opens the goods detail screen with the item id. setList records whether the list
 * reference changed, and callers read that through isDataChanged.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import app.data.ApiEndpoints;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class HomeNewGoodsAdapter extends
        RecyclerView.Adapter<HomeNewGoodsAdapter.NewGoodsViewHolder> {

    public final Fragment fragment;
    public List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * Result of the last setList call; false until setList runs.
     */
    public boolean dataChanged = false;

    public boolean clickable = true;

    public HomeNewGoodsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public NewGoodsViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // The fragment must be attached when rows are created or tapped, since its context both
        // inflates rows and starts the detail screen.
        View view = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.view_home_new, parent, false);
        return new NewGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewGoodsViewHolder holder, int position) {
        final GoodsModel goods = goodsList.get(position);
        holder.bind(goods);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One tap disables further taps on every row until setClickable(true) is called.
                if (clickable) {
                    clickable = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("id", goods.getId());
                    fragment.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public void setList(List<GoodsModel> list) {
        if (list != null) {
            // Only the reference counts. The same list object gives false even if its contents
            // changed, and a different object gives true.
            if (goodsList == list) {
                dataChanged = false;
            } else {
                dataChanged = true;
            }
            goodsList = list;
        } else {
            // goodsList starts non-null and is never assigned null, so a null argument always
            // reports a change while keeping the old list.
            if (goodsList != null) {
                dataChanged = true;
            } else {
                dataChanged = false;
            }
        }
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public class NewGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageViewEx image;
        public ImageView customBadge;
        public TextView nameView;
        public TextView priceView;

        public NewGoodsViewHolder(View itemView) {
            super(itemView);
            image = (ImageViewEx) itemView.findViewById(R.id.img);
            customBadge = (ImageView) itemView.findViewById(R.id.ivCustom);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
        }

        public void bind(GoodsModel goods) {

            if (goods.isCustomGoods()) {
                customBadge.setVisibility(View.VISIBLE);
            } else {
                customBadge.setVisibility(View.GONE);
            }

            image.loadImage(ApiEndpoints.buildUrl("anjia", goods.getIcon(),
                    "!goods_icon"), "goods_icon", R.drawable.ic_no_img,
                    R.drawable.ic_img_error);
            nameView.setText(goods.getName());

            // Price is held in hundredths; 250 shows as 2.50.
            priceView.setText(String.format("%.2f", goods.getPrice() / 100f));
        }
    }
}
