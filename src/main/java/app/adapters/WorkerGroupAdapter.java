/*
 * Lists GroupModel worker groups in a RecyclerView hosted by a Context. A tap opens a group detail
 * screen; in "order" mode the order button instead returns the group as an OrderWorkerModel result
 * and finishes the host activity. Unlike WorkerAdapter, source is a public field that this class
 * never sets; bind and onBindViewHolder both read it to show and wire the order button. The tapped
 * position is kept for getClickedPosition. Star state can change by index through toggleStared or
 * by id through setStaredById, and only the latter notifies the RecyclerView.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerGroupDetailActivity;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

import app.data.ApiEndpoints;

public class WorkerGroupAdapter extends RecyclerView.Adapter<WorkerGroupAdapter.WorkerGroupViewHolder> {

    private final Context context;
    private List<GroupModel> groups = new ArrayList<>();
    public String source;
    private String previous;
    public boolean hasMore = true;

    public WorkerGroupAdapter(Context context, String previous) {
        this.context = context;
        this.previous=previous;
    }

    /**
     * Per-instance gate: a row tap closes it, and only setClickable(true) reopens it.
     */
    private boolean clickEnabled = true;//手势有效

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    private boolean setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        return clickEnabled;
    }
    /**
     * Starts at 0, so getClickedPosition returns 0 before any row has been tapped.
     */
    private int clickedPosition = 0;

    @Override
    public WorkerGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkerGroupViewHolder viewHolder = null;
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_worker_group_list_item, parent, false);
        viewHolder = new WorkerGroupViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WorkerGroupViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final GroupModel group = groups.get(position);
        holder.bind(group);
        // Shared by the row click and the order button, so extras put by one listener remain when
        // the other uses it.
        Intent intent=new Intent();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickEnabled()) {
                    setClickEnabled(false);
                    // Records the tapped position for getClickedPosition().
                    clickedPosition = position;
                    intent.setClass(context, WorkerGroupDetailActivity.class);
                    intent.putExtra("id", group.getId());
                    intent.putExtra("previous", previous);
                    context.startActivity(intent);

                }
            }
        });

        if(source != null && source.equals("order")) {
            holder.orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs context to be an Activity, and any other context makes the
                    // tap do nothing; unlike WorkerAdapter, no worker type is put on the result.
                    if (context instanceof android.app.Activity) {
                        OrderWorkerModel worker = new OrderWorkerModel();
                        worker.setIcon(group.getLogo());
                        worker.setId(group.getId());
                        worker.setWorkerName(group.getName());
                        worker.setTel(group.getTel());
                        intent.putExtra("worker", worker);
                        ((android.app.Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((android.app.Activity) context).finish();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setClickable(boolean enabled) {
        clickEnabled = enabled;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setStaredById(String id, boolean stared) {
        int j = -1;
        // Linear search that stops at the first group whose id equals the given id; an unknown id
        // leaves j at -1, and nothing is notified.
        for (int i = 0; i < groups.size(); i++) {
            GroupModel group = groups.get(i);
            if (group.getId().equals(id)) {
                group.setStared(stared);
                j = i;
                break;
            }
        }
        if (j > -1) {
            // The payload 1 marks a partial update, but this adapter does not override the payload
            // form of onBindViewHolder, so RecyclerView runs the full bind, which reads isStared
            // again.
            notifyItemChanged(j, 1);
        }
    }

    public void updateHasMore(int count) {
        // Same rule as WorkerAdapter: a page of fewer than 20 groups marks the last page.
        this.hasMore=count < 20 ? false : true;
    }

    public class WorkerGroupViewHolder extends RecyclerView.ViewHolder {

        public ImageView starIcon;
        public ImageViewEx headIcon;
        public TextView nameText;
        public TextView levelText;
        public TextView addrText;
        public Button orderButton;
        public TextView introText;


        public WorkerGroupViewHolder(View itemView) {
            super(itemView);

            starIcon = (ImageView) itemView.findViewById(R.id.ivStared);
            headIcon = (ImageViewEx) itemView.findViewById(R.id.ivHeadIcon);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            levelText = (TextView) itemView.findViewById(R.id.tvLevel);
            addrText = (TextView) itemView.findViewById(R.id.tvServiceAddr);
            introText = (TextView) itemView.findViewById(R.id.tvServiceIntroduce);
            orderButton = (Button) itemView.findViewById(R.id.btnOrder);
        }

        public void bind(GroupModel group) {

            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", group.getLogo(), "!group_head"), "", R.drawable.ctrl_default_group_head_128px);
            nameText.setText(group.getName() != null ? group.getName() : context.getString(R.string.no_group_name));
            introText.setText(group.getServiceIntroduce() != null ? group.getServiceIntroduce() : context.getString(R.string.lazy_leave_nothing));
            levelText.setText(group.getLevel() + "");
            addrText.setText(group.getServiceAddr() != null ? group.getServiceAddr() : "未设置");
            starIcon.setVisibility(group.isStared() ? View.VISIBLE : View.INVISIBLE);
            // Visibility changes only when source has been set; otherwise the layout default
            // stays.
            if(source != null) {
                if(source.equals("order")) {
                    orderButton.setVisibility(View.VISIBLE);
                } else {
                    orderButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Flips the flag and puts the same object back at the same index, so the list order is
     * unchanged and no notification is sent. A negative position is ignored, while one at or past
     * size throws from get.
     */
    public void toggleStared(int position) {
        if (position >= 0) {
            GroupModel group = groups.get(position);
            group.setStared(!group.isStared());
            groups.remove(position);
            groups.add(position, group);
        }
    }

    /**
     * Resets the flag on every loaded group without notifying, so visible rows keep showing stars
     * until they are rebound.
     */
    public void clearStared() {
        for (GroupModel group : groups) {
            group.setStared(false);
        }
    }

    public void set(List<GroupModel> groups){
        // Non-empty input is kept by reference; null or empty input clears the current list in
        // place and sends no notification.
        if(groups == null || groups.size() <= 0) {
            this.groups.clear();
            return;
        }
        this.groups = groups;
    }

    public void add(List<GroupModel> groups) {
        // Null or empty input is ignored, and appended groups need a separate notify call to
        // appear.
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
    }

    public void clearGroups() {
        // Empties the current list, which after set is the caller's own list object; no
        // notification is sent.
        groups.clear();
    }
}
