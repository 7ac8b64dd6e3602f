/*
 * Shows a fixed list of five logistics rows, each with the same label. No data list backs the
 * adapter, so a row's position does not change what it shows, and the row's click listener takes
 * no action.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;

public class RefundLogisticsAdapter extends RecyclerView.Adapter<RefundLogisticsAdapter.RefundLogisticsViewHolder> {

    private Context context;

    public RefundLogisticsAdapter(Context context) {
        this.context = context;
    }

    public class RefundLogisticsViewHolder extends RecyclerView.ViewHolder {
         private TextView logisticsNameView;
         private ImageView signIcon;

        public RefundLogisticsViewHolder(@NonNull View itemView) {
            super(itemView);
            logisticsNameView=itemView.findViewById(R.id.tvSign);
            signIcon=itemView.findViewById(R.id.ivSign);
        }
        public void bind(){
            // Every row gets this same fixed label, "物流名称" (logistics name).
            logisticsNameView.setText("物流名称");
        }
    }

    @NonNull
    @Override
    public RefundLogisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new RefundLogisticsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_order_apply_refund_logistics_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RefundLogisticsViewHolder holder, int position) {
        holder.bind();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public int getItemCount() {
        // The count is constant, so exactly five rows are created and bound.
        return 5;
    }
}
