/*
 * A RecyclerView adapter that lists worker rows and can be hosted by either an Activity context or
 * a Fragment, and the constructor used decides which one supplies inflation, strings and activity
 * launches. Callers fill the list with set or add, and these methods do not notify the
 * RecyclerView, so a notify call must follow them. Each bind fills the row through
 * WorkerViewHolder.bind and attaches a click that opens WorkerDetailActivity for result. Inside a
 * SearchResultActivity, binding near the end of the list also requests the next batch. The
 * clickEnabled flag acts as a one-shot guard that only setClickEnabled reopens.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.SearchResultActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkerListAdapter extends RecyclerView.Adapter<WorkerListAdapter.WorkerViewHolder> {
    public Context context;
    public Fragment fragment;
    public List<WorkerModel> workers = new ArrayList<>();
    public boolean canLoadMore = true;
    public boolean useFragment; //是否使用碎片,如果使用碎片的话,不能通过this获取上下文
    /**
     * The click handler sets this to false and nothing in this class sets it back, so the host
     * must call setClickEnabled(true) before a second row can open.
     */
    public boolean clickEnabled = true; //避免重复点击的问题
    public boolean showDistance = false; //是否显示距离
    /**
     * Sent to the detail screen as the "previous" extra.
     */
    public String previousPage;

    /**
     * Here fragment stays null. The context must be an Activity, because a click casts it to
     * Activity to start the detail screen.
     */
    public WorkerListAdapter(Context context, String previousPage) {
        this.context = context;
        this.previousPage = previousPage;
    }

    /**
     * Here context stays null, so every context lookup in this adapter goes through the fragment.
     */
    public WorkerListAdapter(Fragment fragment, String previousPage) {
        this.fragment = fragment;
        useFragment = true;
        this.previousPage = previousPage;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * A batch of fewer than 20 ends paging. For example, a total of 19 gives false and a total of
     * 20 gives true.
     */
    public void updateLoadMore(int total) {
        if (total < 20)
            canLoadMore = false;
        else
            canLoadMore = true;
    }

    /**
     * A non-empty list is adopted by reference rather than copied, so later changes to the
     * caller's list show up here. A null or empty list clears the current one in place.
     */
    public void set(List<WorkerModel> workers) {
        if (workers != null && workers.size() > 0) {
            this.workers = workers;
        } else {
            this.workers.clear();
        }
    }

    /**
     * Appends to the current list. A null or empty list is ignored.
     */
    public void add(List<WorkerModel> workers) {
        if (workers != null && workers.size() > 0) {
            this.workers.addAll(workers);
        }
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void clearWorkers() {
        workers.clear();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<WorkerModel> getWorkers() {
        return workers;
    }

    /**
     * Does a linear search that updates only the first matching id. Every model's id must be
     * non-null, since equals is called on it.
     */
    public void updateStared(String workerId, boolean isStared) {
        int pos = -1;
        for (int i = 0; i < workers.size(); i++) {
            WorkerModel model = workers.get(i);
            if (model.getId().equals(workerId)) {
                pos = i;
                model.setStared(isStared);
                break;
            }
        }

        if (pos > -1) {
            // The payload 1 lets a partial rebind replace a full one, but this class binds
            // everything either way.
            notifyItemChanged(pos, 1);
        }
    }

    /**
     * Does not notify, so the rows keep their old star icons until they are rebound.
     */
    public void clearStared() {
        for (WorkerModel model : workers) {
            model.setStared(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WorkerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        WorkerModel model = workers.get(position);
        holder.bind(model);
        // A new Intent is built on every bind, and the click listener for that row captures it.
        final Intent intent = new Intent();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    clickEnabled = false;
                    if (useFragment) {
                        intent.setClass(fragment.getContext(), WorkerDetailActivity.class);
                    } else {
                        intent.setClass(context, WorkerDetailActivity.class);
                    }
                    intent.putExtra("id", model.getId());
                    intent.putExtra("full", true);
                    intent.putExtra("previous", previousPage);
                    if (useFragment) {
                        // Request code 1 comes back to the host's onActivityResult.
                        fragment.startActivityForResult(intent, 1);
                    } else {
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            }
        });

        //自动加载更多
        if (!useFragment) {
            // Triggers when the bound position is within 5 of the end. For example, with 30 items,
            // binding position 25 gives 30 - 25 = 5 and fires. canLoadMore is cleared first so
            // that later binds do not fire again until updateLoadMore sets it.
            if (context instanceof SearchResultActivity) {
                if (canLoadMore && workers.size() - position <= 5) {
                    SearchResultActivity activity = (SearchResultActivity) context;
                    canLoadMore = false;
                    activity.searchCurrentQuery();
                }
            }
        }
    }

    @NonNull
    @Override
    public WorkerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (useFragment) {
            // Passing false for attachToRoot lets RecyclerView attach the view itself while the
            // parent's layout params still apply.
            v = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_worker_list_item, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.view_worker_list_item, parent, false);
        }
        WorkerViewHolder workerViewHolder = new WorkerViewHolder(v);
        return workerViewHolder;
    }

    public class WorkerViewHolder extends RecyclerView.ViewHolder {
        public ImageViewEx headIcon;
        public ImageView starIcon;
        public TextView nickText;
        public TextView levelText;
        public TextView serviceText;
        public TextView serviceAddrText;
        public TextView workYearsText;
        public TextView introduceText;
        public TextView gpsText;
        public Button orderButton;
        public ViewGroup areaLayout;
        public ViewGroup gpsLayout;

        public WorkerViewHolder(@NonNull View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.ivHeadIcon);
            starIcon = itemView.findViewById(R.id.ivStared);
            nickText = itemView.findViewById(R.id.tvNick);
            levelText = itemView.findViewById(R.id.tvLevel);
            serviceAddrText = itemView.findViewById(R.id.tvServiceAddr);
            serviceText = itemView.findViewById(R.id.tvService);
            workYearsText = itemView.findViewById(R.id.tvWorkYears);
            introduceText = itemView.findViewById(R.id.tvServiceIntroduce);
            gpsText = itemView.findViewById(R.id.tvGPS);
            orderButton = itemView.findViewById(R.id.btnOrder);
            areaLayout = itemView.findViewById(R.id.layoutArea);
            gpsLayout = itemView.findViewById(R.id.layoutGPS);
        }

        public void bind(WorkerModel model) {
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", model.getIcon(), "!user_head"), "Icon", R.drawable.ctrl_default_head_128px);
            levelText.setText(model.getLevel() + "");
            serviceAddrText.setText(model.getServiceAddr() != null ? model.getServiceAddr() : "未设置");
            workYearsText.setText(model.getWorkYears());
            //判断是否显示距离问题
            if (showDistance) {
                gpsLayout.setVisibility(View.VISIBLE);
                areaLayout.setVisibility(View.GONE);
                //求取当前位置距离工人的距离
                double distance = LocationHelper.distanceKm(LocationHelper.getLocationModelCache(), model.getPosition());
                // distanceKm returns -1 when no distance can be shown. Any other value is rounded,
                // so 3.6 displays as 4.
                if (distance == -1) {
                    gpsText.setText("距离：师傅不公开");
                } else {
                    // Math.round on a double yields a long, which is boxed here.
                    Long distanceRound = Math.round(distance);
                    gpsText.setText("距离：" + distanceRound + "公里");
                }
            } else {
                gpsLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.VISIBLE);
            }

            if (model.isStared()) {
                starIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so rows line up whether or not they are
                // starred.
                starIcon.setVisibility(View.INVISIBLE);
            }

            // A zero count shows the not-yet-served text instead of the number 0.
            if (model.getServiceTimes() != 0) {
                serviceText.setText(model.getServiceTimes() + "");
            } else {
                serviceText.setText("暂未服务");
            }

            // The fallback strings come from whichever host this adapter was built with, since the
            // other reference is null.
            if (useFragment) {
                nickText.setText(model.getNick() != null ? model.getNick() : fragment.getString(R.string.no_worker_nick));
                introduceText.setText(model.getServiceIntroduce() != null ? model.getServiceIntroduce() : fragment.getString(R.string.lazy_leave_nothing));
            } else {
                nickText.setText(model.getNick() != null ? model.getNick() : context.getString(R.string.no_worker_nick));
                introduceText.setText(model.getServiceIntroduce() != null ? model.getServiceIntroduce() : context.getString(R.string.lazy_leave_nothing));
            }
        }
    }
}
