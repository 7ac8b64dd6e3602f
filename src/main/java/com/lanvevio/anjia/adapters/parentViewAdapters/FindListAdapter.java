/*
 * Fills a RecyclerView of find-page posts owned by a Fragment and starts loading the next page as
 * the user nears the end. onBindViewHolder fills an ItemViewHolder from one FindListModel and
 * wires a tap that opens FindDetailActivity with the post id. When the fragment is a FindFragment
 * and the bound row is five or fewer from the end, it calls the fragment's dataLoading(). The next
 * flag then stops further calls until setNext re-arms it with the size of the page that arrived.
 * List changes through setList, set and add do not notify the RecyclerView.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.FindDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 */
public class FindListAdapter extends RecyclerView.Adapter<FindListAdapter.ItemViewHolder> {
    private Fragment fragment;
    private List<FindListModel> list = new ArrayList<>();
    /**
     * True while another page may be requested. onBindViewHolder clears it when it asks for more,
     * and only setNext sets it again.
     */
    private boolean next = true;

    public FindListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setList(List<FindListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_find_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final FindListModel model = list.get(position);
        holder.setData(model);

        //FInd项点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post without an id cannot be opened, so a short alert is shown for 2000 ms and
                // no activity is started.
                if (StringUtil.isEmpty(model.getId())) {
                    Alert alert = new Alert(fragment.getContext());
                    alert.setContent("当前条目有误");
                    alert.show(2000);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(fragment.getContext(), FindDetailActivity.class);
                intent.putExtra("id", model.getId());
                // The "style" extra with value "list" goes along with the id. The search-result
                // adapter opens the same activity without it.
                intent.putExtra("style", "list");
                fragment.getContext().startActivity(intent);
            }
        });
        //一次生成20条
        if (fragment != null && fragment instanceof FindFragment && this.next) {
            // Loads ahead once the bound row is within five of the end. With 20 items, binding
            // position 15 gives 20 - 15 = 5 and starts loading, while position 14 gives 6 and does
            // not. Clearing next first keeps later binds from repeating the request while it runs.
            if (list.size() - position <= 5) {
                this.next = false;
                ((FindFragment) fragment).dataLoading();
            }

        }
    }

    /**
     * Takes the number of items in the page just received. Fewer than 20, such as 12, means the
     * last page was reached and no more loading is asked for, while 20 or more re-arms loading. It
     * has to be called after each load, or next stays false after the first request.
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
     * Null or empty input is ignored here, so the current items stay.
     */
    public void add(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * Replaces the list with the caller's list object, or clears the current list when given null
     * or empty input.
     */
    public void set(List<FindListModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvNick, tvTag, tvLike, tvPv, tvStar, tvCommentCount;
        private LinearLayout layoutFindDetail;
        private ImageViewEx ivHeadIcon, ivImg1, ivImg2, ivImg3, ivHot;
        private ImageView ivLike, ivStar;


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
            // A missing title or nick falls back to a string resource and a missing tag to empty
            // text, so no TextView is given null.
            tvTitle.setText(findListModel.getTitle() != null ? findListModel.getTitle() : fragment.getString(R.string.no_title));
            tvTag.setText(findListModel.getTag() != null ? findListModel.getTag() : "");
            tvNick.setText(findListModel.getNick() != null ? findListModel.getNick() : fragment.getString(R.string.no_nick));
            tvPv.setText(findListModel.getPv() + "");
            tvCommentCount.setText(findListModel.getCommentCount() + "");

            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", findListModel.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            // A zero favourite or like count hides its counter rather than showing 0.
            if (findListModel.getFavoriteCount() == 0) {
                tvStar.setVisibility(View.GONE);
            } else {
                tvStar.setVisibility(View.VISIBLE);
                tvStar.setText(findListModel.getFavoriteCount() + "");
            }
            if (findListModel.getLike() == 0) {
                tvLike.setVisibility(View.GONE);
            } else {
                tvLike.setVisibility(View.VISIBLE);
                tvLike.setText(findListModel.getLike() + "");
            }
            // Only the first three images are shown even if the model holds more.
            // setImgVisibleCount first lays out the slots for the count.
            if (findListModel.getImg() != null) {
                int imgCount = findListModel.getImg().size();
                setImgVisibleCount(imgCount);
                //图片
                if (imgCount > 0) {
                    ivImg1.loadImage(RequestPath.getImagePath("anjia", findListModel.getImg().get(0).getValue(), "!poster"), "find_head", R.drawable.ctrl_default_head_128px);
                }
                if (imgCount > 1) {
                    ivImg2.loadImage(RequestPath.getImagePath("anjia", findListModel.getImg().get(1).getValue(), "!poster"), "find_head", R.drawable.ctrl_default_head_128px);
                }
                if (imgCount > 2) {
                    ivImg3.loadImage(RequestPath.getImagePath("anjia", findListModel.getImg().get(2).getValue(), "!poster"), "find_head", R.drawable.ctrl_default_head_128px);
                }
            } else {
                setImgVisibleCount(0);
            }
            //超过规定的阅读量设为热门
            int hot = 600;//可修改
            // The hot badge appears only when views exceed 600, so 601 shows it and 600 does not.
            if (findListModel.getPv() > hot) {
                ivHot.setVisibility(View.VISIBLE);
            } else {
                ivHot.setVisibility(View.GONE);
            }
        }


        /**
         * Zero or fewer hides all three slots. For one image the second slot is INVISIBLE, so it
         * still takes layout space, while the third is GONE. For two images the third is
         * INVISIBLE, and for three or more all are visible.
         */
        public void setImgVisibleCount(int count) {
            if (count <= 0) {
                ivImg1.setVisibility(View.GONE);
                ivImg2.setVisibility(View.GONE);
                ivImg3.setVisibility(View.GONE);
            } else if (count == 1) {
                ivImg1.setWeight(2);
                ivImg1.setVisibility(View.VISIBLE);
                ivImg2.setWeight(1);
                ivImg2.setVisibility(View.INVISIBLE);

                ivImg3.setVisibility(View.GONE);
            } else if (count == 2) {
                ivImg1.setWeight(1);
                ivImg1.setVisibility(View.VISIBLE);
                ivImg1.setWeight(1);
                ivImg2.setVisibility(View.VISIBLE);
                ivImg1.setWeight(1);
                ivImg3.setVisibility(View.INVISIBLE);
            } else {
                ivImg1.setWeight(1);
                ivImg1.setVisibility(View.VISIBLE);
                ivImg1.setWeight(1);
                ivImg2.setVisibility(View.VISIBLE);
                ivImg1.setWeight(1);
                ivImg3.setVisibility(View.VISIBLE);
            }

        }
    }


}
