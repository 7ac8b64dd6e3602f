/*
 * Shows chosen goods in a RecyclerView, each row with an image, name, price and a cancel icon that
 * drops the item. set supplies the list and bind fills a row. The cancel listener calls
 * removeGoods, which removes that model and redraws all rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class GoodsLookforAdapter extends RecyclerView.Adapter<GoodsLookforAdapter.GoodsLookforHolder> {
    private final Context context;
    private List<GoodsOrderModel> goods = new ArrayList<>();

    public GoodsLookforAdapter(Context context) {
        this.context = context;
    }

    /**
     * remove(Object) drops the first element equal to the given model, then notifyDataSetChanged
     * rebinds the whole list, not only the removed row.
     */
    public void removeGoods(GoodsOrderModel goods) {
        if (this.goods != null && this.goods.size() > 0) {
            this.goods.remove(goods);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(GoodsLookforHolder holder, int position) {
        holder.bind(goods.get(position));
    }

    @Override
    public GoodsLookforHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_find_new_add_goods_lookfor_item, parent, false);
        return new GoodsLookforHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.goods.size();
    }

    /**
     * A non-empty list is stored as the caller's own list, so removeGoods later changes that list
     * too. Null or empty clears what is held, without notifying.
     */
    public void set(List<GoodsOrderModel> goods) {
        if (goods != null && goods.size() > 0) {
            this.goods = goods;
        } else {
            this.goods.clear();
        }
    }

    public class GoodsLookforHolder extends RecyclerView.ViewHolder {
        private ImageViewEx imageView;
        private ImageView cancelView;
        private TextView nameView;
        private TextView priceView;

        public GoodsLookforHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivGoodsImg);
            cancelView = itemView.findViewById(R.id.ivCancel);
            nameView = itemView.findViewById(R.id.tvGoodsName);
            priceView = itemView.findViewById(R.id.tvGoodsPrice);
        }

        public void bind(final GoodsOrderModel goods) {
            imageView.loadImage(ApiEndpoints.buildUrl("anjia", goods.getGoodsPic(), "!poster"), "poster", R.drawable.ic_no_img);
            nameView.setText((goods.getGoodsName()!=null) ? goods.getGoodsName() : "");
            // The stored price is divided by 100 and shown with two decimals, so 1999 displays as
            // 19.99. String.format uses the default locale, so the decimal separator can differ.
            priceView.setText(String.format("%.2f", goods.getGoodsPrice() / 100.0));

            // The listener captures this row's model, so a tap removes the model that was bound,
            // whatever its position is by then.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeGoods(goods);
                }
            });
        }
    }
}
