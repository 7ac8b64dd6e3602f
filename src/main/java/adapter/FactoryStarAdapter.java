/*
 * Lists a fragment's factories and opens FactoryDetailActivity with the factory id on tap. Pages
 * are appended with add. When binding comes within five rows of the end, a MineFactoryStarFragment
 * host is asked to loadMore, and canLoadMore blocks further requests until updateLoadMore sees a
 * page of at least 20. The clickable flag likewise allows one detail launch until setClickable
 * turns it back on. removeById drops a single row by factory id and animates just that slot.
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
import app.goods.MineFactoryStarFragment;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import com.lanvevio.anjia.models.factory.FactoryModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FactoryStarAdapter extends RecyclerView.Adapter<FactoryStarAdapter.FactoryViewHolder> {

    public List<FactoryModel> factories = new ArrayList<>();
    public Fragment          fragment;
    /**
     * Cleared when a load is requested and set again by updateLoadMore, so binds make no further
     * requests until updateLoadMore runs.
     */
    public boolean           canLoadMore = true;
    /**
     * Cleared on the first tap; the host must call setClickable(true) again, or taps stop
     * launching the detail screen.
     */
    public boolean           clickable   = true;

    public FactoryStarAdapter (Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends a non-empty page; null or empty input clears all factories instead.
     */
    public void add(List<FactoryModel> factory) {
        if (factory != null && factory.size() > 0) {
            factories.addAll(factory);
        } else {
            factories.clear();
        }
    }

    public void clear() {
        if (factories != null) {
            factories.clear();
        }
    }

    @NonNull
    @Override
    public FactoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FactoryViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_mine_factory_star, parent, false));
    }

    @Override
    public int getItemCount() {
        return factories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FactoryViewHolder holder, int position) {
        final FactoryModel factory = factories.get(position);
        holder.bind(factory, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    clickable = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), FactoryDetailActivity.class);
                    intent.putExtra("id", factory.getId());
                    fragment.startActivity(intent);
                }
            }
        });
        // Request the next page when nearing the end of the list
        if (fragment instanceof MineFactoryStarFragment && canLoadMore && factories.size() - position <= 5) {
            canLoadMore = false;
            ((MineFactoryStarFragment) fragment).loadMore();
        }
    }

    /**
     * Finds the first factory whose id equals factoryId, removes it and notifies only that one
     * slot; no match leaves both the list and the view untouched.
     */
    public void removeById(String factoryId) {
        int removedIndex = -1;
        for (int i = 0; i < factories.size(); i++) {
            FactoryModel factory = factories.get(i);
            if (factory.getId().equals(factoryId)) {
                factories.remove(factory);
                removedIndex = i;
                break;
            }
        }
        if (removedIndex > -1) {
            notifyItemRangeRemoved(removedIndex, 1);
        }
    }

    /**
     * Replaces the list by reference; null is ignored and the current list is kept.
     */
    public void setList(List<FactoryModel> factories) {
        if (factories != null) {
            this.factories = factories;
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void updateLoadMore(int newItemCount) {
        // Fewer than 20 new items is taken as the last page: 19 stops further loading, 20
        // re-enables it.
        if (newItemCount < 20) {
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
    }

    public class FactoryViewHolder extends RecyclerView.ViewHolder {

        public ImageViewEx logoView;
        public TextView    nameView;
        public TextView    addressView;

        public FactoryViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.ivImage);
            nameView = itemView.findViewById(R.id.tvFactory);
            addressView = itemView.findViewById(R.id.tvAddr);
        }

        public void bind(FactoryModel factory, int pos) {
            logoView.loadImage(ApiEndpoints.buildUrl("anjia", factory.getLogo(), "!factory_logo"),
                    "factory_logo", R.drawable.ic_no_img, R.drawable.ic_img_error);
            // A missing name or address falls back to a string resource instead of showing empty
            // text.
            nameView.setText(factory.getName() != null? factory.getName() : fragment.getString(R.string.no_factory_name));
            addressView.setText(factory.getAddress() != null? factory.getAddress() : fragment.getString(R.string.no_factory_add));
        }
    }
}
