/*
 * Shows feed entries in a RecyclerView with title, tag, author, counts, a hot badge and up to
 * three images. Either a Fragment or a Context hosts it. The constructor chosen sets usesContext,
 * which decides where inflation, strings and navigation come from. Tapping a row opens
 * FindDetailActivity for that entry's id and records the id, so its title stays grey on later
 * binds. Binding near the end asks SearchResultActivity or FindFragment for more, and canLoadMore
 * blocks duplicate requests until updateCanLoadMore sees the next batch size.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.SearchResultActivity;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class FindListAdapter extends RecyclerView.Adapter<FindListAdapter.FindListViewHolder> {

    /**
     * Cleared when a page request is made; only updateCanLoadMore sets it again.
     */
    public boolean canLoadMore = true;
    /**
     * set or setList may replace this with the caller's list, after which add appends into that
     * list object.
     */
    public List<FindListModel> items = new ArrayList<FindListModel>();
    /**
     * Gate for row taps. The first accepted tap turns it off, and only setEnabledClicks turns it
     * on again, so every row ignores taps in between.
     */
    public boolean clickEnabled = true;
    /**
     * Ids of entries opened from this adapter. bind greys their titles so the state survives view
     * recycling.
     */
    private final Set<String> openedIds = new HashSet<>();
    public Context context;
    /**
     * True only with the Context constructor. Only the field matching this flag is set, and code
     * paths read just that one.
     */
    public boolean usesContext = false;
    public Fragment fragment;

    public FindListAdapter(Fragment fragment){
        this.fragment = fragment;
    }

    public FindListAdapter(Context ctx){
        this.context = ctx;
        usesContext = true;
    }

    /**
     * Appends a non-empty batch. Unlike set, a null or empty batch leaves the list untouched.
     */
    public void add(List<FindListModel> items){
        if(items != null && items.size() > 0){
            this.items.addAll(items);
        }
    }

    /**
     * Takes the given list itself; null or empty clears the current items instead.
     */
    public void set(List<FindListModel> items){
        if(items != null && items.size() > 0){
            this.items = items;
        }else{
            this.items.clear();
        }
    }

    /**
     * Differs from set: an empty non-null list replaces the current one by reference, and only
     * null clears.
     */
    public void setList(List<FindListModel> findLists){
        if(findLists != null){
            this.items = findLists;
            return;
        }
        this.clearItems();
    }

    public void clearItems(){
        if(this.items != null){
            this.items.clear();
        }
    }

    /**
     * Fewer than 20 new items ends paging. For example, 12 gives false and 20 gives true.
     */
    public void updateCanLoadMore(int size){
        if(size < 20){
            canLoadMore = false;
        }else{
            canLoadMore = true;
        }
    }

    /**
     * Linear search by id. Only the first match is updated and redrawn, and an unknown id changes
     * nothing.
     */
    public void updateStar(String id, boolean uStared){
        int index = -1;
        for(int i=0,cnt=items.size();i<cnt;i++){
            FindListModel findListModel = items.get(i);
            if(findListModel.getId().equals(id)){
                index = i;
                findListModel.setuStared(uStared);
                break;
            }
        }
        if(index > -1){
            notifyItemChanged(index, 1);
        }
    }

    public void setEnabledClicks(boolean enabledClicks){
        clickEnabled = enabledClicks;
    }

    @Override
    public FindListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both branches inflate the same layout; only the source of the Context differs.
        return usesContext?new FindListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_find_list_item, viewGroup, false)):
                new FindListViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_find_list_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FindListAdapter.FindListViewHolder holder, int position) {
        FindListModel model = items.get(position);
        holder.bind(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickEnabled) {
                    clickEnabled = false;
                    // A blank id shows an error message and returns, which still leaves
                    // clickEnabled false.
                    if (DateUtils.isBlank(model.getId())) {
                        AlertDialogHelper helper = new AlertDialogHelper(usesContext ? context : fragment.getContext());
                        helper.setMessage("当前条目有误");
                        helper.showDelayed(2000);
                        return;
                    }
                    // Recorded before launching, so the title turns grey at once and on every
                    // later bind of this entry.
                    openedIds.add(model.getId());
                    Intent intent = new Intent();
                    intent.putExtra("id", model.getId());
                    intent.putExtra("style", "list");
                    if(usesContext) {
                        holder.titleText.setTextColor(context.getColor(R.color.grey7));
                        intent.setClass(context, FindDetailActivity.class);
                        context.startActivity(intent);
                    }else {
                        holder.titleText.setTextColor(fragment.getContext().getColor(R.color.grey7));
                        intent.setClass(fragment.getContext(), FindDetailActivity.class);
                        fragment.startActivity(intent);
                    }
                }
            }
        });

        // Request the next page when the list is close to its end
        if(usesContext){
            // With a Context host only SearchResultActivity pages, and with a fragment host only
            // FindFragment does. With 20 items, position 15 triggers and position 14 does not.
            if(context != null && context instanceof SearchResultActivity) {
                if (canLoadMore && (items.size() - position) <= 5) {
                    SearchResultActivity findFragment = (SearchResultActivity) context;
                    canLoadMore = false;
                    findFragment.searchCurrentQuery();
                }
            }
        }else {
            if (fragment != null && fragment instanceof FindFragment) {
                if (canLoadMore && (items.size() - position) <= 5) {
                    FindFragment findFragment = (FindFragment) fragment;
                    canLoadMore = false;
                    findFragment.loadData();
                }
            }
        }
    }


    public class FindListViewHolder extends RecyclerView.ViewHolder {
        public ImageViewEx headIcon;
        public TextView titleText;
        /**
         * Colors read from the layout before any change, so bind can restore them when a recycled
         * holder shows an entry not yet opened.
         */
        private ColorStateList defaultTitleColors;
        public TextView tagText;
        public TextView nickText;
        public TextView pvText;
        public TextView likeCountText;
        public TextView starCountText;
        public TextView commentCountText;
        public ImageViewEx image1;
        public ImageViewEx image2;
        public ImageViewEx image3;
        public ImageViewEx hotIcon;
        public LinearLayout detailLayout;
        public ImageView likeIcon;
        public ImageView starIcon;

        public FindListViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            defaultTitleColors = titleText.getTextColors();
            tagText = itemView.findViewById(R.id.tvTag);
            nickText = itemView.findViewById(R.id.tvNick);
            pvText = itemView.findViewById(R.id.tvPv);
            likeCountText = itemView.findViewById(R.id.tvLike);
            starCountText = itemView.findViewById(R.id.tvStar);
            commentCountText = itemView.findViewById(R.id.tvCommentCount);
            headIcon = itemView.findViewById(R.id.ivHeadIcon);
            likeIcon = itemView.findViewById(R.id.ivLike);
            starIcon = itemView.findViewById(R.id.ivStar);
            image1 = itemView.findViewById(R.id.ivImg1);
            image2 = itemView.findViewById(R.id.ivImg2);
            image3 = itemView.findViewById(R.id.ivImg3);
            hotIcon = itemView.findViewById(R.id.ivHot);
            detailLayout = itemView.findViewById(R.id.layoutFindDetail);
        }

        /**
         * Sets every view, including visibility, on each bind, so nothing from a recycled row's
         * earlier entry remains.
         */
        public void bind(FindListModel model){
            if(openedIds.contains(model.getId())){
                titleText.setTextColor(titleText.getContext().getColor(R.color.grey7));
            }else{
                titleText.setTextColor(defaultTitleColors);
            }
            if(usesContext) {
                // A missing title or nick falls back to a string resource, read from the Context
                // or the Fragment depending on the host.
                titleText.setText(model.getTitle() != null ? model.getTitle() : context.getString(R.string.no_title));
                nickText.setText(model.getNick() != null ? model.getNick() : context.getString(R.string.no_nick));
            }else{
                titleText.setText(model.getTitle() != null ? model.getTitle() : fragment.getString(R.string.no_title));
                nickText.setText(model.getNick() != null ? model.getNick() : fragment.getString(R.string.no_nick));
            }
            tagText.setText(model.getTag() != null ? model.getTag() : "");
            pvText.setText(model.getPv()+"");
            commentCountText.setText(model.getCommentCount()+"");
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", model.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);

            // Zero counts hide their text rather than showing 0.
            if(model.getFavoriteCount() == 0){
                starCountText.setVisibility(View.GONE);
            }else {
                starCountText.setVisibility(View.VISIBLE);
                starCountText.setText(model.getFavoriteCount() + "");
            }
            if(model.getLike() == 0){
                likeCountText.setVisibility(View.GONE);
            }else {
                likeCountText.setVisibility(View.VISIBLE);
                likeCountText.setText(model.getLike()+"");
            }
            // At most the first three images are shown. Each entry is read as
            // MediaCenterModel.MediaInfo, so any other element type throws here.
            if(model.getImg() != null){
                // The count only picks the layout; images past the third are never loaded. Rows
                // with no image list use the zero layout.
                int imgCount = model.getImg().size();
                this.updateImageLayout(imgCount);
                if(imgCount > 0){
                    String url = model.getImg().get(0).getValue();
                    image1.loadImage(ApiEndpoints.buildUrl("anjia", url, "!poster"),
                            "find_head", R.drawable.ic_no_img);
                }
                if(imgCount > 1){
                    String url = model.getImg().get(1).getValue();
                    image2.loadImage(ApiEndpoints.buildUrl("anjia", url, "!poster"),
                            "find_head", R.drawable.ic_no_img);
                }
                if(imgCount > 2){
                    String url = model.getImg().get(2).getValue();
                    image3.loadImage(ApiEndpoints.buildUrl("anjia", url, "!poster"),
                            "find_head", R.drawable.ic_no_img);
                }
            }else{
                this.updateImageLayout(0);
            }

            // Strictly greater than 600: 600 views hide the badge and 601 show it.
            if(model.getPv() > 600){
                hotIcon.setVisibility(View.VISIBLE);
            }else{
                hotIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Zero images hides all three slots. One image gets weight 2 beside an invisible second
         * slot of weight 1, so it spans about two thirds of the row. With two images the third
         * slot stays invisible, which keeps its space. Three or more shows every slot.
         */
        public void updateImageLayout(int imgCount){
            if(imgCount <= 0){
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
            }else if(imgCount == 1){
                image1.setWeight(2f);
                image1.setVisibility(View.VISIBLE);
                image2.setWeight(1f);
                image2.setVisibility(View.INVISIBLE);
                image3.setVisibility(View.GONE);
            }else if(imgCount == 2){
                image1.setWeight(1f);
                image1.setVisibility(View.VISIBLE);
                image1.setWeight(1f);
                image2.setVisibility(View.VISIBLE);
                image1.setWeight(1f);
                image3.setVisibility(View.INVISIBLE);
            }else{
                image1.setWeight(1f);
                image1.setVisibility(View.VISIBLE);
                image1.setWeight(1f);
                image2.setVisibility(View.VISIBLE);
                image1.setWeight(1f);
                image3.setVisibility(View.VISIBLE);
            }
        }
    }
}
