/*
 * Lists FindListModel articles in rows built from view_find_user_detail_text_item, each showing a
 * title, a tag, a read count, a comment count and an optional first image. The Context from the
 * constructor inflates rows, resolves fallback strings and starts FindDetailActivity when a row is
 * tapped. The article id and a style extra are passed to that activity. Data comes in through
 * setList, set or add, none of which notify the RecyclerView.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.FindDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class FindUserDetailTextAdapter extends
        RecyclerView.Adapter<FindUserDetailTextAdapter.ItemViewHolder> {

    /**
     * Backing data, read by position when binding. It may be the caller's own list after setList
     * or set.
     */
    private List<FindListModel> list = new ArrayList<>();
    private final Context context;

    public FindUserDetailTextAdapter(final Context context) {
        this.context = context;
    }

    public void setList(List<FindListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_find_user_detail_text_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // final lets the click listener capture this row's model. The listener is replaced on
        // every bind, so recycled rows open their current article.
        final FindListModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(context, FindDetailActivity.class);
                i.putExtra("id", model.getId());
                // Along with the id, the Intent carries a style extra with the value share.
                i.putExtra("style", "share");
                context.startActivity(i);
            }
        });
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
     * A size that is not zero is the same as above zero here. A null or empty batch clears every
     * current item.
     */
    public void add(List<FindListModel> list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * A non-empty list replaces the backing list by reference. A null or empty one clears the
     * current list in place.
     */
    public void set(List<FindListModel> list) {
        if (list != null && list.size() != 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvTag;
        TextView tvReadCount;
        TextView tvCommentCount;
        ImageViewEx ivImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTag = (TextView) itemView.findViewById(R.id.tvTag);
            tvReadCount = (TextView) itemView.findViewById(R.id.tvReadCount);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
            ivImg = (ImageViewEx) itemView.findViewById(R.id.ivImg);
        }

        public void setData(FindListModel model) {
            // A null title falls back to the no_title string resource, and a null tag becomes an
            // empty string.
            tvTitle.setText(model.getTitle() != null ? model.getTitle() : context.getString(R.string.no_title));
            tvTag.setText(model.getTag() != null ? model.getTag() : "");
            // Both counts are turned into text by concatenation, because an int passed to setText
            // would be treated as a string resource id.
            tvReadCount.setText(model.getPv() + "");
            tvCommentCount.setText(model.getCommentCount() + "");
            // Only the first entry of getImg is shown, cast to MediaCenterModel.MediaInfo to read
            // its value. With no images the view becomes GONE, so a recycled row does not show a
            // stale picture.
            if (model.getImg() != null && model.getImg().size() > 0) {
                ivImg.setVisibility(View.VISIBLE);
                ivImg.loadImage(
                        RequestPath.getImagePath("anjia", ((MediaCenterModel.MediaInfo) model.getImg().get(0)).getValue(), "!user_head"),
                        "find_head", R.drawable.ctrl_default_head_128px);
            } else {
                ivImg.setVisibility(View.GONE);
            }
        }
    }
}
