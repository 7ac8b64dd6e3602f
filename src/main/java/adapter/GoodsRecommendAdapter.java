/*
 * Shows recommended goods inside a fragment, each with its name, price, sales count and icon, and
 * opens the goods detail screen for a tapped row. setList supplies the rows, and each bind reads
 * one GoodsModel by position. A tap clears one click flag shared by all rows, so further taps do
 * nothing until the host calls setClickEnabled(true).
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendAdapter extends RecyclerView.Adapter<GoodsRecommendAdapter.GoodsRecommendViewHolder> {

    private List<GoodsModel> items = new ArrayList<>();

    private final Fragment fragment;

    public GoodsRecommendAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public class GoodsRecommendViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView priceView;
        private TextView saleCountView;
        private ImageViewEx iconView;

        public GoodsRecommendViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvGoodsName);
            priceView = itemView.findViewById(R.id.tvGoodsPrice);
            saleCountView = itemView.findViewById(R.id.tvSaleCount);
            iconView = itemView.findViewById(R.id.ivGoodsImg);
        }

        private void bindData(GoodsModel model) {
            nameView.setText(model.getName());
            // The price is in hundredths, so 1250 is shown as 12.50.
            priceView.setText(String.format("%.2f", model.getPrice() / 100f));
            // Joining with an empty string turns the count into text, so setText does not treat a
            // number as a resource id.
            saleCountView.setText("" + model.getSaleCount());

            // The icon URL is built from the "goods_list" group and the "!goods_icon" suffix, and
            // ic_no_img and ic_img_error are passed to the loader as its two fallback images.
            iconView.loadImage(ApiEndpoints.buildUrl("goods_list", model.getIcon(), "!goods_icon"),
                    "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
        }
    }

    @NonNull
    @Override
    public GoodsRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsRecommendViewHolder(LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.view_factory_recommend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsRecommendViewHolder holder, int position) {
        final GoodsModel model = items.get(position);
        holder.bindData(model);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore further taps until the caller enables clicks again
                if (isClickable) {
                    isClickable = false;
                    Intent intent = new Intent();
                    // The fragment's activity serves as the Context and the fragment starts the
                    // intent, so the fragment must still be attached when a row is tapped.
                    intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    fragment.startActivity(intent);
                }
            }
        });
    }

    /**
     * There is one flag for the whole list, not one per row.
     */
    private boolean isClickable = true;

    public void setClickEnabled(boolean flag) {
        isClickable = flag;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setList(List<GoodsModel> lists) {
        // A null list leaves the current rows in place. Any other list is stored as the caller's
        // own object.
        if (lists != null) {
            this.items = lists;
        }
    }
}
