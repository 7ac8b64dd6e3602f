/*
 * Shows the measurement parameters on the order goods screen as a list of name and value rows, one
 * per ParameterModel. The caller loads rows through setList, set or the add overloads, and
 * RecyclerView then creates and binds a row holder for each entry.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.account.ParameterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * OrderGoodsActivity的量尺数据适配器
 */
public class OrderGoodsMeasureDataListAdapter extends RecyclerView.Adapter<OrderGoodsMeasureDataListAdapter.SizeViewHolder> {
    private List<ParameterModel> list = new ArrayList<>();
    private Context context;

    public OrderGoodsMeasureDataListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current rows; otherwise the given list object is stored as is, and
     * none of the mutators notify the RecyclerView.
     */
    public void setList(List<ParameterModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SizeViewHolder viewHolder = new SizeViewHolder(LayoutInflater.from(context).inflate(R.layout.view_order_goods_measure_data_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        holder.setData(this.list.get(position));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public void add(ParameterModel parameterModel) {
        if (parameterModel != null) {
            list.add(parameterModel);
        }
    }

    /**
     * A non-empty list is appended to the current rows, but a null or empty one clears all rows,
     * so adding nothing empties the adapter.
     */
    public void add(List<ParameterModel> list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * Null or empty clears the held list in place; any other list replaces it by reference.
     */
    public void set(List<ParameterModel> list) {
        if (list == null || list.size() == 0) {
            this.list.clear();
        } else {
            this.list = list;
        }
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView tvParameterName, tvParameterValue;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvParameterName = itemView.findViewById(R.id.tvParameterName);
            tvParameterValue = itemView.findViewById(R.id.tvParameterValue);
        }

        public void setData(ParameterModel parameterModel) {
            tvParameterName.setText(parameterModel.getName());
            // Concatenating with "" turns the value into text, so a number is shown as its digits
            // instead of being taken by setText(int) as a string resource id.
            tvParameterValue.setText("" + parameterModel.getValue());
        }
    }
}
