/*
 * Shows one factory group's goods inside a cart row, one row per ShopCartModel, and reports
 * changes up to the ShopCartFactoryListAdapter that created it. Every change to a row ends in
 * Calculate: a tap on its box, a select-all from the group, or a new count typed or stepped with
 * plus and minus. Calculate has setSum total price times count over the selected goods of the
 * whole list, then passes that subtotal to the outer adapter's setGroupSum, which updates the
 * group box and the cart total. Selection is kept in the goods models, so other readers see it
 * without asking the rows.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.order.ShopCartModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class ShopCartGoodsListAdapter extends RecyclerView.Adapter<ShopCartGoodsListAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Parent adapter that rows report subtotals to; the one-argument constructor does not set it.
     */
    private ShopCartFactoryListAdapter adapter;
    /**
     * Rows created or bound since the last setList or clear; selectAll and getSeled reach only
     * these.
     */
    private List<ItemViewHolder> viewHolders=new ArrayList<>();
    private List<ShopCartModel> list=new ArrayList<>();
    private boolean next=true;
    /**
     * Subtotal of the selected goods, in the same hundredths as price.
     */
    private long sum=0L;

    public ShopCartGoodsListAdapter(Context context) {
        this.context = context;
    }

    public ShopCartGoodsListAdapter(ShopCartFactoryListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * The rows are dropped before the new list is adopted; the previous list, a group's own goods,
     * is left as it is. A null or empty argument keeps the rows.
     */
    public void setList(List<ShopCartModel> list)
    {
        if(list!=null && list.size()>0)
            viewHolders.clear();
        this.list=list;
    }

    /**
     * Empties the list in place, and once setList has handed over a group's goods, that list is
     * the group's own.
     */
    public void clear()
    {
        if(list!=null)
        {
            list.clear();
            viewHolders.clear();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemViewHolder holder=new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_cart_goods_list_item,parent,false));
        viewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position));
        // setList drops the rows, but they are bound again, not created again.
        if(!viewHolders.contains(holder))viewHolders.add(holder);
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Each recorded row ticks or unticks its goods and recalculates, so the outer adapter's
     * setGroupSum runs once per row. Goods without a recorded row keep their models unchanged.
     */
    public void selectAll(boolean selected)
    {
        for(ItemViewHolder item:viewHolders)
        {
            item.setSeled(selected);
        }
    }

    public long getSum() {
        return sum;
    }

    /**
     * Covers the whole list, not only rows: selected goods at 1250 × 2 and 300 × 1 give 2800, and
     * unselected goods add nothing.
     */
    private void setSum()
    {
        sum=0;

        for(ShopCartModel model:list)
        {
            if(model.isSelected())
                sum+=model.getPrice()*model.getCount();
        }
    }

    /**
     * Reads only recorded rows, so goods that have no row are not counted.
     */
    public boolean getSeled()
    {
        for(ItemViewHolder item:viewHolders)
        {
            if(item.getSeled())return true;
        }

        return false;
    }

    public String getSelIds()
    {
        String ids="";

        for(ShopCartModel item:list)
        {
            if(item.isSelected())
                ids+="@"+item.getId()+"@|";
        }

        return ids;
    }


    public void setNext(int size)
    {
        if(size<20) {
            next=false;
        } else {
            next=true;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        RadioButton radioSeled;
        ImageViewEx ivGoodsIcon;
        TextView tvName;
        TextView tvAttr;
        TextView tvPrice;
        TextView tvMinus;
        TextView tvPlus;
        EditText editCount;
        // The watcher of the last bind, taken off before the next bind sets the count.
        TextWatcher countWatcher;
        ViewGroup layoutCart;

        /**
         * The model bound last. Every listener reads it through the holder, so a reused row acts
         * on the goods it shows now.
         */
        private ShopCartModel goods;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            radioSeled=(RadioButton) itemView.findViewById(R.id.radioSeled);
            ivGoodsIcon=(ImageViewEx) itemView.findViewById(R.id.ivGoodsIcon);
            tvName=(TextView) itemView.findViewById(R.id.tvName);
            tvAttr=(TextView) itemView.findViewById(R.id.tvAttr);
            tvPrice=(TextView) itemView.findViewById(R.id.tvPrice);
            tvMinus=(TextView) itemView.findViewById(R.id.tvMinus);
            tvPlus=(TextView) itemView.findViewById(R.id.tvPlus);
            editCount=(EditText) itemView.findViewById(R.id.editCount);
            layoutCart=(ViewGroup) itemView.findViewById(R.id.layoutCart);
        }

        public boolean getSeled() {
            return goods.isSelected();
        }

        public void setSeled(boolean selected)
        {
            goods.setSelected(selected);
            radioSeled.setChecked(goods.isSelected());
            Calculate();
        }

        /**
         * Must run after the model has changed, because the subtotal is rebuilt from the models
         * and sent up under the goods' factory id.
         */
        private void Calculate()
        {
            setSum();
            adapter.setGroupSum(goods.getFactoryId(),getSum());
        }

        public void setData(ShopCartModel model)
        {
            this.goods = model;
            radioSeled.setChecked(this.goods.isSelected());
            // Each bind replaces the previous click listener, so the row holds a single toggle.
            radioSeled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    goods.setSelected(!goods.isSelected());
                    radioSeled.setChecked(goods.isSelected());
                    Calculate();
                }
            });

            // Opens the goods detail screen, passing the goods id as "id".
            layoutCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    intent.putExtra("id", goods.getGoodsId());
                    context.startActivity(intent);
                }
            });

            layoutCart.setVisibility(View.VISIBLE);

            tvName.setText(this.goods.getGoodsName());

            // The attribute name is shown first. Failing that, a fixed label appears for goods
            // with custom content. With neither, the line is made INVISIBLE, so the row keeps its
            // height.
            if(this.goods.getGoodsAttr()==null) {

                if(StringUtil.isNullOrEmpty(this.goods.getCustom())) {

                    tvAttr.setVisibility(View.INVISIBLE);
                } else {

                    tvAttr.setVisibility(View.VISIBLE);
                    tvAttr.setText("用户自定义购买");
                }
            } else {
                tvAttr.setVisibility(View.VISIBLE);
                tvAttr.setText(this.goods.getGoodsAttr().getName());
            }

            ivGoodsIcon.loadImage(RequestPath.getImagePath("anjia", this.goods.getIcon(),"!poster"),"poster",R.drawable.ic_no_img);

            // Prices are held in hundredths: 1250 shows as "12.50".
            tvPrice.setText(String.format("%.2f", goods.getPrice()/100f));
            // Without this, setting the count below would run the previous bind's watcher. That
            // watcher would tick any goods with a count of at least 1 and recalculate, merely from
            // binding.
            if (countWatcher != null) editCount.removeTextChangedListener(countWatcher);
            // Set before the new watcher is added, so binding alone triggers no recalculation.
            editCount.setText(""+this.goods.getCount());

            // One watcher per bind replaces the last. Typing is not the only trigger, because the
            // plus and minus buttons also change the count by setting this text.
            editCount.addTextChangedListener(countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // The text becomes the count. A count below 1 unticks the goods and any other
                    // count ticks it, so editing a count also selects the goods.
                    goods.setCount(StringUtil.toInt(editCount.getText().toString()));

                    if(goods.getCount()<1) goods.setSelected(false);
                    else goods.setSelected(true);

                    radioSeled.setChecked(goods.isSelected());
                    Calculate();
                }
            });

            tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The count stops at 1. For 3 → 2, the model is set to 2, then setText fires
                    // the watcher, which parses "2" again, ticks the goods and recalculates.
                    if(goods.getCount()<=1)return;
                    goods.setCount(goods.getCount()-1);
                    editCount.setText(""+goods.getCount());
                }
            });

            tvPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // No upper bound is applied here; the new text goes through the same watcher
                    // path as minus.
                    goods.setCount(goods.getCount()+1);
                    editCount.setText(""+goods.getCount());
                }
            });
        }
    }
}
