/*
 * Prepares rows for a RecyclerView of worker evaluations, each with up to three square images
 * whose visibility and weights setImgVisibleCount sets from a count. The adapter holds no data,
 * binds nothing and reports zero items.
 */
package com.lanvevio.anjia.adapters.itemViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public class WorkerEvaluateAdapter extends RecyclerView.Adapter<WorkerEvaluateAdapter.ItemViewHolder> {

    private final Context context;

    public WorkerEvaluateAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_worker_evaluate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageViewEx img1;
        private final ImageViewEx img2;
        private final ImageViewEx img3;

        public ItemViewHolder(View view) {
            super(view);
            // 三张图片
            img1 = view.findViewById(R.id.img1);
            // Each image is made square once, when the holder is created, so rebinding does not
            // repeat it.
            img1.setSquare(true);
            img2 = view.findViewById(R.id.img2);
            img2.setSquare(true);
            img3 = view.findViewById(R.id.img3);
            img3.setSquare(true);
        }

        /**
         * A count of zero or below hides all three images, and counts above three take the last
         * branch, so 5 shows three. INVISIBLE keeps a view's layout space while GONE drops it, so
         * a count of 1 leaves img2 holding its slot with value 1 next to img1 with 2.
         */
        public void setImgVisibleCount(int count) {
            // 图片显示数量
            if (count <= 0) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
            } else if (count == 1) {
                // 2-1-0
                img1.setWeight(0, 0, 2);
                img1.setVisibility(View.VISIBLE);
                img2.setWeight(0, 0, 1);
                img2.setVisibility(View.INVISIBLE);
                // img3's weight is left unchanged in this branch and the next, since it is GONE in
                // both.
                img3.setVisibility(View.GONE);
            } else if (count == 2) {
                // 1-1-0
                img1.setWeight(0, 0, 1);
                img1.setVisibility(View.VISIBLE);
                img2.setWeight(0, 0, 1);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
            } else {
                // 1-1-1
                img1.setWeight(0, 0, 1);
                img1.setVisibility(View.VISIBLE);
                img2.setWeight(0, 0, 1);
                img2.setVisibility(View.VISIBLE);
                img3.setWeight(0, 0, 1);
                img3.setVisibility(View.VISIBLE);
            }
        }
    }
}
