/*
 * Shows one row per factory when an order is placed from the cart. Each row holds the factory name
 * and a nested goods list. setList swaps in or empties the data and leaves notifying to the
 * caller. bindOrder builds a new PlaceGoodsAdapter for the nested list on every bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.order.PlaceOrderModel;

import java.util.List;

public class PlaceOrderAdapter extends RecyclerView.Adapter<PlaceOrderAdapter.PlaceOrderViewHolder> {
    public Context context;
    /**
     * Stays null until setList gets a non-empty list; getItemCount reports zero while it is null.
     */
    public List<PlaceOrderModel> placeOrders;

    public PlaceOrderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlaceOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaceOrderViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_place_goods_order_detail_by_cart_list_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceOrderViewHolder holder, int position) {
        holder.bindOrder(placeOrders.get(position));
    }

    @Override
    public int getItemCount() {
        return placeOrders == null ? 0 : placeOrders.size();
    }

    public void setList(List<PlaceOrderModel> newPlaceOrders) {
        //重新绑定下数据
        if (newPlaceOrders != null && newPlaceOrders.size() > 0) {
            // A non-empty list is kept by reference and not copied.
            this.placeOrders = newPlaceOrders;
        } else if (this.placeOrders != null) {
            // An empty or null list clears the current one in place, so the count drops to zero.
            // If no list was ever set, the field stays null.
            this.placeOrders.clear();
        }
    }

    public class PlaceOrderViewHolder extends RecyclerView.ViewHolder {

        public TextView factoryNameText;
        public RecyclerView goodsRecyclerView;

        public PlaceOrderViewHolder(View view) {
            super(view);
            goodsRecyclerView = view.findViewById(R.id.listOrderGoods);
            factoryNameText = view.findViewById(R.id.tvFactoryName);
        }

        public void bindOrder(PlaceOrderModel placeOrder) {
            factoryNameText.setText(placeOrder.getFactoryName());
            // A new nested adapter on each bind means a recycled row never shows the goods of a
            // previous factory.
            PlaceGoodsAdapter goodsAdapter = new PlaceGoodsAdapter(context, true);
            goodsAdapter.set(placeOrder.getCartGoods());
            goodsRecyclerView.setAdapter(goodsAdapter);
            goodsAdapter.notifyItemRangeInserted(0, goodsAdapter.getItemCount());
        }


    }
}
