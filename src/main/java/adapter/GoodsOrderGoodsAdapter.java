/*
 * Renders the goods lines of an order, one row per GoodsOrderModel, with image, factory or goods
 * name, attribute, first note, price and quantity. Tapping a row's measurement area opens
 * OrderGoodsMeasureDataActivity with the size id of the row's door. One clickable flag, shared by
 * all rows, blocks repeat launches until setClickable(true). The list comes from setList and is
 * shown as given, with no notification to the RecyclerView.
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
import com.lanvevio.anjia.activities.order.OrderGoodsMeasureDataActivity;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderNote;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderGoodsAdapter extends RecyclerView.Adapter<GoodsOrderGoodsAdapter.GoodsOrderViewHolder> {

    /**
     * Used to inflate rows and to start the measurement activity from a tap.
     */
    private Context context;
    private List<GoodsOrderModel> orders;
    private boolean clickable;

    public GoodsOrderGoodsAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
        clickable = true;
    }

    public class GoodsOrderViewHolder extends RecyclerView.ViewHolder {
        TextView factoryNameView;
        TextView goodsNameView;
        TextView attrView;
        TextView priceView;
        TextView countView;
        TextView goodsPriceView;
        TextView noteView;
        ImageViewEx goodsImage;

        ViewGroup factoryLayout;
        ViewGroup goodsLayout;
        ViewGroup measureLayout;

        public GoodsOrderViewHolder(@NonNull View view) {
            super(view);
            factoryLayout = view.findViewById(R.id.layoutFactory);
            goodsLayout = view.findViewById(R.id.layoutGoods);
            measureLayout = view.findViewById(R.id.layoutMeasure);

            factoryNameView = view.findViewById(R.id.tvFactoryName);
            goodsNameView = view.findViewById(R.id.tvGoodsName);
            attrView = view.findViewById(R.id.tvAttr);
            priceView = view.findViewById(R.id.tvPrice);
            countView = view.findViewById(R.id.tvGoodsCount);
            goodsPriceView = view.findViewById(R.id.tvGoodsPrice);
            noteView = view.findViewById(R.id.tvNote);
            goodsImage = view.findViewById(R.id.img);
        }

        public void bind(GoodsOrderModel model) {
            goodsImage.loadImage(
                    ApiEndpoints.buildUrl("anjia", model.getGoodsPic(), "!poster"),
                    "poster",
                    R.drawable.ic_no_img
            );

            // A row with a blank goods id shows the factory block and any other row shows the
            // goods block, so exactly one of the two is visible.
            if (DateUtils.isBlank(model.getGoodsId())) {
                factoryLayout.setVisibility(View.VISIBLE);
                goodsLayout.setVisibility(View.GONE);
                factoryNameView.setText(model.getFactoryName());
            } else {
                factoryLayout.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.VISIBLE);
                goodsNameView.setText(model.getGoodsName());
            }

            // A missing attribute sets empty text, so a recycled row does not keep the previous
            // row's attribute.
            if (model.getGoodsAttr() != null) {
                GoodsAttrListModel attr = model.getGoodsAttr();
                attrView.setText(attr.getName());
            } else {
                attrView.setText("");
            }

            // Only the first note is shown. A null or empty note list shows a fixed placeholder
            // text.
            if (model.getGoodsNote() != null && model.getGoodsNote().size() > 0) {
                OrderNote note = model.getGoodsNote().get(0);
                noteView.setText(note.getNote());
            } else {
                noteView.setText("未备注信息");
            }

            // This runs for every row after the branch, so the factory name text is filled even
            // when its block is hidden.
            factoryNameView.setText(model.getFactoryName());

            // The price is divided by 100 and formatted to two decimals in the default locale, so
            // 12345 shows as 123.45. Both price views receive the same text.
            priceView.setText("" + String.format("%.2f", model.getGoodsPrice() / 100.0f));
            goodsPriceView.setText("" + String.format("%.2f", model.getGoodsPrice() / 100.0f));
            countView.setText("" + model.getGoodsQuantity());

            // Set again on each bind, so the listener captures the model of the row now shown.
            // Tapping clears the shared flag before launching.
            measureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        clickable = false;

                        Intent intent = new Intent();
                        intent.setClass(context, OrderGoodsMeasureDataActivity.class);
                        // Falls back to an empty size id when the order has no door, so the extra
                        // is always present.
                        String sizeId = "";
                        if (model.getDoor() != null) {
                            sizeId = model.getDoor().getId();
                        }
                        intent.putExtra("sizeId", sizeId);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public GoodsOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_order_goods_list_item, parent, false);
        return new GoodsOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsOrderViewHolder holder, int position) {
        GoodsOrderModel order = orders.get(position);

        holder.bind(order);
    }

    public void setClickable(boolean enabled) {
        this.clickable = enabled;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setList(List<GoodsOrderModel> orders) {
        // Null is ignored and the current list stays. A non-null list is kept by reference, not
        // copied, and no change is signalled.
        if (orders != null) this.orders = orders;
    }
}
