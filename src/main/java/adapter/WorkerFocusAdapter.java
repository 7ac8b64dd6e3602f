/*
 * Lists the workers the user follows, with head image, nick, work years, introduction and service
 * address. add, setList, updateStar and removeById change the list, and only updateStar and
 * removeById notify RecyclerView. A tap opens WorkerDetailActivity for type "W" or
 * WorkerGroupDetailActivity for any other non-null type, passing the id and previousPage. Paging
 * near the list end and the one-shot click latch work as in the other list adapters.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.activities.worker.WorkerGroupDetailActivity;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.goods.MineWorkerFocusFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkerFocusAdapter extends RecyclerView.Adapter<WorkerFocusAdapter.WorkerHolder> {
    private Fragment fragment;
    private List<WorkerModel> workers = new ArrayList<>();
    private boolean loadMoreEnabled = true;

    private boolean clickEnabled = true;

    /**
     * Forwarded unchanged as the "previous" extra on every detail screen launch.
     */
    private String previousPage;

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public WorkerFocusAdapter(Fragment fragment, String previousPage) {
        this.fragment = fragment;
        this.previousPage = previousPage;
    }

    /**
     * Appends a page to the list. A null or empty page leaves the list as it was.
     */
    public void add(List<WorkerModel> workerList) {
        if (workerList != null && workerList.size() > 0) {
            this.workers.addAll(workerList);
        }
    }

    public void clear() {
        if (this.workers != null) {
            this.workers.clear();
        }
    }

    /**
     * Sets the starred flag on the first worker whose id matches. The payload 1 reaches only the
     * payload overload of onBindViewHolder, which is not overridden here, so RecyclerView falls
     * back to a full bind of that row.
     */
    public void updateStar(String id, boolean isStared) {
        int index = -1;
        for (int i = 0; i < workers.size(); i++) {
            WorkerModel model = workers.get(i);
            if (model.getId().equals(id)) {
                index = i;
                model.setStared(isStared);
                break;
            }
        }
        if (index > -1)
            this.notifyItemChanged(index, 1);
    }

    public class WorkerHolder extends RecyclerView.ViewHolder {
        private ImageViewEx imageView;
        private TextView nickView;
        private TextView yearsView;
        private TextView introView;
        private TextView addressView;

        public WorkerHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage);
            nickView = itemView.findViewById(R.id.tvNick);
            yearsView = itemView.findViewById(R.id.tvWorkerYear);
            introView = itemView.findViewById(R.id.tvServiceIntroduce);
            addressView = itemView.findViewById(R.id.tvServiceAddr);
        }

        public void bind(WorkerModel worker) {
            String url = ApiEndpoints.buildUrl("anjia", worker.getIcon(), "!worker_head");
            // This overload is given only a default head drawable, with no separate error drawable
            // as in the goods lists.
            imageView.loadImage(url, "worker_head", R.drawable.ctrl_default_head_128px);

            nickView.setText(worker.getNick() != null ? worker.getNick() : fragment.getString(R.string.no_worker_nick));

            // Work years are shown as given, or as empty text when missing. The other fields fall
            // back to string resources.
            yearsView.setText(worker.getWorkYears() != null? worker.getWorkYears() : "");

            introView.setText(worker.getServiceIntroduce() != null ? worker.getServiceIntroduce() : fragment.getString(R.string.no_worker_serviceIntroduce));
            addressView.setText(worker.getServiceAddr() != null ? worker.getServiceAddr() : fragment.getString(R.string.no_worker_serviceAddr));
        }
    }

    public void setList(List<WorkerModel> workerList) {
        if (workerList != null) {
            this.workers = workerList;
        }
    }

    @Override
    public WorkerFocusAdapter.WorkerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.view_mine_worker_focus, parent, false);

        return new WorkerFocusAdapter.WorkerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WorkerFocusAdapter.WorkerHolder holder, int position) {
        WorkerModel model = this.workers.get(position);
        holder.bind(model);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    clickEnabled = false;
                    Intent intent = new Intent();
                    // When the type is null a tap opens nothing, yet the latch above is already
                    // cleared, so later taps do nothing until setClickEnabled(true) is called.
                    if (model.getType() != null) {
                        if (model.getType().equals("W")) {
                            intent.setClass(fragment.getActivity(), WorkerDetailActivity.class);
                        } else {
                            intent.setClass(fragment.getActivity(), WorkerGroupDetailActivity.class);
                        }
                        intent.putExtra("id", model.getId());
                        intent.putExtra("previous", previousPage);
                        fragment.startActivity(intent);
                    }
                }
            }
        });

        if (fragment instanceof MineWorkerFocusFragment) {
            // Example: with 20 workers, binding position 15 gives 20 - 15 = 5, which triggers
            // loadMore once and clears the flag until checkLoadMore sets it again.
            if (loadMoreEnabled && this.workers.size() - position <= 5) {
                MineWorkerFocusFragment focusFragment = (MineWorkerFocusFragment) fragment;
                loadMoreEnabled = false;
                focusFragment.loadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.workers.size();
    }

    /**
     * Removes the first worker whose id matches and notifies a one-item range removal at its old
     * index. If no worker matches, the list and the view are left unchanged.
     */
    public void removeById(String id) {
        int index = -1;
        for (int i = 0; i < workers.size(); i++) {
            WorkerModel model = this.workers.get(i);
            if (model.getId().equals(id)) {
                index = i;
                this.workers.remove(model);
                break;
            }
        }

        if (index > -1) {
            this.notifyItemRangeRemoved(index, 1);
        }
    }

    public void checkLoadMore(int size) {
        // A page of fewer than 20 workers marks the end of the list. A page of 20 or more keeps
        // paging on.
        if (size < 20) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }
}
