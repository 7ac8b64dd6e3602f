/*
 * Shows a fragment's goods with name, price, type, sale count and an icon. Tapping a row opens
 * GoodsDetailActivity with the goods id. clickEnabled works as a one-shot latch: the first tap
 * clears it, so further taps open nothing until the owner calls setClickEnabled(true). setList
 * swaps in the caller's list without notifying.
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

import java.util.ArrayList;
import java.util.List;

public class FactoryGoodsAdapter extends RecyclerView.Adapter<FactoryGoodsAdapter.FactoryGoodsHolder> {

    private Fragment fragment;
    private List<GoodsModel> goods = new ArrayList<>();

    /**
     * Cleared by the first row tap and set again only through setClickEnabled.
     */
    private boolean clickEnabled = true;

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public FactoryGoodsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public class FactoryGoodsHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView priceView;
        private TextView typeView;
        private TextView saleCountView;

        private ImageViewEx imageView;

        public FactoryGoodsHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvGoodsName);
            priceView = itemView.findViewById(R.id.tvGoodsPrice);
            typeView = itemView.findViewById(R.id.tvGoodsType);
            saleCountView = itemView.findViewById(R.id.tvSaleCount);

            imageView = itemView.findViewById(R.id.ivGoodsImg);
        }

        private void bindModel(GoodsModel model) {
            nameView.setText(model.getName());
            // The price is divided by 100 and shown with two decimals; for example, 12345 becomes
            // "123.45". String.format uses the default locale, so the decimal separator follows
            // the device.
            priceView.setText(String.format("%.2f", model.getPrice() / 100f  ));
            typeView.setText(model.getType());
            saleCountView.setText(model.getSaleCount() + "");

            // The icon URL is built from the "goods_list" key, the icon name and the "!goods_icon"
            // suffix, with separate placeholder and error drawables.
            String url = ApiEndpoints.buildUrl("goods_list", model.getIcon(), "!goods_icon");
            imageView.loadImage(url, "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
        }
    }

    public void setList(List<GoodsModel> goodsList) {
        // A null list is ignored and the old one kept. Otherwise the caller's list object is used
        // directly.
        if (goodsList != null) {
            this.goods = goodsList;
        }
    }

    @Override
    public FactoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses fragment.getActivity(), so the fragment must be attached when rows are
        // created.
        View itemView = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.view_factory_goods_list_item, parent, false);

        return new FactoryGoodsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FactoryGoodsHolder holder, int position) {
        GoodsModel model = this.goods.get(position);

        holder.bindModel(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    clickEnabled = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", model.getId());

                    fragment.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.goods.size();
    }

}
