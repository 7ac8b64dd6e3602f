/*
 * Shows a list of goods with image, name and price, and opens the goods detail screen for a tapped
 * row. The list arrives through set, and each bind reads its row from that list by position. The
 * context passed to the constructor inflates rows, supplies fallback strings and starts the detail
 * activity. No notify method is called here, so whoever calls set must also refresh the view.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FindDetailGoodsAdapter  extends RecyclerView.Adapter<FindDetailGoodsAdapter.FindDetailGoodsViewHolder> {

    /**
     * Starts empty, so getItemCount returns zero before the first call to set.
     */
    private List<GoodsModel> goods = new ArrayList<>();

    private final Context context;

    public FindDetailGoodsAdapter(Context context) {
        this.context = context;
    }

    public class FindDetailGoodsViewHolder extends RecyclerView.ViewHolder{

        private ImageViewEx iconView;
        private TextView nameView;
        private TextView priceView;

        public FindDetailGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivGoodsImg);
            nameView = itemView.findViewById(R.id.tvGoodsName);
            priceView = itemView.findViewById(R.id.tvGoodsPrice);
        }

        public void bind(GoodsModel model) {
            // The model's image path becomes a full URL with the "!poster" suffix, and ic_no_img
            // is passed to the loader as its fallback image.
            iconView.loadImage(ApiEndpoints.buildUrl("anjia", model.getIcon(), "!poster"), "poster", R.drawable.ic_no_img);
            nameView.setText(model.getName() != null ? model.getName() : context.getString(R.string.no_goods_name));
            // Prices are held in hundredths, so a price of 1999 is shown as 19.99 and 500 as 5.00.
            priceView.setText(String.format("%.2f", (model.getPrice() / 100f)));
        }
    }

    @NonNull
    @Override
    public FindDetailGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindDetailGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_find_detail_goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FindDetailGoodsViewHolder holder, int position) {
        final GoodsModel model = goods.get(position);
        holder.bind(model);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);
                // The detail screen receives only the goods id, under the key "id".
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void set(List<GoodsModel> list) {
        // A non-empty list replaces the field with the caller's own list object rather than a
        // copy. A null or empty list clears the current one instead.
        if (list != null && list.size() > 0) {
            goods = list;
        } else {
            goods.clear();
        }
    }
}
