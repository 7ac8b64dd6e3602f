/*
 * Shows browsing history as dated groups, each row a date label over a nested RecyclerView of
 * goods driven by its own GoodsSelectAdapter. Groups are appended page by page with add. When
 * binding comes within five rows of the end, a MineFootPrintActivity host is asked to
 * loadFootPrints, and canLoadMore holds back further requests until updateLoadMore runs.
 * selectMode is copied into each nested adapter at bind time, and selectAll marks every goods item
 * in every group as selected.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.MineFootPrintActivity;
import com.lanvevio.anjia.models.goods.FootPrintGoods;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class FootPrintAdapter extends RecyclerView.Adapter<FootPrintAdapter.FootPrintGroupViewHolder> {

    public Context        context;
    public List<FootPrintGoods> groups      = new ArrayList<>();
    public boolean           selectMode  = false;
    public boolean           canLoadMore = true;

    public FootPrintAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends a non-empty page; null or empty input clears all groups instead.
     */
    public void add(List<FootPrintGoods> footPrintGoods) {
        if (footPrintGoods != null && footPrintGoods.size() > 0) {
            this.groups.addAll(footPrintGoods);
        } else {
            this.groups.clear();
        }
    }

    @NonNull
    @Override
    public FootPrintGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FootPrintGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.view_mine_foot_print_group_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FootPrintGroupViewHolder holder, int position) {
        holder.bind(groups.get(position));
        // Request the next page when nearing the end of the list
        if (context instanceof MineFootPrintActivity && canLoadMore && groups.size() - position <= 5) {
            // Example: with 12 groups, binding position 7 gives 12 - 7 = 5 and triggers the next
            // load.
            MineFootPrintActivity activity = (MineFootPrintActivity) context;
            canLoadMore = false;
            activity.loadFootPrints();
        }
    }

    // 全选
    public void selectAll() {
        // Only the models change and no change is signalled here; rows show the new state once
        // they are bound again.
        for (FootPrintGoods group : groups) {
            for (GoodsModel model : group.getGroupList()) {
                model.setSelected(true);
            }
        }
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

    /**
     * Takes effect for a group the next time it is bound, since bind copies the flag into that
     * group's nested adapter.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Replaces the list by reference; null is ignored and the current list is kept.
     */
    public void setList(List<FootPrintGoods> groups) {
        if (groups != null) {
            this.groups = groups;
        }
    }

    public class FootPrintGroupViewHolder extends RecyclerView.ViewHolder {

        public TextView           timeView;
        public RecyclerView       goodsList;
        public GoodsSelectAdapter goodsAdapter;
        public boolean            loaded = false;

        public FootPrintGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each group holder owns one nested adapter, which is reused when the holder is
            // recycled for another group.
            goodsAdapter = new GoodsSelectAdapter(context);
            timeView = itemView.findViewById(R.id.tvTime);
            goodsList = itemView.findViewById(R.id.listFoot);
        }

        public void bind(FootPrintGoods group) {
            timeView.setText(group.getpDate());
            // The mode is copied before the adapter is attached and filled, so the nested rows
            // bind with the current mode.
            goodsAdapter.selectMode = selectMode;
            goodsList.setAdapter(goodsAdapter);
            goodsAdapter.set(group.getGroupList());
            // Re-enables taps in every GoodsSelectAdapter, because selectable is a static flag
            // shared by all of them.
            GoodsSelectAdapter.setSelectableAll(true);
        }
    }
}
