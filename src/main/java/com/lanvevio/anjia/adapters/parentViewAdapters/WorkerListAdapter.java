/*
 * Shows workers as list rows in the same way as the group list. Tapping a row opens
 * WorkerDetailActivity with the worker id and the full flag and records the position. In order
 * mode the order button hands the worker back to the calling activity as an OrderWorkerModel
 * result. Order mode is read from the hosting activity's "name" intent extra when view holders are
 * created, so every later bind sees it. None of the list methods notify the RecyclerView.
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
import com.lanvevio.anjia.activities.WorkerDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class WorkerListAdapter extends RecyclerView.Adapter<WorkerListAdapter.ItemViewHolder> {
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivHeadIcon;
        TextView tvNick;
        TextView tvLevel;
        TextView tvServiceAddr;
        TextView tvServiceIntroduce;
        TextView tvWorkYears;
        ImageView ivStared;
        Button btnOrder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivHeadIcon = (ImageViewEx) itemView.findViewById(R.id.ivHeadIcon);
            ivStared = (ImageView) itemView.findViewById(R.id.ivStared);
            tvNick = (TextView) itemView.findViewById(R.id.tvNick);
            tvLevel = (TextView) itemView.findViewById(R.id.tvLevel);
            tvServiceAddr = (TextView) itemView.findViewById(R.id.tvServiceAddr);
            tvWorkYears = (TextView) itemView.findViewById(R.id.tvWorkYears);
            tvServiceIntroduce = (TextView) itemView.findViewById(R.id.tvServiceIntroduce);
            btnOrder = (Button)itemView.findViewById(R.id.btnOrder);
        }

        public void setData(final WorkerModel model) {
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia",
                    model.getIcon(), "!user_head"), "Icon", R.drawable.ctrl_default_head_128px);
            tvNick.setText(model.getNick() != null ? model.getNick() : context.getString(R.string.no_worker_nick));
            tvLevel.setText(model.getLevel() + "");
            tvServiceAddr.setText(model.getServiceAddr() != null ? model.getServiceAddr() : "未设置");
            // Work years are shown as the model returns them, with no fallback text.
            tvWorkYears.setText(model.getWorkYears());
            ivStared.setVisibility(model.isStared() ? View.VISIBLE : View.INVISIBLE);
            tvServiceIntroduce.setText(model.getServiceIntroduce() != null ? model.getServiceIntroduce() : context.getString(R.string.lazy_leave_nothing));
            // A null mode leaves the button's visibility as laid out or as set by an earlier bind.
            if (named != null) {
                if (named.equals("order")) {
                    btnOrder.setVisibility(View.VISIBLE);
                } else {
                    btnOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    protected Context context;
    private List<WorkerModel> list = new ArrayList<WorkerModel>();
    private int _position;
    /**
     * Passed to WorkerDetailActivity as the "full" extra; true unless the two-argument constructor
     * sets it.
     */
    private boolean full = true;
    /**
     * Public, but overwritten from the activity's intent each time a holder is created when the
     * context is an Activity.
     */
    public String named;

    public WorkerListAdapter(Context context) {
        this.context = context;
    }

    public WorkerListAdapter(Context context, boolean full) {
        this.context = context;
        this.full = full;
    }

    /**
     * Empties the rows in place without notifying the RecyclerView.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_worker_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // Reading the mode here, before this holder is first bound, lets the first setData already
        // decide on the order button; a missing extra yields null.
        if (context instanceof Activity) {
            named = ((Activity) context).getIntent().getStringExtra("name");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final WorkerModel model = list.get(position);
        holder.setData(model);
        // One Intent is created per bind and shared by the row click and the order button.
        final Intent intent = new Intent();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded so the caller can find this row again through getPosition after the
                // detail screen returns.
                _position = position;
                intent.setClass(context, WorkerDetailActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("full", full);
                context.startActivity(intent);
            }
        });
        // in order mode the selected worker is returned to the calling activity
        if (named != null && named.equals("order")) {
            holder.btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies icon, id, nick as the name, worker type and phone into an
                    // OrderWorkerModel, returns it with RESULT_OK and finishes the activity.
                    if (context instanceof Activity) {
                        OrderWorkerModel orderWorker=new OrderWorkerModel();
                        orderWorker.setIcon(model.getIcon());
                        orderWorker.setId(model.getId());
                        orderWorker.setWorkerName(model.getNick());
                        orderWorker.setWorkerType(model.getType());
                        orderWorker.setTel(model.getTel());
                        intent.putExtra("worker",orderWorker);
                        ((Activity)context).setResult(Activity.RESULT_OK,intent);
                        ((Activity)context).finish();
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
            WorkerModel model = list.get(position);
            model.setStared(!model.isStared());
            list.remove(position);
            list.add(position, model);
        }
    }

    public int getPosition() {
        return _position;
    }

    public void add(WorkerModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * A null or empty list is ignored; use set or clear to empty the rows.
     */
    public void add(List<WorkerModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * Adopts a non-empty list by reference; a null or empty argument clears the current list in
     * place.
     */
    public void set(List<WorkerModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }
}
