/*
 * Lists the user's own shared posts with their title, creation time and review status, and opens
 * the post detail screen in "list" style when a row is tapped. Rows come from setList, which
 * replaces the list, or add, which appends to it, and each bind reads its row by position. Near
 * the end of the list, a MyShareActivity host is asked once for more shares, and no further
 * request is made until updateLoadState allows it.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.activities.mine.MyShareActivity;
import com.lanvevio.anjia.models.find.FindListModel;

import java.util.ArrayList;
import java.util.List;

public class MyShareAdapter extends RecyclerView.Adapter<MyShareAdapter.MyShareViewHolder> {

    private List<FindListModel> items = new ArrayList<>();

    /**
     * While true, one next-page request may go out. It is cleared when that request is made and
     * set again only by updateLoadState with a page of 20 or more.
     */
    private boolean loadMoreEnabled = true;

    /**
     * Appends a non-empty page to the end of the list. A null or empty page leaves the list as it
     * was. No notify call is made here, so the caller must refresh the view.
     */
    public void add(List<FindListModel> models) {
        if (models != null && models.size() > 0) {
            items.addAll(models);
        }
    }

    private final Context context;

    public MyShareAdapter(Context context) {
        this.context = context;
    }

    public class MyShareViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView timeView;
        private ImageView statusIcon;
        private TextView statusText;

        public MyShareViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            timeView = itemView.findViewById(R.id.tvTime);
            statusIcon = itemView.findViewById(R.id.ivExamine);
            statusText = itemView.findViewById(R.id.tvExamineText);
        }

        public void bind(FindListModel model) {

            // A missing title falls back to the no_find_title string resource.
            titleView.setText(model.getTitle() != null ? model.getTitle() : context.getString(R.string.no_find_title));

            timeView.setText(model.getCreateTime());

            // Each of the codes "0", "B" and "A" sets its own icon and text. Any other code, or a
            // null status, leaves both views as they were, which on a recycled row means the
            // earlier row's status.
            if (model.getVerifyStatus() != null) {
                if (model.getVerifyStatus().equals("0")) {
                    statusIcon.setImageResource(R.drawable.ic_mine_examine_recent_64px);
                    statusText.setText(R.string.examine_recent);
                }
                if (model.getVerifyStatus().equals("B")) {
                    statusIcon.setImageResource(R.drawable.ic_mine_examine_failed_64px);
                    statusText.setText(R.string.examine_failed);
                }
                if (model.getVerifyStatus().equals("A")) {
                    statusIcon.setImageResource(R.drawable.ic_mine_examine_success_64px);
                    statusText.setText(R.string.examine_success);
                }
            }
        }
    }

    @NonNull
    @Override
    public MyShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyShareViewHolder(LayoutInflater.from(context).inflate(R.layout.view_my_share_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyShareViewHolder holder, int position) {
        FindListModel model = items.get(position);
        holder.bind(model);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, FindDetailActivity.class);
                intent.putExtra("id", model.getId());
                // Along with the post id, the detail screen receives the marker "list" under
                // "style".
                intent.putExtra("style", "list");
                context.startActivity(intent);
            }
        });

        // Request the next page once the list is close to its end
        if (context != null && context instanceof MyShareActivity &&
                loadMoreEnabled && items.size() - position <= 5) {
            // With 40 items, binding position 35 gives 40 - 35 = 5 and triggers the request.
            // Position 34 gives 6 and does not.
            MyShareActivity activity = (MyShareActivity) context;
            loadMoreEnabled = false;
            activity.loadShares();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setList(List<FindListModel> models) {
        if (models != null) {
            // A null list is ignored. Any other list is stored as the caller's own object, so a
            // later add appends into it.
            this.items = models;
        }
    }

    // A page with fewer than 20 entries means there is nothing more to load
    public void updateLoadState(int size) {
        // A page of 20 entries re-enables loading, while 19 disables it.
        if (size < 20) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }
}
