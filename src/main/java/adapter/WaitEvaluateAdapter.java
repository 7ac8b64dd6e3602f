/*
 * Lists ordered goods awaiting evaluation, one row per GoodsOrderModel, with name, attribute,
 * quantity, price and image. Tapping a row opens GoodsDetailActivity for that row's goods id. One
 * clickable flag, shared by all rows, blocks repeat launches until setClickable(true).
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

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

public class WaitEvaluateAdapter extends RecyclerView.Adapter<WaitEvaluateAdapter.WaitEvaluateViewHolder> {
    private final Context context;
    private List<GoodsOrderModel> orders = new ArrayList<>();
    /**
     * All rows share this flag. The first tap clears it, and later taps do nothing until
     * setClickable(true).
     */
    private boolean clickable = true;

    public WaitEvaluateAdapter(Context context) {
        this.context = context;
    }

    public class WaitEvaluateViewHolder extends RecyclerView.ViewHolder {
        TextView goodsNameView;
        TextView countView;
        TextView styleView;
        TextView payPriceView;

        ImageViewEx iconView;

        public WaitEvaluateViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsNameView = itemView.findViewById(R.id.tvGoodsName);
            countView = itemView.findViewById(R.id.tvGoodsCount);
            styleView = itemView.findViewById(R.id.tvStyle);
            payPriceView = itemView.findViewById(R.id.tvPayPrice);
            iconView = itemView.findViewById(R.id.ivGoodsIcon);
        }

        public void bind(GoodsOrderModel model) {
            goodsNameView.setText(model.getGoodsName());
            // A missing attribute shows empty text, so a recycled row does not keep an old one.
            styleView.setText(model.getGoodsAttr() != null ? model.getGoodsAttr().getName() : "");
            countView.setText("" + model.getGoodsQuantity());
            // The price is divided by 100 and shown to two decimals in the default locale, so 2500
            // shows as 25.00.
            payPriceView.setText(String.format("%.2f", model.getGoodsPrice() / 100.0f));

            iconView.loadImage(
                    ApiEndpoints.buildUrl("anjia", model.getGoodsPic(), "!poster"),
                    "poster",
                    R.drawable.ic_no_img
            );
        }
    }

    @NonNull
    @Override
    public WaitEvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_order_wait_evaluate_list_item, parent, false);
        return new WaitEvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WaitEvaluateViewHolder holder, int position) {
        GoodsOrderModel model = orders.get(position);

        holder.bind(model);

        // Replaced on each bind, so a tap sends this position's goods id under "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    clickable = false;

                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    intent.putExtra("id", model.getGoodsId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setClickable(boolean enabled) {
        this.clickable = enabled;
    }

    public void setList(List<GoodsOrderModel> orders) {
        // Null keeps the current list. A non-null list is used by reference, and the RecyclerView
        // is not notified.
        if (orders != null) this.orders = orders;
    }
}
