/*
 * Shows a worker's certificates in a RecyclerView with one certificate name per row. setList()
 * swaps in a new list by reference and ignores null. No change notification is sent there, so the
 * RecyclerView is refreshed only when notified elsewhere.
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
import com.lanvevio.anjia.models.worker.WorkerCertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：工人资质列表
 */
public class WorkerCertAdapter extends RecyclerView.Adapter<WorkerCertAdapter.WorkerCertViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setList() supplies data and the adapter is
     * notified.
     */
    public List<WorkerCertModel> certs = new ArrayList<>();
    public final Context context;

    public WorkerCertAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public WorkerCertViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WorkerCertViewHolder(LayoutInflater.from(context).inflate(R.layout.view_worker_detail_cert_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkerCertViewHolder workerCertViewHolder, int i) {
        WorkerCertModel model = certs.get(i);
        workerCertViewHolder.bind(model);
    }

    @Override
    public int getItemCount() {
        return certs.size();
    }

    /**
     * A null list is ignored and the previous one is kept.
     */
    public void setList(List<WorkerCertModel> list) {
        if (list != null) {
            certs = list;
        }
    }

    public class WorkerCertViewHolder extends RecyclerView.ViewHolder {

        public TextView certText;

        public WorkerCertViewHolder(@NonNull View itemView) {
            super(itemView);
            certText = itemView.findViewById(R.id.tvCert);
        }

        public void bind(WorkerCertModel certModel) {
            certText.setText(certModel.getName());
        }
    }
}
