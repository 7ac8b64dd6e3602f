/*
 * Lists goods orders, each row showing the delivery company and number, the goods image and name,
 * and the first status log entry. Each row can fold its detail block. A row starts expanded on
 * every bind, and its toggle area flips it between expanded and collapsed by switching the top
 * block's background and showing or hiding the detail and divider. Tapping the row opens
 * GoodsOrderMapNavigationDetailActivity with the whole order. One clickable flag, shared by all
 * rows, guards this and stays off until setClickable(true).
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
import com.lanvevio.anjia.activities.order.GoodsOrderMapNavigationDetailActivity;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.StaLogModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderMapAdapter extends RecyclerView.Adapter<GoodsOrderMapAdapter.MapNavViewHolder> {
    private Context context = null;
    private List<GoodsOrderModel> orders = new ArrayList<>();
    /**
     * All rows share this flag, and the first tap on any row clears it.
     */
    private boolean clickable = true;

    public GoodsOrderMapAdapter(Context context) {
        this.context = context;
    }

    public class MapNavViewHolder extends RecyclerView.ViewHolder {
        TextView deliveryCompanyView;
        TextView nameView;
        TextView deliveryIdView;
        TextView goodsNameView;
        TextView explanationView;
        TextView explanationTimeView;

        ImageViewEx goodsImage;

        View divider;

        ViewGroup topLayout;
        ViewGroup deliveryLayout;
        ViewGroup detailLayout;
        ViewGroup toggleLayout;

        /**
         * Holds the state the next toggle tap will apply, not the current one. After
         * setExpanded(true) it is false, so a tap collapses the row and sets it back to true.
         */
        boolean expanded = false;

        public MapNavViewHolder(View view) {
            super(view);

            deliveryLayout = view.findViewById(R.id.layoutDeliveryId);
            toggleLayout = view.findViewById(R.id.layoutView);
            topLayout = view.findViewById(R.id.layoutTop);
            detailLayout = view.findViewById(R.id.layoutDetail);

            divider = view.findViewById(R.id.view1);

            deliveryCompanyView = view.findViewById(R.id.tvDeliveryCompany);
            deliveryIdView = view.findViewById(R.id.tvDeliveryId);

            goodsNameView = view.findViewById(R.id.tvGoodsName);
            nameView = view.findViewById(R.id.tvName);
            explanationView = view.findViewById(R.id.tvExplanation);
            explanationTimeView = view.findViewById(R.id.tvExplanationTime);

            goodsImage = view.findViewById(R.id.ivGoodsImg);
        }

        public void bind(GoodsOrderModel order) {
            // Expanding first resets a recycled holder that another order had left collapsed.
            setExpanded(true);
            bindOrder(order);
        }

        public void refreshExpanded(boolean expanded) {
            setExpanded(expanded);
        }

        private void bindOrder(GoodsOrderModel order) {
            // 物流名称
            if (order.getDeliveryId() == null) {
                deliveryCompanyView.setVisibility(View.GONE);
                deliveryLayout.setVisibility(View.GONE);
            } else {
                deliveryCompanyView.setVisibility(View.VISIBLE);
                deliveryLayout.setVisibility(View.VISIBLE);

                deliveryCompanyView.setText(order.getDeliveryCompany());
                deliveryIdView.setText(order.getDeliveryId());
            }

            // A null goods name falls back to a string resource.
            goodsNameView.setText(order.getGoodsName() != null ? order.getGoodsName() : context.getString(R.string.no_goods_name));

            goodsImage.loadImage(ApiEndpoints.buildUrl("anjia", order.getGoodsPic(), "!goods_list"), "goods_list", R.drawable.ic_no_img, R.drawable.ic_img_error);
            // Only the first status log entry is shown. With a null or empty log, these three
            // views are left unchanged.
            if (order.getStaLog() != null && order.getStaLog().size() > 0) {
                StaLogModel staLogModel = order.getStaLog().get(0);
                nameView.setText(staLogModel.getName());
                explanationView.setText(staLogModel.getExplanation());
                explanationTimeView.setText(staLogModel.getDTime());
            }

            // The tap passes the current value of expanded, which setExpanded applies and then
            // inverts. Taps therefore alternate collapse, expand, collapse.
            toggleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshExpanded(expanded);
                }
            });
        }

        /**
         * Expanded shows the detail and divider under the half-rounded top background. Collapsed
         * hides both and switches to the block background.
         */
        private void setExpanded(boolean expanded) {
            if (expanded) {
                detailLayout.setVisibility(View.VISIBLE);
                topLayout.setBackground(context.getDrawable(R.drawable.shape_corner_radius_half_top_page));
                divider.setVisibility(View.VISIBLE);
                this.expanded = false;
            } else {
                topLayout.setBackground(context.getDrawable(R.drawable.shape_goods_detail_block_bkg));
                detailLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                this.expanded = true;
            }
        }
    }

    @NonNull
    @Override
    public MapNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_map_navigation_list_item, parent, false);
        MapNavViewHolder holder = new MapNavViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MapNavViewHolder holder, int position) {
        GoodsOrderModel order = orders.get(position);

        holder.bind(order);

        // The listener captures this position's order and sends it whole under "model".
        // Intent.putExtra therefore needs GoodsOrderModel to be Parcelable or Serializable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    clickable = false;

                    // 跳转到详情
                    Intent intent = new Intent();
                    intent.setClass(context, GoodsOrderMapNavigationDetailActivity.class);
                    intent.putExtra("model", order);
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
        // Null keeps the current list, and no change is signalled to the RecyclerView.
        if (orders != null) this.orders = orders;
    }
}
