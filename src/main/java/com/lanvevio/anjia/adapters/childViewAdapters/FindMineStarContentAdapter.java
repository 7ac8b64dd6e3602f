/*
 * Shows FindListModel articles in rows built from view_find_mine_star_content_item, and tapping a
 * row opens FindDetailActivity with the article id. It also drives loading page by page. While the
 * next flag is set, binding a row near the end of the list asks a FindMineStarUserFragment host to
 * fetch more through dataLoading. The host then turns the flag on or off through setNext, based on
 * how many items the last page returned. The list is replaced through setList or set and grown
 * through add, and none of these notify the RecyclerView.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.FindDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.fragments.find.FindMineStarUserFragment;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星号的文章列表
 */
public class FindMineStarContentAdapter extends
        RecyclerView.Adapter<FindMineStarContentAdapter.ItemViewHolder> {

    /**
     * Controls the request for more items. true means another page may exist and no request has
     * been made since. onBindViewHolder clears it before calling dataLoading, so binding several
     * tail rows in a row sends just one request until setNext runs again.
     */
    private boolean next = true;
    private List<FindListModel> list = new ArrayList<>();
    private final Fragment fragment;

    public FindMineStarContentAdapter(final Fragment fragment) {
        this.fragment = fragment;
    }

    public void setList(List<FindListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_find_mine_star_content_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The model is final so the click listener can capture it. The listener is reset on each
        // bind, so recycled rows open their current article.
        final FindListModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(fragment.getContext(), FindDetailActivity.class);
                i.putExtra("id", model.getId());
                fragment.startActivity(i);
            }
        });
        // Only a FindMineStarUserFragment host can load more items. With any other Fragment the
        // list never asks for further pages.
        if (fragment != null && fragment instanceof FindMineStarUserFragment) {
            // This fires when the bound row is among the last five. With 20 items, binding
            // position 15 gives 20 - 15 = 5 and asks for more, while position 14 gives 6 and does
            // not.
            if (next && list.size() - position <= 5) {
                next = false;
                ((FindMineStarUserFragment) fragment).dataLoading();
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
     * Appends a non-empty page. A null or empty argument clears every item, so an empty later page
     * also empties the list.
     */
    public void add(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    public void set(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * Expects the number of items the last request returned, measured against a page size of 20. A
     * page of 12 keeps loading off, while a page of 20 re-enables the request for the next bind
     * near the tail.
     */
    public void setNext(int pageSize) {
        // 返回条数不足20时没有下一页
        if (pageSize < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        ImageViewEx ivHeadIcon;
        ImageViewEx ivImage;
        TextView tvTitle;
        TextView tvNick;
        TextView tvDetail;
        TextView tvTime;
        TextView tvTag;
        TextView tvContent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivHeadIcon = (ImageViewEx) itemView.findViewById(R.id.ivHeadIcon);
            ivImage = (ImageViewEx) itemView.findViewById(R.id.ivImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvNick = (TextView) itemView.findViewById(R.id.tvNick);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvTag = (TextView) itemView.findViewById(R.id.tvTag);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
        public void setData(FindListModel model) {
            // A null title, nick or content falls back to a string resource fetched through the
            // fragment, while a null tag becomes an empty string.
            tvTitle.setText(model.getTitle() != null ? model.getTitle() : fragment
                    .getString(R.string.no_title));
            tvNick.setText(model.getNick() != null ? model.getNick() : fragment
                    .getString(R.string.no_nick));
            tvTime.setText(model.getCreateTime());
            tvTag.setText(model.getTag() != null ? model.getTag() : "");
            tvContent.setText(model.getContent() != null ? model.getContent() : fragment
                    .getString(R.string.no_share));
            ivHeadIcon.loadImage(
                    RequestPath.getImagePath("anjia",
                            model.getIcon(), "!user_head"), "find_head",
                    R.drawable.ctrl_default_head_128px);
            // Only the first entry of getImg is shown, cast to MediaCenterModel.MediaInfo for its
            // value. With no images the view is set to GONE, so a recycled row does not keep an
            // old picture.
            if (model.getImg() != null && model.getImg().size() > 0) {
                ivImage.setVisibility(View.VISIBLE);
                ivImage.loadImage(
                        RequestPath.getImagePath("anjia",
                                ((MediaCenterModel.MediaInfo) model.getImg().get(0)).getValue(), "!user_head"), "find_head",
                        R.drawable.ctrl_default_head_128px);
            } else {
                ivImage.setVisibility(View.GONE);
            }

        }
    }
}
