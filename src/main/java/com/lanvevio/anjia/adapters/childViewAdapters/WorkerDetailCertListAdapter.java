/*
 * Shows a worker's certificates by name, one text row per WorkerCertModel, from a list that add,
 * setList and set extend or replace.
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
import com.lanvevio.anjia.models.worker.WorkerCertModel;

import java.util.ArrayList;
import java.util.List;

public class WorkerDetailCertListAdapter extends RecyclerView.Adapter<WorkerDetailCertListAdapter.CertViewHolder> {
    private final Context context;
    /**
     * setList and set replace this with the caller's list, so later adds go into that list.
     */
    private List<WorkerCertModel> list=new ArrayList<>();

    public WorkerDetailCertListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CertViewHolder(LayoutInflater.from(context).inflate(R.layout.view_worker_detail_cert_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CertViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(WorkerCertModel model){
        if(model!=null){
            list.add(model);
        }
    }

    /**
     * A null or empty batch empties the list, whereas the single add ignores a null model.
     */
    public void add(List<WorkerCertModel> models){
        if(models==null || models.size()==0){
            list.clear();
        }else{
            list.addAll(models);
        }
    }

    /**
     * Adopts the caller's list; null is ignored and the current list is kept.
     */
    public void setList(List<WorkerCertModel> list) {
        if(list!=null){
            this.list = list;
        }
    }

    /**
     * A null or empty argument clears the list in place; any other list is adopted as the list
     * itself, not copied.
     */
    public void set(List<WorkerCertModel> models){
        if(models==null || models.size()==0){
            list.clear();
        }else{
            list=models;
        }
    }

    public class CertViewHolder extends RecyclerView.ViewHolder{
        TextView tvCert;

        public CertViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCert = (TextView) itemView.findViewById(R.id.tvCert);
        }

        public void setData(WorkerCertModel model) {
            tvCert.setText(model.getName());
        }
    }
}
