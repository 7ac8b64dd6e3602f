/*
 * Lists the cart's goods grouped by factory, one row per ShopCartGroupModel, and each row holds
 * its own nested ShopCartGoodsListAdapter for that group's goods. Selection flows both ways. A
 * factory box or selectAll pushes the state down into the goods, while a goods row reports its
 * group's new subtotal back through setGroupSum. setGroupSum updates the group's box, and then
 * setSum totals every selected group and hands the figure to ShopCartActivity.childCount. Paging
 * is driven from binding: near the end of a full page the activity's dataLoading is asked for
 * more, and setNext decides whether the next approach may ask again.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.ShopCartActivity;
import com.lanvevio.anjia.models.order.ShopCartGroupModel;
import com.lanvevio.anjia.models.order.ShopCartModel;
import com.lanvevio.anjia.utils.CloneUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFactoryListAdapter extends RecyclerView.Adapter<ShopCartFactoryListAdapter.ItemViewHolder>
{
    private Context context;
    private boolean configurating=false;

    /**
     * Groups in display order; set adopts the caller's list as the list itself instead of copying
     * it.
     */
    private List<ShopCartGroupModel> list=new ArrayList<>();
    /**
     * Holders created or bound so far. selectAll and getItem reach rows only through this list, so
     * a group that has never been bound has no entry here.
     */
    private List<ItemViewHolder> viewHolders;
    /**
     * Gate for the load-more request; it is cleared once a request is made and set again only by
     * setNext.
     */
    private boolean next=true;
    private boolean edit=false;
    /**
     * Total of the sums of the selected groups, rebuilt by setSum.
     */
    private long sum=0L;

    public ShopCartFactoryListAdapter(Context context) {
        this.context = context;
        viewHolders=new ArrayList<>();
    }

    /**
     * Builds what is to be ordered: each selected group is copied with CloneUtil.deep, and the
     * copy's goods list is trimmed to the selected goods. Walking the indices from the end lets
     * remove(i) run without shifting the items still to be visited. A group whose own box is
     * unticked is left out even if some of its goods are ticked.
     */
    public List<ShopCartGroupModel> getSelectList() {
        List<ShopCartGroupModel> models = new ArrayList<>();

        for (ShopCartGroupModel model : list) {
            if (model.isSelected()) {
                ShopCartGroupModel temModel = CloneUtil.deep(model);

                for (int i = temModel.getGroupList().size() - 1; i >= 0; i--) {
                    ShopCartModel cartModel = temModel.getGroupList().get(i);

                    if (!cartModel.isSelected())
                        temModel.getGroupList().remove(i);
                }

                models.add(temModel);
            }
        }

        return models;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemViewHolder holder=new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_cart_factory_list_item,parent,false));
        // Every created holder is recorded here, for select-all to update the rows' boxes.
        viewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        holder.setData(list.get(position));
        // A holder bound again after clear() dropped it is recorded again, so select-all keeps
        // reaching it.
        if(!viewHolders.contains(holder))viewHolders.add(holder);

        if(context instanceof ShopCartActivity)
        {
            // More is requested only when at least a full page of 20 groups is loaded and the
            // bound row is among the last five. For example, with 20 groups, binding position 15
            // (20 − 15 = 5) sends the request, and next stays false until setNext is called.
            if(next && list.size() >=20 && list.size() - position <= 5)
            {
                ShopCartActivity cartActivity=(ShopCartActivity)context;
                next=false;
                cartActivity.dataLoading();
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public void add(ShopCartGroupModel groupModel)
    {
        if(groupModel!=null)list.add(groupModel);
    }

    public void add(List<ShopCartGroupModel> models)
    {
        // A null or empty batch leaves the list as it was.
        if(models!=null && models.size()>0)list.addAll(models);
    }

    public void clear()
    {
        if(list!=null)
        {
            list.clear();
            // Forgetting the holders means selectAll and getItem reach no row until rows are bound
            // again.
            viewHolders.clear();
        }
    }

    public void set(List<ShopCartGroupModel> models)
    {
        // A null or empty argument first clears the current list; any non-null argument, even an
        // empty one, then becomes the list itself.
        if(models==null || models.size()==0)clear();
        if(models!=null)list=models;
    }

    public void selectAll(boolean selected)
    {
        // Groups without a row (not yet scrolled to) are changed through their models, as a row
        // would change them; then each row updates its boxes.
        for(ShopCartGroupModel groupModel:list)
        {
            long groupSum=0;
            for(ShopCartModel goods:groupModel.getGroupList())
            {
                goods.setSelected(selected);
                // Unticking gives a group sum of 0. Ticking sums price times count: goods at 1250
                // × 2 and 300 × 1 give 2800.
                groupSum+=selected?goods.getPrice()*goods.getCount():0;
            }
            groupModel.setSelected(selected);
            if(!edit)groupModel.setSum(groupSum);
        }
        // Row updates go through the goods adapters, whose rows report back through setGroupSum,
        // so the cart total is rebuilt once more after the loop.
        for(ItemViewHolder item:viewHolders)
        {
            item.setSeled(selected);
        }

        setSum();
    }

    public long getSum() {
        return sum;
    }

    /**
     * Adds up getSum of every selected group and passes the total to the activity. It runs after
     * any change to a group's sum or selection.
     */
    private void setSum()
    {
        sum=0;

        for(ShopCartGroupModel groupModel:list)
        {
            if(groupModel.isSelected())
                sum+=groupModel.getSum();
        }

        ((ShopCartActivity) context).childCount(sum);
    }

    /**
     * Called by a group's goods adapter after a goods row changes, with that group's new subtotal.
     * A positive sum ticks the group and its box if a row shows it, and a sum of 0 unticks both.
     * Only the first group with a matching factoryId is updated, and the total is refreshed even
     * when no group matched.
     */
    void setGroupSum(String factoryId,long sum)
    {
        ItemViewHolder holder = getItem(factoryId);

        for(ShopCartGroupModel groupModel: list)
        {
            if(groupModel.getFactoryId().equals(factoryId))
            {
                groupModel.setSum(sum);

                if(sum > 0)
                {
                    groupModel.setSelected(true);

                    if(holder!=null) {
                        holder.radioFactorySelect.setChecked(true);
                    }
                }
                else
                {
                    groupModel.setSelected(false);

                    if(holder!=null) {
                        holder.radioFactorySelect.setChecked(false);
                    }
                }

                break;
            }
        }

        setSum();
    }

    /**
     * Finds the recorded row whose last setData stored this factory id; null means no recorded row
     * shows it.
     */
    private ItemViewHolder getItem(String id)
    {
        for(ItemViewHolder holder:viewHolders)
        {
            if(holder.Id.equals(id))
                return holder;
        }

        return null;
    }

    /**
     * A page shorter than 20 is taken as the last, so no further loading is asked for; a full page
     * allows the next request.
     */
    public void setNext(int size)
    {
        if(size<20) {
            next=false;
        } else {
            next=true;
        }
    }

    // Read from the goods models, so groups without a row count too.
    public boolean getSeled()
    {
        for(ShopCartGroupModel groupModel:list)
        {
            for(ShopCartModel goods:groupModel.getGroupList())
                if(goods.isSelected())return true;
        }

        return false;
    }

    public String getSelIds()
    {
        String ids="";

        for(ShopCartGroupModel groupModel:list)
        {
            for(ShopCartModel goods:groupModel.getGroupList())
                if(goods.isSelected())
                    ids+="@"+goods.getId()+"@|";
        }

        return ids;
    }

    public void setConfigurating(boolean configurating) {
        this.configurating = configurating;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        ViewGroup layoutFactory;
        RadioButton radioFactorySelect;
        TextView tvFactoryName;
        RecyclerView listCartGoods;
        /**
         * One goods adapter per row, kept across rebinds; setData only swaps its list.
         */
        ShopCartGoodsListAdapter cartGoodsListAdapter=new ShopCartGoodsListAdapter(ShopCartFactoryListAdapter.this,context);

        /**
         * Factory id of the group last bound here, matched by getItem.
         */
        public String Id;
        ShopCartGroupModel groupModel;

        public ItemViewHolder(View itemView) {
            super(itemView);

            layoutFactory=(ViewGroup) itemView.findViewById(R.id.layoutFactory);
            radioFactorySelect=(RadioButton) itemView.findViewById(R.id.radioFactorySelect);
            tvFactoryName=(TextView) itemView.findViewById(R.id.tvFactoryName);
            listCartGoods=(RecyclerView) itemView.findViewById(R.id.listCartGoods);
        }

        /**
         * Reads only the goods rows that this row's goods adapter has recorded.
         */
        public boolean getSeled() {

            return cartGoodsListAdapter!=null?cartGoodsListAdapter.getSeled():false;
        }

        public String getSelIds() {

            return cartGoodsListAdapter!=null?cartGoodsListAdapter.getSelIds():"";
        }

        /**
         * Ticks or unticks this row's group and all of its recorded goods rows. When edit is
         * false, the group's sum is then taken from the goods adapter's recomputed subtotal.
         */
        public void setSeled(boolean selected)
        {
            if(groupModel != null) {
                groupModel.setSelected(selected);
                radioFactorySelect.setChecked(groupModel.isSelected());

                cartGoodsListAdapter.selectAll(selected);

                if (!edit)
                    groupModel.setSum(cartGoodsListAdapter.getSum());
            }
        }

        public void setData(ShopCartGroupModel groupModel) {

            this.groupModel=groupModel;
            this.Id=groupModel.getFactoryId();
            tvFactoryName.setText(this.groupModel.getFactoryName());
            // The group's own goods list is handed over, so ticks made in goods rows land in the
            // same models that getSelectList and selectAll read.
            cartGoodsListAdapter.setList(this.groupModel.getGroupList());
            cartGoodsListAdapter.notifyDataSetChanged();
            listCartGoods.setAdapter(cartGoodsListAdapter);
            radioFactorySelect.setChecked(this.groupModel.isSelected());

            // Toggles the group and pushes the new state to its goods rows, each of which already
            // calls setGroupSum. When edit is false, the group's sum is then overwritten with the
            // goods adapter's subtotal and the total is rebuilt.
            radioFactorySelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    groupModel.setSelected(!groupModel.isSelected());
                    radioFactorySelect.setChecked(groupModel.isSelected());

                    cartGoodsListAdapter.selectAll(groupModel.isSelected());

                    if(!edit) {
                        groupModel.setSum(cartGoodsListAdapter.getSum());
                        setSum();
                    }
                }
            });
        }
    }
}
