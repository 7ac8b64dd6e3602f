/*
 * Flattens the parts of a SubmitModel into one list and shows each as a name and price row in a
 * RecyclerView. setSubmit rebuilds the list from the model's containers, getItemCount reports its
 * size, and onBindViewHolder hands each entry to a CustomPartHolder, which fills the two text
 * views. setSubmit never notifies the adapter, so callers must call a notify method after it for
 * the rows to change.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.custom.submit.AddedPartModel;
import com.lanvevio.anjia.models.custom.submit.ContainerModel;
import com.lanvevio.anjia.models.custom.submit.SubmitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one flat row per added part, across every container of a submit model.
 */
public class AddedPartAdapter extends RecyclerView.Adapter<AddedPartAdapter.CustomPartHolder> {
    private Context context;
    /**
     * Backs every position the RecyclerView asks for; it is rebuilt by setSubmit and is never
     * shared with callers.
     */
    private List<AddedPartModel> parts = new ArrayList<>();

    private SubmitModel submitModel;

    public AddedPartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CustomPartHolder holder, int position) {
        // Null entries are not bound.
        AddedPartModel model = parts.get(position);
        if (model != null) {
            holder.bind(model);
        }
    }

    @Override
    public CustomPartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_place_goods_order_custom_door_list_item, parent, false);
        return new CustomPartHolder(view);
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    public void setSubmit(SubmitModel submitModel) {
        // A null model leaves the earlier model and parts unchanged.
        if (submitModel == null) {
            return;
        }
        this.submitModel = submitModel;
        // The list is cleared in place, so a caller that set a model earlier sees the old rows
        // replaced rather than added to.
        if (parts != null) {
            parts.clear();
        } else {
            parts = new ArrayList<>();
        }

        // Children are added in container order. For example, containers with 2 and 3 children
        // give 5 rows.
        List<ContainerModel> containers = submitModel.getParts();
        if (containers != null) {
            for (ContainerModel model : containers) {
                List<AddedPartModel> addedParts = model.getChildren();
                // Each container's children keep their own order, and containers keep the order
                // getParts returns.
                parts.addAll(addedParts);
            }
        }
    }

    public class CustomPartHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView priceView;

        public CustomPartHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvCustomName);
            priceView = itemView.findViewById(R.id.tvCustomPrice);
        }

        public void bind(AddedPartModel model) {
            nameView.setText(model.getName());
            // The price is passed through DateUtils.centsToYuan, and the empty string
            // concatenation turns the result into text for setText.
            priceView.setText(DateUtils.centsToYuan(model.getPrice()) + "");
        }
    }
}
