/*
 * Lists found posts inside a fragment and opens the post detail screen when a row is tapped. Each
 * row shows the author's head image, title, nickname, time, tag, content and an optional first
 * picture. Rows come in through set, which replaces the list, or add, which appends to it, and
 * setStaredById changes one row's starred flag and refreshes only that row. When a bind comes
 * within five rows of the end, a FindMineStarContentFragment host is asked for the next page, and
 * no further page is asked for until updateLoadState allows it.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;
import app.listing.FindMineStarContentFragment;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FindMineStarAdapter extends RecyclerView.Adapter<FindMineStarAdapter.FindMineStarViewHolder> {

    private List<FindListModel> items = new ArrayList<>();
    private final Fragment fragment;
    /**
     * Stops the same next page from being requested twice. It is cleared when a request goes out
     * and set again only by updateLoadState.
     */
    private boolean loadMoreEnabled = true;

    public FindMineStarAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void add(List<FindListModel> page) {
        // A null or empty page clears the whole list rather than leaving it unchanged. Neither
        // branch calls a notify method.
        if (page != null && page.size() > 0) {
            items.addAll(page);
        } else {
            items.clear();
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public void setStaredById(String id, boolean stared) {
        // Scans from the start and stops at the first row whose id matches. An unknown id changes
        // nothing and triggers no refresh.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            FindListModel item = items.get(i);
            if (item.getId().equals(id)) {
                index = i;
                item.setStared(stared);
                break;
            }
        }
        if (index > -1) {
            // The payload marks this as a partial change. Only the two-argument onBindViewHolder
            // is overridden here, so RecyclerView still rebinds the whole row.
            notifyItemChanged(index, 1);
        }
    }

    public class FindMineStarViewHolder extends RecyclerView.ViewHolder {

        private ImageViewEx headIconView;
        private ImageViewEx imageView;
        private TextView titleView;
        private TextView nickView;
        private TextView detailView;
        private TextView timeView;
        private TextView tagView;
        private TextView contentView;

        public FindMineStarViewHolder(@NonNull View itemView) {
            super(itemView);
            headIconView = itemView.findViewById(R.id.ivHeadIcon);
            imageView = itemView.findViewById(R.id.ivImage);
            titleView = itemView.findViewById(R.id.tvTitle);
            nickView = itemView.findViewById(R.id.tvNick);
            detailView = itemView.findViewById(R.id.tvDetail);
            timeView = itemView.findViewById(R.id.tvTime);
            tagView = itemView.findViewById(R.id.tvTag);
            contentView = itemView.findViewById(R.id.tvContent);
        }

        public void bind(FindListModel model) {
            // A missing title, nickname or content falls back to a string resource taken from the
            // fragment, and a missing tag shows as empty text.
            titleView.setText(model.getTitle() != null ? model.getTitle() : fragment.getString(R.string.no_title));
            nickView.setText(model.getNick() != null ? model.getNick() : fragment.getString(R.string.no_nick));
            timeView.setText(model.getCreateTime());
            tagView.setText(model.getTag() != null ? model.getTag() : "");
            contentView.setText(model.getContent() != null ? model.getContent() : fragment.getString(R.string.no_share));

            headIconView.loadImage(ApiEndpoints.buildUrl("anjia", model.getIcon(), "!user_head"),
                    "find_head", R.drawable.ctrl_default_head_128px);

            // Only the post's first picture is shown. Holders are reused, so both branches set the
            // visibility explicitly, and GONE removes the view from the layout when there are no
            // pictures.
            if (model.getImg() != null && model.getImg().size() > 0) {
                imageView.setVisibility(View.VISIBLE);

                imageView.loadImage(ApiEndpoints.buildUrl("anjia", model.getImg().get(0).getValue(), "!user_head"),
                        "find_head", R.drawable.ctrl_default_head_128px);
            } else {
                imageView.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public FindMineStarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_find_mine_star_content_item, parent, false);
        return new FindMineStarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FindMineStarViewHolder holder, int position) {
        final FindListModel model = items.get(position);
        holder.bind(model);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag is shared by every row, so after one tap all rows ignore taps until
                // the host calls setClickEnabled(true).
                if (isClickable) {
                    isClickable = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), FindDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    fragment.startActivity(intent);
                }
            }
        });

        // Request the next page once the list is close to its end
        if (fragment != null && fragment instanceof FindMineStarContentFragment &&
                loadMoreEnabled && items.size() - position <= 5) {
            // With 20 items, binding position 15 gives 20 - 15 = 5 and requests more. Position 14
            // gives 6 and does not.
            FindMineStarContentFragment parent = (FindMineStarContentFragment) fragment;
            loadMoreEnabled = false;
            parent.loadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isClickable = true;

    public void setClickEnabled(boolean flag) {
        isClickable = flag;
    }

    // A page with fewer than 20 entries means there is nothing more to load
    public void updateLoadState(int size) {
        // A page of 20 turns loading back on. A page of 19 turns it off until a later call passes
        // 20 or more.
        if (size < 20) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }

    public void set(List<FindListModel> data) {
        if (data != null && data.size() > 0) {
            // The caller's list object is stored itself, so a later add appends into that same
            // list.
            this.items = data;
        } else {
            this.items.clear();
        }
    }
}
