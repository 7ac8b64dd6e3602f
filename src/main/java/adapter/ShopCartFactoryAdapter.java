/*
 * Drives the shopping cart screen. Each row is one factory group with its own nested
 * ShopCartAdapter listing that factory's goods. Selection lives in the models, ShopCartModel per
 * item and ShopCartGroupModel per factory together with its sum, and the holders mirror it in
 * their check boxes. A factory box, selectAll or setFactorySum updates group sums, then
 * recalculateTotal adds the sums of selected groups and pushes the total to ShopCartActivity.
 * batchMode stops group sums from being rewritten, and binding near the end of the list asks the
 * activity for the next page.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeepCopyHelper;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.order.ShopCartActivity;
import com.lanvevio.anjia.models.order.ShopCartGroupModel;
import com.lanvevio.anjia.models.order.ShopCartModel;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFactoryAdapter
        extends RecyclerView.Adapter<ShopCartFactoryAdapter.ShopCartFactoryHolder> {
    /**
     * Must be a ShopCartActivity whenever the total is recalculated, because recalculateTotal
     * casts it without a check.
     */
    private Context context;
    // 工厂组
    private List<ShopCartGroupModel> groups = new ArrayList<>();
    /**
     * Every holder created or bound is kept here so select-all and the factory sums reach the rows.
     * The list is cleared by clearGroups and by set with a non-empty list.
     */
    private List<ShopCartFactoryHolder> factoryHolders;
    // 正在刷新
    private boolean refreshing = false;
    // 可加载更多类变量
    private boolean loadMoreEnabled = true;
    // 批量模式
    private boolean batchMode = false;

    /**
     * Sum of getSum over the selected groups as of the last recalculateTotal; returned by
     * getTotalSum.
     */
    private long totalSum = 0;

    public ShopCartFactoryAdapter(Context context) {
        this.context = context;
        this.factoryHolders = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ShopCartFactoryHolder holder, int position) {
        holder.bind(groups.get(position));
        // A reload clears the list but rebinds the same holders, so they join it again here.
        if (!factoryHolders.contains(holder)) factoryHolders.add(holder);

        if (context instanceof ShopCartActivity) {
            // This prefetches the next page. With 20 groups, binding position 15 calls loadCart
            // once. It stays off until updateLoadMoreFlag runs.
            if (loadMoreEnabled && (groups.size() - position <= 5)) {
                ShopCartActivity activity = (ShopCartActivity) context;
                this.loadMoreEnabled = false;
                activity.loadCart();
            }
        }
    }

    @Override
    public ShopCartFactoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_shop_cart_factory_list_item, parent, false);
        ShopCartFactoryHolder holder = new ShopCartFactoryHolder(view);
        factoryHolders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Appends a page. A null or empty page leaves the groups as they are, and no notify is sent
     * here.
     */
    public void add(List<ShopCartGroupModel> groups) {
        if (groups != null && groups.size() != 0) {
            this.groups.addAll(groups);
        }
    }

    /**
     * Joins the selected goods ids of every group, "@id@|" each, read from the models so groups
     * without a holder count too.
     */
    public String getSelectedIds() {
        // Carts with ids 7 and 9 selected give "@7@|@9@|"; nothing selected gives an empty string.
        String ids = "";
        for (ShopCartGroupModel group : groups) {
            for (ShopCartModel cart : group.getGroupList()) {
                if (cart.isSelected()) {
                    ids += "@" + cart.getId() + "@|";
                }
            }
        }
        return ids;
    }

    /**
     * Returns copies of the selected groups that hold only their selected carts, leaving the
     * adapter's models untouched.
     */
    public List<ShopCartGroupModel> getSelectedGroups() {
        List<ShopCartGroupModel> groups = new ArrayList<>();
        for (ShopCartGroupModel group : this.groups) {
            if (group.isSelected()) {
                // The deep copy is what gets pruned, so removing unselected carts leaves the
                // models shown on screen untouched.
                ShopCartGroupModel temp = DeepCopyHelper.copy(group);
                // Walks backwards so that removing index i does not shift carts still to be
                // visited. With carts A (selected), B and C (selected), A and C remain.
                for (int i = temp.getGroupList().size() - 1;i >= 0;i--) {
                    ShopCartModel model = temp.getGroupList().get(i);
                    if (!model.isSelected()) {
                        temp.getGroupList().remove(i);
                    }
                }
                groups.add(temp);
            }
        }
        return groups;
    }

    public long getTotalSum() {
        return totalSum;

    }

    /**
     * Groups without a holder (not yet scrolled to) are changed through their models, as a holder
     * would change them; then each holder updates its boxes. The total is rebuilt afterwards.
     */
    public void selectAll(boolean all) {
        for (ShopCartGroupModel group : groups) {
            long sum = 0;
            for (ShopCartModel cart : group.getGroupList()) {
                cart.setSelected(all);
                // A cart at price 500 and count 2 plus one at price 300 and count 1 give a group
                // sum of 1300; deselecting gives 0.
                sum += all ? cart.getPrice() * cart.getCount() : 0;
            }
            group.setSelected(all);
            // In batch mode the stored group sums stay as they were.
            if (!batchMode) {
                group.setSum(sum);
            }
        }
        for (ShopCartFactoryHolder holder : factoryHolders) {
            holder.selectAll(all);
        }
        recalculateTotal();
    }

    /**
     * Finds the first group with this factory id, stores the sum and ties selection to it: a sum
     * above zero selects the group, zero or below deselects it. The check box changes only if a
     * holder for that factory is tracked, and the total is rebuilt even when no group matched.
     */
    public void setFactorySum(String id, long sum) {
        ShopCartFactoryHolder holder = findHolder(id);
        for (ShopCartGroupModel model : this.groups) {
            if (model.getFactoryId().equals(id)) {
                model.setSum(sum);
                if (sum > 0) {
                    model.setSelected(true);
                    if (holder != null) {
                        holder.selectBox.setChecked(true);
                    }
                } else {
                    model.setSelected(false);
                    if (holder != null) {
                        holder.selectBox.setChecked(false);
                    }
                }
                break;
            }
        }
        recalculateTotal();
    }

    /**
     * Reads the models, so groups never bound count too; returns true at the first selected cart.
     */
    public boolean hasSelected() {
        for (ShopCartGroupModel group : groups) {
            for (ShopCartModel cart : group.getGroupList()) {
                if (cart.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-empty list replaces the groups by reference and drops the tracked holders, which
     * rejoin as they are rebound. Null or empty clears the current groups but keeps the holders.
     */
    public void set(List<ShopCartGroupModel> groups) {
        if (groups != null && groups.size() != 0) {
            this.factoryHolders.clear();
            this.groups = groups;
        } else {
            this.groups.clear();
        }
    }

    /**
     * Linear search by the factory id each holder got in its last bind; returns null when none
     * matches.
     */
    private ShopCartFactoryHolder findHolder(String factoryId) {
        for (ShopCartFactoryHolder holder : factoryHolders) {
            if (holder.factoryId.equals(factoryId)) {
                return holder;
            }
        }
        return null;
    }

    // 清空工厂组
    public void clearGroups() {
        if (groups != null) {
            groups.clear();
            this.factoryHolders.clear();
        }
    }

    // 更新可加载更多类变量(通过每次加载购物车的分组数量判断)
    public void updateLoadMoreFlag(int size) {
        // A page smaller than 20 groups means no more pages; 20 or more allows the next prefetch.
        if (size < 20) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }

    /**
     * 功    能：更新订单列表总价格
     */
    private void recalculateTotal() {
        totalSum = 0;
        for (ShopCartGroupModel model : groups) {
            if (model.isSelected()) {
                totalSum += model.getSum();
            }
        }

        ShopCartActivity shopCartActivity = (ShopCartActivity) context;
        shopCartActivity.setTotalText(totalSum);
    }

    public class ShopCartFactoryHolder extends RecyclerView.ViewHolder {
        private ViewGroup layout;
        private RadioButton selectBox;
        private TextView nameView;
        private RecyclerView goodsList;
        /**
         * Each holder owns one nested adapter, built with the outer adapter and context and reused
         * for whichever group the holder binds next.
         */
        private ShopCartAdapter goodsAdapter = new ShopCartAdapter(ShopCartFactoryAdapter.this, context);

        private String factoryId;
        private ShopCartGroupModel group;

        public ShopCartFactoryHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layoutFactory);
            selectBox = itemView.findViewById(R.id.radioFactorySelect);
            nameView = itemView.findViewById(R.id.tvFactoryName);
            goodsList = itemView.findViewById(R.id.listCartGoods);
        }

        public String getSelectedIds() {
            String ids = "";
            if (goodsAdapter != null) {
                ids = goodsAdapter.getSelectedIds();
            }
            return ids;
        }

        public boolean hasSelected() {
            if (goodsAdapter != null) {
                return goodsAdapter.hasSelected();
            }
            return false;
        }

        public void bind(ShopCartGroupModel model) {
            this.group = model;
            this.factoryId = model.getFactoryId();

            nameView.setText(group.getFactoryName());

            // The nested adapter gets this group's goods list, is notified, and is attached again,
            // so a reused holder shows the new group's goods.
            goodsAdapter.setList(group.getGroupList());
            goodsAdapter.notifyDataSetChanged();
            goodsList.setAdapter(goodsAdapter);

            selectBox.setChecked(group.isSelected());
            selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the group and pushes the new state to all its goods. Outside batch
                    // mode the group sum is taken from the nested adapter's total and the cart
                    // total is rebuilt.
                    group.setSelected(!group.isSelected());
                    selectBox.setChecked(group.isSelected());
                    goodsAdapter.setAllSelected(group.isSelected());
                    if (!batchMode) {
                        group.setSum(goodsAdapter.getTotalPrice());
                        recalculateTotal();
                    }
                }
            });
        }

        /**
         * Called from the outer selectAll, which rebuilds the total once after all holders. A
         * holder never bound has no group and is skipped.
         */
        public void selectAll(boolean all) {
            if (group != null) {
                group.setSelected(all);
                selectBox.setChecked(group.isSelected());
                goodsAdapter.setAllSelected(all);
                if (!batchMode) {
                    group.setSum(goodsAdapter.getTotalPrice());
                }
            }
        }
    }
}
