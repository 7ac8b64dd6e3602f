/*
 * Lists an order's status-change log in a RecyclerView. The row at position 0 keeps the layout's
 * own text colors and icon, which each holder captures when it is created. Every later row is
 * drawn grey with a different icon. Caching the originals lets a recycled holder switch back when
 * it is bound to position 0. setList() swaps the list reference and sends no change notification.
 */
package adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.order.StaLogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：订单状态变化日志列表适配器
 */
public class StaLogAdapter extends RecyclerView.Adapter<StaLogAdapter.StaLogViewHolder> {

    public List<StaLogModel> logs = new ArrayList<>();
    public final Context context;

    public StaLogAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public StaLogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StaLogViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_map_navigation_detail_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StaLogViewHolder staLogViewHolder, int i) {
        StaLogModel staLog = logs.get(i);
        staLogViewHolder.bind(staLog, i);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Null is ignored and the previous list is kept; a non-null list is used by reference.
     */
    public void setList(List<StaLogModel> list) {
        if (list != null) {
            logs = list;
        }
    }

    public class StaLogViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView explanationText;
        public TextView timeText;
        public ImageView iconView;
        private final ColorStateList nameColors;
        private final ColorStateList explanationColors;
        private final ColorStateList timeColors;
        private final Drawable defaultIcon;

        public StaLogViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            explanationText = itemView.findViewById(R.id.tvExplanation);
            timeText = itemView.findViewById(R.id.tvDateTime);
            iconView = itemView.findViewById(R.id.ivImg);
            // Captured before any bind so the first-row look can be restored later.
            nameColors = nameText.getTextColors();
            explanationColors = explanationText.getTextColors();
            timeColors = timeText.getTextColors();
            defaultIcon = iconView.getDrawable();
        }

        public void bind(StaLogModel staLog, int pos) {
            nameText.setText(staLog.getName());
            explanationText.setText(staLog.getExplanation());
            timeText.setText(staLog.getDTime());
            // Both branches set every color and the icon, because a holder may be reused at a
            // different position.
            if (pos > 0) {
                nameText.setTextColor(getContext().getColor(R.color.grey9));
                explanationText.setTextColor(getContext().getColor(R.color.grey9));
                timeText.setTextColor(getContext().getColor(R.color.grey9));
                iconView.setImageDrawable(getContext().getDrawable(R.drawable.ic_map_express_before_icon_24px));
            } else {
                nameText.setTextColor(nameColors);
                explanationText.setTextColor(explanationColors);
                timeText.setTextColor(timeColors);
                iconView.setImageDrawable(defaultIcon);
            }
        }
    }

    private Context getContext() {
        return context;
    }
}
