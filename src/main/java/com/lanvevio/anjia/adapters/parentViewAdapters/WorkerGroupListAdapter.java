/*
 * Shows worker groups as list rows and handles two actions per row. Tapping a row opens
 * WorkerGroupDetailActivity for that group and records its position; in order mode the order
 * button returns the group to the calling activity as an OrderWorkerModel result. The mode comes
 * from the public named field, which the caller sets, and only the value "order" shows and wires
 * the button. getPosition and setStared let the caller toggle the star of the last opened row
 * after coming back. None of the list methods notify the RecyclerView.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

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
import com.lanvevio.anjia.activities.WorkerGroupDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class WorkerGroupListAdapter extends RecyclerView.Adapter<WorkerGroupListAdapter.ItemViewHolder> {
    /**
     * Mode flag set by the caller: "order" shows the order button, any other non-null value hides
     * it, and null leaves the button's visibility untouched.
     */
    public String named;
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivHeadIcon;
        TextView tvName;
        TextView tvLevel;
        TextView tvServiceAddr;
        TextView tvServiceIntroduce;
        ImageView ivStared;
        ViewGroup layoutStared;
        Button btnOrder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivStared = (ImageView) itemView.findViewById(R.id.ivStared);
            ivHeadIcon = (ImageViewEx) itemView.findViewById(R.id.ivHeadIcon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvLevel = (TextView) itemView.findViewById(R.id.tvLevel);
            tvServiceAddr = (TextView) itemView.findViewById(R.id.tvServiceAddr);
            tvServiceIntroduce = (TextView) itemView.findViewById(R.id.tvServiceIntroduce);
            btnOrder = (Button) itemView.findViewById(R.id.btnOrder);
        }

        public void setData(final GroupModel model) {
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia",
                    model.getLogo(), "!group_head"), "", R.drawable.ctrl_default_group_head_128px);
            // Missing name, introduction and address fall back to a string resource or a fixed
            // text, so a recycled row does not keep the previous group's values.
            tvName.setText(model.getName() != null ? model.getName() : context.getString(R.string.no_group_name));
            tvServiceIntroduce.setText(model.getServiceIntroduce() != null ? model.getServiceIntroduce() : context.getString(R.string.lazy_leave_nothing));
            tvLevel.setText(model.getLevel() + "");
            tvServiceAddr.setText(model.getServiceAddr() != null ? model.getServiceAddr() : "未设置");
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the group is
            // starred.
            ivStared.setVisibility(model.isStared() ? View.VISIBLE : View.INVISIBLE);
            if (named != null) {
                if (named.equals("order")) {
                    btnOrder.setVisibility(View.VISIBLE);
                } else {
                    btnOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    private final Context context;
    /**
     * Position of the most recently tapped row, read back through getPosition.
     */
    private int _position;
    private boolean next = true;
    private List<GroupModel> list = new ArrayList<GroupModel>();

    public WorkerGroupListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.view_worker_group_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final GroupModel model = list.get(position);
        holder.setData(model);
        // One Intent is created per bind and shared by the row click and the order button.
        final Intent intent = new Intent();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before leaving so the caller can later apply changes, such as
                // setStared, to this row.
                _position = position;
                intent.setClass(context, WorkerGroupDetailActivity.class);
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
        // in order mode the selected group is returned to the calling activity
        if (named != null && named.equals("order")) {
            holder.btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the group's logo, id, name and phone into an OrderWorkerModel, hands
                    // it back with RESULT_OK and finishes the activity.
                    if (context instanceof Activity) {
                        OrderWorkerModel orderWorker = new OrderWorkerModel();
                        orderWorker.setIcon(model.getLogo());
                        orderWorker.setId(model.getId());
                        orderWorker.setWorkerName(model.getName());
                        orderWorker.setTel(model.getTel());
                        intent.putExtra("worker", orderWorker);
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Flips the star flag and puts the same object back at the same index; a negative position is
     * ignored.
     */
    public void setStared(int position) {
        if (position >= 0) {
            GroupModel model = list.get(position);
            model.setStared(!model.isStared());
            list.remove(position);
            list.add(position, model);
        }
    }

    public int getPosition() {
        return _position;
    }

    public void add(GroupModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * A null or empty list is ignored here, whereas set clears the rows.
     */
    public void add(List<GroupModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    public void set(List<GroupModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * Sets next to false when number is below 20: 15 gives false, while 20 or more gives true.
     */
    public void setNext(int number) {
        if (number < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    /**
     * Clears the star flag on every row in place.
     */
    public void setAllUnStared() {
        for (GroupModel itemModel : list) {
            itemModel.setStared(false);
        }
    }
}
