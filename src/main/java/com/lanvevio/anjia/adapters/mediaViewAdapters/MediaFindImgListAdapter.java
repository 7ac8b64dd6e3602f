/*
 * Shows media entries as images in a RecyclerView. Callers fill the backing list through add or
 * set, then the RecyclerView inflates one row layout per holder and binds each entry by position.
 * Each entry's value both builds the poster image URL and is passed to the preview helper. None of
 * the add or set methods notifies the RecyclerView, so callers must call a notify method
 * themselves before changes appear.
 */
package com.lanvevio.anjia.adapters.mediaViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.ImagePrevManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class MediaFindImgListAdapter extends RecyclerView.Adapter<MediaFindImgListAdapter.ItemViewHolder> {
    /**
     * Backing store for every position: getItemCount and onBindViewHolder both read it, so adapter
     * positions are its indices.
     */
    private List<MediaCenterModel.MediaInfo>list=new ArrayList<>();
    private final Context context;

    public MediaFindImgListAdapter(Context context) {
        this.context = context;
    }

    public void add(MediaCenterModel.MediaInfo info){
        if (info!=null)
            list.add(info);
    }

    public void add(List<MediaCenterModel.MediaInfo>data){
        if (data!=null&&data.size()>0)
            list.addAll(data);
    }

    /**
     * A non-empty list is adopted by reference rather than copied, so later changes the caller
     * makes to it show here. Null or empty clears whatever list is currently held, which after an
     * earlier set is the caller's own list.
     */
    public void set(List<MediaCenterModel.MediaInfo>data){
        if (data!=null&&data.size()>0)
            list=data;
        else
            list.clear();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=LayoutInflater.from(context).inflate(R.layout.view_media_find_img_show_list,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivImg;
        public ItemViewHolder(@NonNull View view) {
            super(view);
            ivImg=view.findViewById(R.id.ivImg);
        }

        /**
         * The same value is used twice: to build the poster-variant image URL, with placeholder
         * and error drawables, and as the key for the preview helper.
         */
        public void setData(MediaCenterModel.MediaInfo info){
            ivImg.loadImage(RequestPath.getImagePath("anjia",info.getValue(),"!poster")
                    ,"poster", R.drawable.ic_no_img
                    ,R.drawable.ic_img_error);
            ImagePrevManager.preview(ivImg,info.getValue());
        }
    }
}
