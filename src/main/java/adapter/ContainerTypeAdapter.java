/*
 * Shows container types as plain TextViews, one per ContainerModel, with at most one selected
 * entry drawn white and scaled by textScale. The selection is kept twice. selectedPosition
 * restyles rows when they are rebound, and selectedView lets the click handler animate the old
 * selection back. A click moves the selection with 300 ms animations and, when the context is a
 * CustomGoodsActivity, hands the clicked container and its part list to that activity. set resets
 * the selection.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.controls.UserCustomControl;
import com.lanvevio.anjia.models.custom.ContainerModel;
import com.lanvevio.anjia.models.custom.RenderPartModel;

import java.util.ArrayList;
import java.util.List;

public class ContainerTypeAdapter extends RecyclerView.Adapter<ContainerTypeAdapter.ContainerTypeHolder> {

    public class ContainerTypeHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;

        public ContainerTypeHolder(View itemView) {
            super(itemView);

            this.typeView = (TextView) itemView;
        }

        public void bind(ContainerModel containerModel) {
            typeView.setText(containerModel.getType());
            typeView.setTooltipText(containerModel.getType());
        }
    }

    private List<ContainerModel> containers = new ArrayList<>();

    private Context context;

    private final UserCustomControl customControl;
    private final int textSize = 18;
    /**
     * -1 matches no adapter position, so no row is drawn as selected.
     */
    private int selectedPosition = -1;
    /**
     * Refers to the view currently drawn as selected. It is null once that view is recycled for
     * another row.
     */
    private TextView selectedView = null;
    private final float textScale = 1.2f;
    private int padding = 16;

    public ContainerTypeAdapter(Context context, UserCustomControl control) {
        this.context = context;

        // Converts the 16 dp padding to pixels once; for example, density 2.0 gives 32 px.
        // onCreateViewHolder uses the converted value as is.
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (padding * density);

        this.customControl = control;
    }

    public void clear() {
        this.containers.clear();
    }

    @Override
    public int getItemCount() {
        return this.containers.size();
    }

    @Override
    public void onBindViewHolder(ContainerTypeHolder holder, @SuppressLint("RecyclerView") int position) {
        ContainerModel container = containers.get(position);
        holder.bind(container);

        // if selected
        TextView view = (TextView) holder.itemView;
        if (this.selectedPosition == position) {
            view.setScaleX(textScale);
            view.setScaleY(textScale);
            view.setTextColor(Color.WHITE);
            this.selectedView = view;
        } else {
            // This recycled view now shows a different row. Dropping the reference stops a later
            // click from animating that unrelated row back to normal.
            if (this.selectedView == view) {
                this.selectedView = null;
            }
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTextColor(context.getResources().getColor(R.color.custom_door_type_text_color));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedView can be null when the selected row was scrolled off and recycled.
                // The old row still returns to normal style when it is rebound, because
                // selectedPosition no longer matches it.
                if (selectedView != null) {
                    selectedView.animate()
                            .scaleX(1f).scaleY(1f)
                            .setDuration(300)
                            .start();
                    selectedView.setTextColor(context.getResources().getColor(R.color.custom_door_type_text_color));
                }

                TextView view = (TextView) v;
                view.setTextColor(Color.WHITE);
                view.animate()
                        .scaleX(textScale).scaleY(textScale)
                        .setDuration(300)
                        .start();

                ContainerTypeAdapter.this.selectedPosition = position;
                ContainerTypeAdapter.this.selectedView = (TextView) v;

                // reset part list
                if (context instanceof CustomGoodsActivity) {
                    CustomGoodsActivity activity = (CustomGoodsActivity) context;
                    List<RenderPartModel> parts = container.getList();
                    activity.setCurrContainer(container);
                    activity.showPartList(parts);
                }
            }
        });
    }

    @Override
    public ContainerTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item views are bare TextViews built in code with no layout file, which is why the holder
        // casts itemView to TextView.
        TextView typeView = new TextView(context);
        typeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        typeView.setPadding(padding, 0, padding, 0);
        typeView.setTextSize(textSize);
        typeView.setTextColor(context.getResources().getColor(R.color.custom_door_type_text_color));

        return new ContainerTypeHolder(typeView);
    }

    public void set(List<ContainerModel> containers) {
        // The selection is reset first so that an old index does not highlight a row in the new
        // list. The list is taken by reference, and a null argument clears the current one. No
        // notify is sent.
        this.selectedPosition = -1;
        this.selectedView = null;
        if (containers != null) {
            this.containers = containers;
        } else {
            clear();
        }
    }
}
