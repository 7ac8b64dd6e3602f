/*
 * Shows the user's own shared posts with title, creation time and review status, and opens
 * FindDetailActivity with the post id when a row is tapped. It also drives paging: while the next
 * flag is true and the context is a MyShareActivity, binding a row within five of the end calls
 * dataLoading on that activity. next is cleared at that moment, so one page is requested at a
 * time, and setNext turns it back on only when the page just loaded held at least 20 items. As
 * with the other list adapters, the mutators do not notify the RecyclerView, so the caller must.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.FindDetailActivity;
import com.lanvevio.anjia.activities.MyShareActivity;
import com.lanvevio.anjia.models.find.FindListModel;

import java.util.ArrayList;
import java.util.List;

/*
 * 个人中心我的分享界面
 */
public class MyShareAdapter extends RecyclerView.Adapter<MyShareAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Starts empty; setList and set may replace it with the caller's own list object.
     */
    private List<FindListModel> list = new ArrayList<>();

    /**
     * True means another page may be requested; onBindViewHolder clears it when it asks for one,
     * and setNext sets it from the size of the page that arrived.
     */
    private boolean next = true;

    public MyShareAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without copying; null keeps the current list.
     */
    public void setList(List<FindListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public MyShareAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_share_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyShareAdapter.ItemViewHolder holder, final int position) {
        final FindListModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, FindDetailActivity.class);
                intent.putExtra("id", model.getId());
                // Besides the id, the detail screen receives the extra "style" with the value
                // "list".
                intent.putExtra("style", "list");
                context.startActivity(intent);
            }
        });

        //剩余不足5条时预加载下一页
        if (context != null && context instanceof MyShareActivity && next){
            // With 20 items, binding position 15 gives 20 - 15 = 5, which triggers the load;
            // position 14 gives 6 and does not.
            if (list.size() - position <= 5) {
                // Cleared before dataLoading is called so that binding the remaining rows does not
                // request the same page again.
                next = false;
                ((MyShareActivity) context).dataLoading();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(FindListModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Appends a page of results; a null or empty batch clears every entry.
     */
    public void add(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * Replaces the list by reference when non-empty; null or empty clears the current list.
     */
    public void set(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    //本次返回不足20条时不再加载更多
    public void setNext(int size) {
        // A page of 12 items sets next to false and stops further loads; a page of 20 or more sets
        // it to true.
        if (size < 20){
            next = false;
        } else {
            next = true;
        }
    }

//--------------------------------------------------------------------------------------------------

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvTime;
        ImageView ivExamine;
        TextView tvExamineText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are found once here and reused on every bind of this holder.
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            ivExamine = (ImageView) itemView.findViewById(R.id.ivExamine);
            tvExamineText = (TextView) itemView.findViewById(R.id.tvExamineText);
        }

        //设置数据
        public void setData(final FindListModel model) {

            //标题
            tvTitle.setText(model.getTitle() != null ? model.getTitle() : context.getString(R.string.no_find_title));

            //时间
            tvTime.setText(model.getCreateTime());

            //----审核状态
            if (model.getVerifyStatus() != null) {
                //审核中
                if (model.getVerifyStatus().equals("0")) {
                    ivExamine.setImageResource(R.drawable.ic_mine_examine_recent_64px);
                    tvExamineText.setText(R.string.examine_recent);
                }
                //审核失败
                if (model.getVerifyStatus().equals("B")) {
                    ivExamine.setImageResource(R.drawable.ic_mine_examine_failed_64px);
                    tvExamineText.setText(R.string.examine_failed);
                }
                //审核成功
                if (model.getVerifyStatus().equals("A")) {
                    ivExamine.setImageResource(R.drawable.ic_mine_examine_success_64px);
                    tvExamineText.setText(R.string.examine_success);
                }
            }
        }
    }
}
