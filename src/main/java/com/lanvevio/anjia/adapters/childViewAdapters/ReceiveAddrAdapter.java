/*
 * Backs ReceiveAddressListActivity's list of delivery addresses. It keeps a single default address
 * at the front and shows a default marker only on that row. When the launch Intent's "name" extra
 * is "order", tapping a row returns that AddressModel to the caller and closes the screen. The
 * edit button opens ReceiveAddressEditActivity for a result, and a long press offers set-default
 * or delete, both sent through Account with the activity's static handler, using the address's own
 * index.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.ReceiveAddressEditActivity;
import com.lanvevio.anjia.activities.ReceiveAddressListActivity;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.account.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表适配器
 */
public class ReceiveAddrAdapter extends RecyclerView.Adapter<ReceiveAddrAdapter.AddrViewHolder> {
    private List<AddressModel> list = new ArrayList<>();
    private final ReceiveAddressListActivity activity;
    /**
     * Filled from the "name" extra in onCreateViewHolder; the value "order" turns rows into
     * pick-and-return rows.
     */
    private String receAddr;

    public ReceiveAddrAdapter(ReceiveAddressListActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public AddrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AddrViewHolder viewHolder = new AddrViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_receive_addr_item, parent,false));
        // Read on every holder creation; a holder is always created before any bind, so
        // onBindViewHolder sees the value.
        receAddr = activity.getIntent().getStringExtra("name");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddrViewHolder holder, int position) {
        holder.setData(list.get(position));

        // One Intent is shared by the pick and edit listeners of this row.
        Intent intent = new Intent();

        // Only in "order" mode does the whole row get a tap listener; it returns the address under
        // "addr".
        if (receAddr != null && receAddr.equals("order")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressModel addressModel = list.get(position);
                    intent.putExtra("addr", addressModel);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        holder.getBtnEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressModel addressModel = list.get(position);
                intent.setClass(activity, ReceiveAddressEditActivity.class);
                intent.putExtra("model", addressModel);
                // Request code 10 lets the activity recognise the edit screen's result in its own
                // result handling.
                activity.startActivityForResult(intent, 10);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AddressModel addressModel = list.get(position);
                String[] items = {activity.getResources().getString(R.string.set_default),
                                  activity.getResources().getString(R.string.delete),
                                  activity.getResources().getString(R.string.cancel)};
                androidx.appcompat.app.AlertDialog.Builder listDialog =
                        new androidx.appcompat.app.AlertDialog.Builder(activity);

                listDialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the order of items: 0 set default, 1 delete, 2 cancel.
                        if (which == 0) {
                            // An address that is already default triggers no request.
                            if (!addressModel.isDeft()) {
                                activity.refresh();
                                final Account account = new Account(activity);
                                account.setHandler(ReceiveAddressListActivity.getHandler());
                                // The address's own index is sent, not its position in this list,
                                // so the request does not depend on the sort order.
                                account.recAddrDeft(addressModel.getIndex());
                            }
                        } else if (which == 1) {
                            activity.refresh();
                            final Account account = new Account(activity);
                            account.setHandler(ReceiveAddressListActivity.getHandler());
                            account.recAddrDel(addressModel.getIndex());
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

                listDialog.create().show();
                // Returning true consumes the long press so no tap follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public List<AddressModel> getList() {
        return list;
    }

    /**
     * A null argument clears the current list in place; any other list, even an empty one, is
     * stored by reference.
     */
    public void set(List<AddressModel> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list.clear();
        }

        // getItemCount is checked after the assignment, so the loop runs only when the argument
        // was non-null and non-empty, and iterating the parameter is then the same as iterating
        // this.list.
        if (this.getItemCount() > 0) {
            boolean isDeft = false;
            for (AddressModel addressModel : list) {
                if (addressModel.isDeft()) {
                    isDeft = true;
                    break;
                }
            }

            // Example: three addresses with none marked default leaves the first one as default,
            // and the others stay false.
            if (!isDeft) {
                //默认地址不存在，就将第一个作为默认地址
                list.get(0).setDeft(true);
            }
        }
    }

    /**
     * addressModel must not be null; when the list is empty the new address is made default, so
     * the first address ever added is always the default.
     */
    public void add(AddressModel addressModel) {
        if (this.list != null
            && this.list.size() == 0) {
            //如果没有任何地址
            //将绑定好的最新地址设置为默认地址
            addressModel.setDeft(true);
        }

        // If the new address is default, every existing address loses the flag, so at most one
        // default remains after this add if the list already had at most one.
        if (this.list != null && this.list.size() > 0) {
            if (addressModel.isDeft()) {
                //新地址为默认地址时，取消其他地址的默认
                for (AddressModel addressModel1 : this.list) {
                    addressModel1.setDeft(false);
                }
            }
        }

        this.list.add(addressModel);

        //默认地址排在最前
        this.list.sort((o1, o2) -> {
            if (o1.isDeft() == o2.isDeft()) {
                return 0;
            } else if (o1.isDeft()) {
                return -1;
            } else {
                return 1;
            }
        });
    }

    protected class AddrViewHolder extends RecyclerView.ViewHolder {
        TextView tvDefault, tvProvince, tvCity, tvRegion, tvAddrDetail,
                 tvName, tvTel, tvPostCode;
        Button btnEdit;

        public AddrViewHolder(View itemView) {
            super(itemView);
            tvDefault = itemView.findViewById(R.id.tvDefault);
            tvProvince = itemView.findViewById(R.id.tvProvince);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            tvAddrDetail = itemView.findViewById(R.id.tvAddrDetail);
            tvName = itemView.findViewById(R.id.tvName);
            tvTel = itemView.findViewById(R.id.tvTel);
            tvPostCode = itemView.findViewById(R.id.tvPostCode);
            btnEdit = itemView.findViewById(R.id.btnEdit);
        }

        public Button getBtnEdit() {
            return btnEdit;
        }

        /**
         * Only the default address shows the tvDefault marker; GONE also frees its space in the
         * other rows.
         */
        public void setData(AddressModel addressModel) {
            if (addressModel.isDeft()) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }

            tvProvince.setText(addressModel.getProvince());
            tvCity.setText(addressModel.getCity());
            tvRegion.setText(addressModel.getRegion());
            tvPostCode.setText(addressModel.getPostCode());
            tvAddrDetail.setText(addressModel.getDetailAddress());
            tvName.setText(addressModel.getName());
            tvTel.setText(addressModel.getPhone());

            // The edit button is tagged with the address's index, the same key used by the
            // set-default and delete requests.
            btnEdit.setTag(addressModel.getIndex());
        }
    }
}
