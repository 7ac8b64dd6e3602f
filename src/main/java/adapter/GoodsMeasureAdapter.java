/*
 * Shows a product's parameters as rows of name and value. The list is given through setList, and
 * each row binds one ParameterModel by position. No notify call is made here, so the caller must
 * refresh the view after setting data.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.account.ParameterModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsMeasureAdapter extends RecyclerView.Adapter<GoodsMeasureAdapter.GoodsMeasureViewHolder> {

    /**
     * Starts empty, so no rows appear before setList is called.
     */
    private List<ParameterModel> measures = new ArrayList<>();
    private Context context;

    public GoodsMeasureAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public GoodsMeasureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsMeasureViewHolder(LayoutInflater.from(context).inflate(R.layout.view_order_goods_measure_data_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsMeasureViewHolder holder, int position) {
        ParameterModel measureModel=measures.get(position);
        holder.bind(measureModel);
    }

    @Override
    public int getItemCount() {
        return measures.size();
    }

    public class GoodsMeasureViewHolder extends RecyclerView.ViewHolder{

        private TextView valueView;
        private TextView nameView;

        public GoodsMeasureViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tvParameterName);
            valueView=itemView.findViewById(R.id.tvParameterValue);
        }
        public void bind(ParameterModel model){
            nameView.setText(model.getName());
            // Joining with an empty string passes text to setText whatever the value's type, so a
            // numeric value is never treated as a string resource id.
            valueView.setText(""+model.getValue());
        }
    }

    public void setList(List<ParameterModel> list) {
        // A null list is ignored and the earlier rows stay. An empty list replaces them and shows
        // nothing.
        if (list != null) {
            this.measures = list;
        }
    }
}
