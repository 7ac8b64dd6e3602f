/*
 * Shows invoice entries (BillModel) in a list hosted by AccountBillListActivity, with the entry
 * flagged by isDeft marked as default and sorted to the front. When the host was started with the
 * "name" extra equal to "order", tapping an entry's select area returns that entry as the "bill"
 * result and closes the host. A long press offers set-default, delete and cancel, and both
 * changing actions call activity.refresh() afterwards. set, add and the dialog all work on the one
 * list field, and getList hands that same instance out.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.AccountBillListActivity;
import com.lanvevio.anjia.models.account.BillModel;

import java.util.ArrayList;
import java.util.List;

public class AccountBillAdapter extends RecyclerView.Adapter<AccountBillAdapter.ItemViewHolder> {
    /**
     * Single backing store for rows; getList returns this instance itself, so callers that change
     * it change what is bound.
     */
    private List<BillModel> list = new ArrayList<>();
    private final AccountBillListActivity activity;
    /**
     * Cached "name" extra from the host's intent, filled in onCreateViewHolder, which RecyclerView
     * calls before the first bind, so onBindViewHolder sees it set.
     */
    private String bill;

    public AccountBillAdapter(AccountBillListActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row RecyclerView layout params and leaves
        // attaching to RecyclerView.
        ItemViewHolder item = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_account_bill_item, parent, false));
        Intent intent = activity.getIntent();
        bill = intent.getStringExtra("name");
        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position));

        // Created per bind but only filled and used when the select area is clicked.
        Intent intent = new Intent();
        // The select listener exists only in "order" mode; in other modes tapping the area returns
        // nothing.
        if (bill != null && bill.equals("order")){
            holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up again at click time, using the position captured at
                    // bind time.
                    BillModel billModel = list.get(position);
                    intent.putExtra("bill", billModel);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This local shadows the bill field, so the dialog code below refers to the model,
                // not the mode string.
                BillModel bill = list.get(position);
                // The dialog reports the chosen index, so this order fixes the meaning of which: 0
                // sets the default, 1 deletes, 2 cancels.
                String[] actions = new String[]{
                        activity.getResources().getString(R.string.set_default),
                        activity.getResources().getString(R.string.delete),
                        activity.getResources().getString(R.string.cancel)
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Example: [A(default), B, C] and set-default on C clears A, flags C,
                            // and the sort gives [C, A, B]. List.sort is stable, so A stays ahead
                            // of B.
                            if (!bill.isDeft()) {
                                for (BillModel item : list) {
                                    if (item.isDeft()) {
                                        item.setDeft(false);
                                    }
                                }
                                bill.setDeft(true);
                                list.sort((left, right) -> Boolean.compare(right.isDeft(), left.isDeft()));
                                activity.refresh();
                            }
                        } else if (which == 1) {
                            // If the removed entry was the default, the check below flags the new
                            // first entry.
                            list.remove(position);
                            // An empty list skips the check, so list.get(0) is never reached with
                            // no items.
                            if (getItemCount() > 0) {
                                boolean isExists = false;
                                for(BillModel item : list) {
                                    if (item.isDeft()) {
                                        isExists = true;
                                        break;
                                    }
                                }
                                if (!isExists) {
                                    BillModel first = list.get(0);
                                    first.setDeft(true);
                                }
                            }
                            activity.refresh();
                        }
                        else {
                            // Cancel only closes the dialog, with no refresh.
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so no ordinary click fires for the same
                // touch.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*
     * 获取数组
     */
    public List<BillModel> getList() {
        return list;
    }

    /*
     * 设置数组
     */
    public void set(List<BillModel> list) {
        // A non-empty list is appended to what is already held, not swapped in; null or empty
        // clears everything. Example: holding [A], set([B, C]) gives [A, B, C].
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
        // When the merged list has no default, its first item is flagged.
        if (getItemCount() > 0) {
            boolean isExists = false;
            for(BillModel item : this.list) {
                if (item.isDeft()) {
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                BillModel first = this.list.get(0);
                first.setDeft(true);
            }
        }
    }

    /*
     * 添加单条记录，默认项排在最前
     */
    public void add(BillModel model) {
        // The first entry added to an empty list becomes the default.
        if (this.list != null && this.list.size() == 0) {
            model.setDeft(true);
        }
        // A new default clears the flag on every existing entry first.
        if (this.list != null && this.list.size() > 0 && model.isDeft()) {
            for (BillModel item : this.list) {
                item.setDeft(false);
            }
        }
        this.list.add(model);
        // Example: [A(default), B] plus a default D clears A, flags D and sorts to [D, A, B].
        this.list.sort((left, right) -> {
            //保证默认发票排在最前面
            return Boolean.compare(right.isDeft(), left.isDeft());
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDefault;
        TextView tvType;
        TextView tvHeader;
        TextView tvGang;
        TextView tvHeaderType;
        TextView tvDutyParagraph;
        ViewGroup layoutSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.tvDefault = itemView.findViewById(R.id.tvDefault);
            this.tvType = itemView.findViewById(R.id.tvType);
            this.tvHeader = itemView.findViewById(R.id.tvHeader);
            this.tvGang = itemView.findViewById(R.id.tvGang);
            this.tvHeaderType = itemView.findViewById(R.id.tvHeaderType);
            this.tvDutyParagraph = itemView.findViewById(R.id.tvDutyParagraph);
            this.layoutSelect = itemView.findViewById(R.id.layoutSelect);
        }

        public void setData(BillModel model) {
            this.tvHeader.setText(model.getHeader());
            // A false type shows the ordinary-invoice label and header type and hides the duty
            // paragraph; true shows the VAT label and duty paragraph and hides the gang and
            // header-type views.
            if (model.isType() == false) {
                this.tvType.setText("普通发票");
                this.tvDutyParagraph.setVisibility(View.GONE);
                this.tvGang.setVisibility(View.VISIBLE);
                this.tvHeaderType.setVisibility(View.VISIBLE);
            } else {
                this.tvType.setText("增值税专用发票");
                this.tvDutyParagraph.setVisibility(View.VISIBLE);
                this.tvDutyParagraph.setText(model.getDutyParagraph());
                this.tvGang.setVisibility(View.GONE);
                this.tvHeaderType.setVisibility(View.GONE);
            }
            // The header-type text is set in both cases, even when the view was just hidden.
            if (model.isHeaderType() == true) {
                this.tvHeaderType.setText("个人");
            } else {
                this.tvHeaderType.setText("企业");
            }
            // Visibility is set both ways because recycled rows keep the state of the entry they
            // last showed.
            if (model.isDeft()) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }
        }
    }
}
