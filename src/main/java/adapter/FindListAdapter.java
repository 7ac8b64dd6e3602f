/*
 * Shows find posts in a RecyclerView, one row per FindListModel, and opens FindDetailActivity for
 * a tapped row. setList supplies the backing list. onCreateViewHolder inflates a row, and
 * FindListHolder.bind fills it from the model at that position. One clickEnabled flag is shared by
 * every row: the first tap turns it off, so later taps do nothing until the owner calls
 * setClickEnabled(true).
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FindListAdapter extends RecyclerView.Adapter<FindListAdapter.FindListHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setList is called; after setList this field
     * holds the caller's own list.
     */
    private List<FindListModel> items = new ArrayList<>();
    private boolean clickEnabled = true;

    public FindListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(FindListHolder holder, int position) {
        final FindListModel model = items.get(position);
        holder.bind(model);

        // A new listener is set on every bind because holders are reused for other positions, and
        // each listener must open the model shown at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    // Turned off before the activity starts, so a quick double tap launches the
                    // detail screen once.
                    clickEnabled = false;
                    Intent intent = new Intent();
                    intent.setClass(context, FindDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    // Rows from this list always send the "style" extra as "share".
                    intent.putExtra("style", "share");
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public FindListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_find_user_detail_text_item, parent, false);
        return new FindListHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    /**
     * A null list is ignored and the current items stay; the adapter does not notify the
     * RecyclerView itself.
     */
    public void setList(List<FindListModel> list) {
        if (list != null) {
            this.items = list;
        }
    }

    public class FindListHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView tagView;
        private TextView readCountView;
        private TextView commentCountView;
        private ImageViewEx imageView;

        public FindListHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            tagView = itemView.findViewById(R.id.tvTag);
            readCountView = itemView.findViewById(R.id.tvReadCount);
            commentCountView = itemView.findViewById(R.id.tvCommentCount);
            imageView = itemView.findViewById(R.id.ivImg);
        }

        public void bind(FindListModel model) {
            titleView.setText((model.getTitle() != null) ? model.getTitle() : context.getString(R.string.no_title));
            tagView.setText((model.getTag() != null) ? model.getTag() : "");
            // Counts become text by string concatenation, so a count of 12 shows "12".
            readCountView.setText(model.getPv() + "");
            commentCountView.setText(model.getCommentCount() + "");

            // Only the first image is shown; with no images or a null list, the image view is set
            // to GONE, so it takes no space in the row.
            if (model.getImg() != null && model.getImg().size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.loadImage(ApiEndpoints.buildUrl("anjia", model.getImg().get(0).getValue(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
