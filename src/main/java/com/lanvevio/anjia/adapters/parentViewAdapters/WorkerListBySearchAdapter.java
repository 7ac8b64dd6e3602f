/*
 * A RecyclerView adapter that shows worker rows from an in-memory list of WorkerModel, built
 * either for a Fragment (home mode) or for a plain Context. Binding a row fills its holder and
 * sets a click that opens WorkerDetailActivity for a result with request code 1, remembering the
 * clicked position. When the bound row is near the end of the list, binding asks the owning
 * LookforWorkerFragment or WorkerSearchResultActivity to load more, gated by the next flag. The
 * add, set, clear and setStared methods change the data without notifying the adapter, so callers
 * must refresh it themselves.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.WorkerDetailActivity;
import com.lanvevio.anjia.activities.WorkerSearchResultActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.fragments.worker.LookforWorkerFragment;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class WorkerListBySearchAdapter extends RecyclerView.Adapter<WorkerListBySearchAdapter.ItemViewHolder> {
    protected Fragment fragment;
    protected Context context;
    private List<WorkerModel> list = new ArrayList<>();
    /**
     * Starts true so that the first bind near the end can ask for more data; bind clears it, and
     * setNext decides it again after each page arrives.
     */
    private boolean next = true;
    /**
     * Set only by the Fragment constructor; in home mode context stays null, otherwise fragment
     * stays null, so every branch picks the member that was set.
     */
    private boolean home;
    /**
     * Position of the most recently clicked row, 0 before any click; returned by getPosition.
     */
    private int _position;
    public String named;

    public WorkerListBySearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 创建LookforWorkerFragment时使用的构造方法
     *
     * @param fragment
     */
    public WorkerListBySearchAdapter(Fragment fragment) {
        this.fragment = fragment;
        home = true;
    }

    public void clear() {
        list.clear();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (home) {
            return new ItemViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_worker_list_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_worker_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final WorkerModel model = list.get(position);
        holder.setData(model);
        Intent intent = new Intent();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind-time position is captured, so a caller can later find which row opened
                // the detail screen.
                _position = position;
                if (home) {
                    intent.setClass(fragment.getContext(), WorkerDetailActivity.class);
                } else {
                    intent.setClass(context, WorkerDetailActivity.class);
                }
                intent.putExtra("id", model.getId());
                intent.putExtra("full", true);
                if (home) {
                    fragment.startActivityForResult(intent, 1);
                } else {
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            }
        });

        if (home) {
            // With 20 items, binding position 15 gives 20 - 15 = 5 and triggers loading, while
            // position 14 gives 6 and does not.
            if ((fragment instanceof LookforWorkerFragment) && next && (list.size() - position <= 5)) {
                LookforWorkerFragment fragment = (LookforWorkerFragment) this.fragment;
                // Cleared before the call so the remaining near-end rows bound before the next
                // page arrives don't request it again.
                this.next = false;
                fragment.dataLoading();
            }
        } else {
            // Same rule as home mode, applied to the hosting search result activity.
            if ((context instanceof WorkerSearchResultActivity) && next && (list.size() - position) <= 5) {
                WorkerSearchResultActivity context = (WorkerSearchResultActivity) this.context;
                this.next = false;
                context.searching();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 将ItemView的收藏状态置反
     *
     * @param position
     */
    public void setStared(int position) {
        // A negative position such as -1 is ignored; a position at or beyond the list size makes
        // list.get throw.
        if (position >= 0) {
            WorkerModel model = list.get(position);
            model.setStared(!model.isStared());
            // The same object is removed and reinserted at its own index, so the order and size of
            // the list stay as they were.
            list.remove(position);
            list.add(position, model);
        }
    }

    public int getPosition() {
        return this._position;
    }

    public void add(WorkerModel data) {
        if (data != null) {
            list.add(data);
        }
    }

    public void add(List<WorkerModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    public void set(List<WorkerModel> list) {
        if (list != null && list.size() > 0) {
            // Adopts the caller's list object itself, so later add or clear calls change that
            // list; null or empty input instead empties the current list.
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * 根据本次加载的数量判断是否有下一页
     *
     * @param listSize
     */
    public void setNext(int listSize) {
        // Pages are assumed to hold 20 items: a page of 19 means no further page, while 20 or more
        // keeps loading enabled.
        if (listSize < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    /**
     * 设置所有WorkerModel的收藏状态为false
     */
    public void setAllUnStared() {
        for (WorkerModel model : this.list) {
            model.setStared(false);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivHeadIcon;
        ImageView ivStared;
        TextView tvNick;
        TextView tvLevel;
        TextView tvServiceAddr;
        TextView tvWorkYears;
        TextView tvServiceIntroduce;
        Button btnOrder;
        ViewGroup layoutStared;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivHeadIcon = itemView.findViewById(R.id.ivHeadIcon);
            ivStared = itemView.findViewById(R.id.ivStared);
            tvNick = itemView.findViewById(R.id.tvNick);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvServiceAddr = itemView.findViewById(R.id.tvServiceAddr);
            tvWorkYears = itemView.findViewById(R.id.tvWorkYears);
            tvServiceIntroduce = itemView.findViewById(R.id.tvServiceIntroduce);
            btnOrder = itemView.findViewById(R.id.btnOrder);
        }

        public void setData(WorkerModel model) {
            // Builds the icon path with RequestPath and shows the default head drawable as the
            // placeholder.
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!user_head"), "Icon", R.drawable.ctrl_default_head_128px);
            // The level is turned into text by concatenation, because passing a plain int to
            // setText would be read as a resource id.
            tvLevel.setText(model.getLevel() + "");
            // A null service address is shown as a fixed placeholder text.
            tvServiceAddr.setText(model.getServiceAddr() != null ? model.getServiceAddr() : "未设置");
            tvWorkYears.setText(model.getWorkYears());
            // INVISIBLE keeps the star's space in the layout, so rows line up whether or not they
            // are starred.
            ivStared.setVisibility(model.isStared() ? View.VISIBLE : View.INVISIBLE);
            // Fallback strings come from whichever of fragment or context was set, since the other
            // is null in this mode.
            if (home) {
                tvNick.setText(model.getNick() != null ? model.getNick() : WorkerListBySearchAdapter.this.fragment.getString(R.string.no_worker_nick));
                tvServiceIntroduce.setText(model.getServiceIntroduce() != null ? model.getServiceIntroduce() : WorkerListBySearchAdapter.this.fragment.getString(R.string.lazy_leave_nothing));
            } else {
                tvNick.setText(model.getNick() != null ? model.getNick() : WorkerListBySearchAdapter.this.context.getString(R.string.no_worker_nick));
                tvServiceIntroduce.setText(model.getServiceIntroduce() != null ? model.getServiceIntroduce() : WorkerListBySearchAdapter.this.context.getString(R.string.lazy_leave_nothing));
            }
        }
    }
}
