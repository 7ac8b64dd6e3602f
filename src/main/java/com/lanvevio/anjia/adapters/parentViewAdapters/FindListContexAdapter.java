/*
 * Shows the same find-post rows as FindListAdapter, but built on a Context, with paging driven by
 * FindSearchResultActivity instead of a fragment. Each bind fills an ItemViewHolder from a
 * FindListModel and wires a tap that opens FindDetailActivity with only the post id. When the
 * context is a FindSearchResultActivity, binding a row five or fewer from the end calls its
 * dataLoading() once. setNext, given the received page size, decides whether the next approach to
 * the end asks again. List changes do not notify the RecyclerView.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.FindDetailActivity;
import com.lanvevio.anjia.activities.FindSearchResultActivity;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaFindImgListAdapter;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 */
public class FindListContexAdapter extends RecyclerView.Adapter<FindListContexAdapter.ItemViewHolder> {
    /**
     * Used for inflating rows, showing alerts and starting activities, and also checked to see
     * whether it is the paging target.
     */
    private final Context context;
    private List<FindListModel> list = new ArrayList<>();
    /**
     * Load guard, cleared when a page is requested and restored by setNext only when a full page
     * of 20 or more arrived.
     */
    private boolean next = true;
    private MediaFindImgListAdapter imgAdapter;

    public FindListContexAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FindListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_find_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final FindListModel model = list.get(position);
        holder.setData(model);

        //FInd项点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without an id shows a 2000 ms alert and opens nothing.
                if (StringUtil.isEmpty(model.getId())) {
                    Alert alert = new Alert(context);
                    alert.setContent("当前条目有误");
                    alert.show(2000);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, FindDetailActivity.class);
                intent.putExtra("id", model.getId());
                // Unlike FindListAdapter, no "style" extra is added, only the id.
                context.startActivity(intent);
            }
        });
        //一次生成20条
        if (context != null && context instanceof FindSearchResultActivity && this.next) {
            if (list.size() - position <= 5) {
                this.next = false;
                ((FindSearchResultActivity) context).dataLoading();
            }

        }
    }

    /**
     * A page count below 20, such as 7, marks the end of the results, while 20 or more allows one
     * more load.
     */
    public void setNext(int next) {
        if (next < 20) {
            this.next = false;
        } else {
            this.next = true;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(FindListModel findListModel) {
        if (findListModel != null) {
            list.add(findListModel);
        }
    }

    /**
     * Null or empty input leaves the current items as they are.
     */
    public void add(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * Keeps the caller's list object, and null or empty input clears the current list instead.
     */
    public void set(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNick, tvTag, tvLike, tvPv, tvStar, tvCommentCount;
        LinearLayout layoutFindDetail;
        ImageViewEx ivHeadIcon, ivImg1, ivImg2, ivImg3, ivHot;
        ViewGroup layoutImgs;
        ImageView ivLike, ivStar;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTag = itemView.findViewById(R.id.tvTag);
            tvNick = itemView.findViewById(R.id.tvNick);
            tvPv = itemView.findViewById(R.id.tvPv);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvStar = itemView.findViewById(R.id.tvStar);
            tvCommentCount = itemView.findViewById(R.id.tvCommentCount);

            ivHeadIcon = itemView.findViewById(R.id.ivHeadIcon);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivStar = itemView.findViewById(R.id.ivStar);
            ivImg1 = itemView.findViewById(R.id.ivImg1);
            ivImg2 = itemView.findViewById(R.id.ivImg2);
            ivImg3 = itemView.findViewById(R.id.ivImg3);
            ivHot = itemView.findViewById(R.id.ivHot);

            layoutFindDetail = itemView.findViewById(R.id.layoutFindDetail);
        }

        public void setData(FindListModel findListModel) {
            // Text values are set as they come, with no fallback strings, unlike FindListAdapter.
            tvTitle.setText(findListModel.getTitle());
            tvTag.setText(findListModel.getTag());
            tvNick.setText(findListModel.getNick());
            tvPv.setText(findListModel.getPv() + "");
            tvLike.setText(findListModel.getLike() + "");
            tvStar.setText(findListModel.getFavoriteCount() + "");
            tvCommentCount.setText(findListModel.getCommentCount() + "");

            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", findListModel.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            // Counts are always written first, and then a zero favourite or like count hides its
            // TextView.
            if (findListModel.getFavoriteCount() == 0) {
                tvStar.setVisibility(View.GONE);
            } else {
                tvStar.setVisibility(View.VISIBLE);
            }
            if (findListModel.getLike() == 0) {
                tvLike.setVisibility(View.GONE);
            } else {
                tvLike.setVisibility(View.VISIBLE);
            }
            // layoutImgs is not bound to a view here, so it may be null
            if (findListModel.getImg() != null&&findListModel.getImg().size()>0) {
                if (layoutImgs != null) {
                    layoutImgs.setVisibility(View.VISIBLE);
                }
                // Only the first three images are used. The first slot is always shown here, and a
                // missing second or third slot is made INVISIBLE, so it still holds its space in
                // the row.
                int imgCount = findListModel.getImg().size();
                ivImg1.setVisibility(View.VISIBLE);
                // Images here are requested with the "!user_head" suffix, where FindListAdapter
                // uses "!poster" for the same slots.
                ivImg1.loadImage(RequestPath.getImagePath("anjia", findListModel.getImg().get(0).getValue(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
                if (imgCount > 1) {
                    ivImg2.setVisibility(View.VISIBLE);
                    ivImg2.loadImage(RequestPath.getImagePath("anjia", findListModel.getImg().get(1).getValue(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
                } else {
                    ivImg2.setVisibility(View.INVISIBLE);
                }
                if (imgCount > 2) {
                    ivImg3.setVisibility(View.VISIBLE);
                    ivImg3.loadImage(RequestPath.getImagePath("anjia", findListModel.getImg().get(2).getValue(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
                } else {
                    ivImg3.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no images, all three slots and the image row, when present, are set GONE so
                // they take no space.
                ivImg1.setVisibility(View.GONE);
                ivImg2.setVisibility(View.GONE);
                ivImg3.setVisibility(View.GONE);
                if (layoutImgs != null) {
                    layoutImgs.setVisibility(View.GONE);
                }
            }
            //超过规定的阅读量设为热门
            int hot = 600;//可修改
            // The hot badge appears only above 600 views, so 601 shows it and 600 does not.
            if (findListModel.getPv() > hot) {
                ivHot.setVisibility(View.VISIBLE);
            } else {
                ivHot.setVisibility(View.GONE);
            }
        }
    }


}
