/*
 * Adapts a list of search keywords to a RecyclerView of label rows inflated from
 * view_search_label_list_item. Binding stores each keyword's name as the row view's tag and sets
 * no text, so the name is reachable only through the row's getTag.
 */
package com.lanvevio.anjia.adapters.itemViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.data.SearchKeyWord;

import java.util.ArrayList;
import java.util.List;

public class SearchLabelListAdapter extends RecyclerView.Adapter<SearchLabelListAdapter.ItemViewHolder> {

    private List<SearchKeyWord> list = new ArrayList<>();

    protected Context context;

    public SearchLabelListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置list
     * @param list
     */
    public void setList(List<SearchKeyWord> list) {
        // A non-empty list is held by reference. Null or empty clears the held list, including one
        // a caller passed earlier. No change notification is sent.
        if (list != null && list.size() != 0)
            this.list = list;
        else
            this.list.clear();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_search_label_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setData(String name) {

            // The tag is overwritten on each bind, so a recycled holder's tag matches the keyword
            // at its current position.
            itemView.setTag(name);

        }
    }
}
