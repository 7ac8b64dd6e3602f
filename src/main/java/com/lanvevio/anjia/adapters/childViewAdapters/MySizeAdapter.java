/*
 * Backs the door-opening size list of MySizeActivity: it inflates one row per SizeListModel, fills
 * in its title, address, note, creation time and verified badge, and wires taps on the row.
 * Whether a row can be picked is decided by the "name" extra of the activity's launch Intent; when
 * it is "order", tapping the select area returns the chosen size and the "gid" extra to the caller
 * and closes the activity. The edit button opens MySizeEditActivity by id, and a long press offers
 * a delete that goes through Account and the activity's static handler.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MySizeActivity;
import com.lanvevio.anjia.activities.MySizeEditActivity;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.account.SizeListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 门洞列表适配器
 */
public class MySizeAdapter extends RecyclerView.Adapter<MySizeAdapter.SizeViewHolder> {
    /**
     * Rows are held by reference: setList and set keep the caller's list object itself, so later
     * changes made to that list show up here, and set's clear empties whichever list was last
     * stored.
     */
    private List<SizeListModel> list = new ArrayList<>();
    private final MySizeActivity activity;
    /**
     * Both are copied from the host activity's launch Intent in onCreateViewHolder; size equal to
     * "order" switches rows into pick-and-return mode, and gid is passed back unchanged with the
     * picked row.
     */
    private String size;
    private String gid;

    public MySizeAdapter(MySizeActivity activity) {
        this.activity = activity;
    }

    /**
     * Null is ignored and the current rows are kept; like add and set, this makes no notify call,
     * so the caller must refresh the RecyclerView itself.
     */
    public void setList(List<SizeListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SizeViewHolder viewHolder = new SizeViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_my_size_list, parent, false));

        // Read again on every holder creation; RecyclerView creates a holder before it binds one,
        // so size and gid are already set when onBindViewHolder reads them.
        Intent nowIntent = activity.getIntent();
        size = nowIntent.getStringExtra("name");
        gid = nowIntent.getStringExtra("gid");

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        // setData runs first, so the edit listener attached below replaces the one setData puts on
        // the same button.
        holder.setData(list.get(position));

        // One Intent object is shared by this row's select and edit listeners.
        Intent intent = new Intent();

        // The select area gets a listener only in "order" mode; otherwise nothing here reacts to
        // taps on it.
        if (size != null && size.equals("order")) {
            holder.layoutSelectSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is fetched at click time with the position captured when the holder
                    // was bound.
                    SizeListModel sizeListModel = list.get(position);
                    intent.putExtra("size", sizeListModel);
                    intent.putExtra("gid", gid);
                    // The picked SizeListModel goes back under "size" together with gid, then the
                    // list screen closes so the caller receives the result.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        holder.getBtnEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SizeListModel sizeListModel = list.get(position);
                intent.setClass(activity, MySizeEditActivity.class);
                intent.putExtra("id", sizeListModel.getId());
                activity.startActivity(intent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SizeListModel sizeListModel = list.get(position);
                String[] items = {activity.getResources().getString(R.string.delete),
                        activity.getResources().getString(R.string.cancel)};
                AlertDialog.Builder listDialog =
                        new AlertDialog.Builder(activity);

                listDialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the delete entry of items and index 1, cancel, only
                        // dismisses; the delete reports through MySizeActivity's static handler,
                        // and the row is not removed from list here.
                        if (which == 0) {
                            activity.refresh();
                            final Account account = new Account(activity);
                            account.setHandler(MySizeActivity.getHandler());
                            account.doorSizeDel(sizeListModel.getId());
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

                listDialog.create().show();
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public List<SizeListModel> getList() {
        return list;
    }

    public void add(SizeListModel sizeListModel) {
        if (sizeListModel != null) {
            list.add(sizeListModel);
        }
    }

    /**
     * A null or empty argument empties the current list in place instead of storing the argument;
     * any other list replaces the held one.
     */
    public void set(List<SizeListModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    protected class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView tvVerify, tvHoleName, tvProvince, tvCity, tvRegion, tvDetailAddr,
                 tvNote, tvCreateTime;
        ImageView btnEdit;
        ViewGroup layoutSelectSize;

        public SizeViewHolder(View itemView) {
            super(itemView);
            tvVerify = itemView.findViewById(R.id.tvVerify);
            tvHoleName = itemView.findViewById(R.id.tvHoleName);
            tvProvince = itemView.findViewById(R.id.tvProvince);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            tvDetailAddr = itemView.findViewById(R.id.tvDetailAddr);
            tvNote = itemView.findViewById(R.id.tvNote);
            tvCreateTime = itemView.findViewById(R.id.tvCreateTime);
            layoutSelectSize = itemView.findViewById(R.id.layoutSelectSize);
            btnEdit = itemView.findViewById(R.id.btnEdit);
        }

        public ImageView getBtnEdit() {
            return btnEdit;
        }

        /**
         * getAddress() must not be null, since its four parts are read without a check.
         */
        public void setData(SizeListModel sizeListModel) {
            tvHoleName.setText(sizeListModel.getTitle());
            tvProvince.setText(sizeListModel.getAddress().getProvince());
            tvCity.setText(sizeListModel.getAddress().getCity());
            tvRegion.setText(sizeListModel.getAddress().getRegion());
            tvDetailAddr.setText(sizeListModel.getAddress().getDetailAddress());
            tvNote.setText(sizeListModel.getNote());
            tvCreateTime.setText(sizeListModel.getCreateTime());

            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MySizeEditActivity.class);
                    intent.putExtra("id", sizeListModel.getId());
                    activity.startActivity(intent);
                }
            });

            // The badge shows unverified text on the "none" background when isVerifyStatus() is
            // false, and verified text on the "yep" background otherwise.
            if (!sizeListModel.isVerifyStatus()) {
                tvVerify.setBackgroundResource(R.drawable.shape_corner_radius_my_size_verify_none);
                tvVerify.setText("未验证");
            } else {
                tvVerify.setBackgroundResource(R.drawable.shape_corner_radius_my_size_verify_yep);
                tvVerify.setText("已验证");
            }
        }
    }
}
