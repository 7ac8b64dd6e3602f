/*
 * Shows WorkerModel rows inside a Fragment and sends taps either to a worker detail screen or,
 * when the hosting activity's intent has extra name "order", back to that activity as a selected
 * OrderWorkerModel result. The source mode is read from the activity intent when holders are
 * created. It then controls both the order button's visibility in bind and whether
 * onBindViewHolder wires its listener. Paging is driven by binding: near the list end it asks a
 * LookforOrderWorkerSelectFragment to load more, and updateHasMore uses the returned page size to
 * decide whether another request may follow.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

import app.data.ApiEndpoints;
import app.worker.LookforOrderWorkerSelectFragment;

public class WorkerAdapter extends RecyclerView.Adapter<WorkerAdapter.WorkerViewHolder> {

    private Fragment fragment;
    public String source;
    private String previous;
    private boolean isFull;
    private List<WorkerModel> workers = new ArrayList<>();
    /**
     * Cleared before each load request, so binds near the end fire at most one request until
     * updateHasMore sets it again.
     */
    public boolean hasMore = true;

    public WorkerAdapter(Fragment fragment, boolean isFull, String previous) {
        this.fragment = fragment;
        this.isFull = isFull;
        this.previous=previous;
    }

    /**
     * Per instance, unlike PlaceGoodsAdapter's static gate; a row tap closes it, and only
     * setClickable(true) reopens it.
     */
    private boolean clickEnabled = true;//手势有效

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    private boolean setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        return clickEnabled;
    }
    @Override
    public WorkerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkerViewHolder viewHolder = null;
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_worker_list_item, parent, false);

        viewHolder = new WorkerViewHolder(itemView);
        // source is refreshed from the activity intent each time a holder is created, and it is
        // not updated if the fragment is detached at that moment.
        if (fragment.getActivity() != null)
            source=fragment.getActivity().getIntent().getStringExtra("name");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WorkerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final WorkerModel worker = workers.get(position);
        holder.bind(worker);
        // The row click and the order button share one Intent per bind, so extras put on it by one
        // listener stay when the other uses it.
        Intent intent=new Intent();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickEnabled()) {
                    setClickEnabled(false);
                    intent.setClass(fragment.getActivity(), WorkerDetailActivity.class);
                    intent.putExtra("id",worker.getId());
                    intent.putExtra("full",isFull);
                    intent.putExtra("previous", previous);
                    fragment.getActivity().startActivity(intent);
                }
            }
        });
        if(source != null && source.equals("order")) {
            holder.orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity returns null when the fragment is detached, which fails this
                    // check; when attached, the activity receives RESULT_OK with the worker extra
                    // and finishes.
                    if (fragment.getActivity() instanceof android.app.Activity) {
                        OrderWorkerModel orderWorker = new OrderWorkerModel();
                        orderWorker.setIcon(worker.getIcon());
                        orderWorker.setId(worker.getId());
                        orderWorker.setWorkerName(worker.getNick());
                        orderWorker.setWorkerType(worker.getType());
                        orderWorker.setTel(worker.getTel());
                        intent.putExtra("worker", orderWorker);
                        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        fragment.getActivity().finish();
                    }
                }
            });

        }
        // Request the next page once the list is close to its end
        if(fragment instanceof LookforOrderWorkerSelectFragment && hasMore) {
            // Example: with 20 workers loaded, binding position 15 gives 20 - 15 = 5 and calls
            // loadWorkers; hasMore is cleared first, so binding positions 16 to 19 does not
            // request again.
            if ((workers.size() - position) <= 5) {
                hasMore = false;
                ((LookforOrderWorkerSelectFragment)fragment).loadWorkers();
            }
        }

    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setClickable(boolean enabled) {
        clickEnabled = enabled;
    }

    public void updateHasMore(int count) {
        // A page of 20 or more allows another request, and a shorter page such as 13 marks the end
        // of the list.
        this.hasMore=count < 20 ? false : true;
    }

    public class WorkerViewHolder extends RecyclerView.ViewHolder {

        public ImageViewEx headIcon;
        public ImageView starIcon;
        public TextView nickText;
        public TextView levelText;
        public TextView addrText;
        public TextView workYearsText;
        public Button orderButton;
        public TextView introText;


        public WorkerViewHolder(View itemView) {
            super(itemView);

            headIcon = (ImageViewEx) itemView.findViewById(R.id.ivHeadIcon);
            starIcon = (ImageView) itemView.findViewById(R.id.ivStared);
            nickText = (TextView) itemView.findViewById(R.id.tvNick);
            levelText = (TextView) itemView.findViewById(R.id.tvLevel);
            addrText = (TextView) itemView.findViewById(R.id.tvServiceAddr);
            workYearsText = (TextView) itemView.findViewById(R.id.tvWorkYears);
            introText = (TextView) itemView.findViewById(R.id.tvServiceIntroduce);
            orderButton = (Button) itemView.findViewById(R.id.btnOrder);

        }

        public void bind(WorkerModel worker) {

            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", worker.getIcon(), "!user_head"), "Icon", R.drawable.ctrl_default_head_128px);
            // A null nick falls back to a string resource; getActivity must be non-null here,
            // which holds while the list is shown.
            nickText.setText(worker.getNick() != null ? worker.getNick() : fragment.getActivity().getString(R.string.no_worker_nick));
            levelText.setText(worker.getLevel() + "");
            addrText.setText(worker.getServiceAddr() != null ? worker.getServiceAddr() : "未设置");
            workYearsText.setText(worker.getWorkYears() != null ? worker.getWorkYears() : "");
            starIcon.setVisibility(worker.isStared() ? View.VISIBLE : View.INVISIBLE);
            introText.setText(worker.getServiceIntroduce() != null ? worker.getServiceIntroduce() : fragment.getActivity().getString(R.string.lazy_leave_nothing));
            // With source null, the button keeps its layout-default visibility.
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
     * Appends to the current list, which after set may be the caller's own list object; null or
     * empty input is ignored, and no notification is sent.
     */
    public void add(List<WorkerModel> workers) {
        if (workers != null && workers.size() > 0) {
            this.workers.addAll(workers);
        }
    }

    /**
     * Non-empty input is kept by reference, not copied; null or empty input clears the current
     * list in place. No notification is sent.
     */
    public void set(List<WorkerModel> workers){
        if(workers == null || workers.size() <= 0) {
            this.workers.clear();
            return;
        }
        this.workers = workers;
    }

}
